/*
 * Drives a Robolectric-built Game activity by calling its renderer from the test thread, and
 * gathers Engine.calls() after every frame so that await and until can poll them within ten
 * seconds.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisalin.android.GameRenderer;
import com.brisalin.dragontower.Game;
import com.brisalin.resources.ResourceId;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * STAND-IN for the GL thread, which Robolectric lacks: launches Game through the host and calls
 * the view's GameRenderer as GLSurfaceView's thread would, frame after frame, idling the main
 * looper between frames. It keeps every call the engine stand-in has received.
 */
public final class GlThread {
    private static final long TIMEOUT_MS = 10000;

    public final ActivityController<Game> controller;
    public final Game game;
    private final GameRenderer renderer;
    /** Every engine call received since the launch, oldest first. */
    public final List<String> calls = new ArrayList<String>();
    private int next;

    private GlThread() {
        controller = Robolectric.buildActivity(Game.class).setup();
        game = controller.get();
        renderer = ReflectionHelpers.getField(game.findViewById(ResourceId.GAME_SURFACE), "renderer");
        // Null GL10 and EGLConfig, where GLSurfaceView's thread passes real ones.
        renderer.onSurfaceCreated(null, null);
        // A fixed 480 by 800 size, where GLSurfaceView reports the surface's real size.
        renderer.onSurfaceChanged(null, 480, 800);
    }

    /** Launches Game, as the host would, and creates and sizes its surface. */
    public static GlThread launch() {
        return new GlThread();
    }

    /**
     * Destroys the last launch, if any, launches Game anew and plays until the engine receives
     * billingCall: sign-in has then handed billing its result.
     */
    public static GlThread relaunch(GlThread last, String billingCall) {
        if (last != null) {
            last.destroy();
        }
        GlThread gl = new GlThread();
        gl.await(billingCall);
        return gl;
    }

    /** One frame, then the main looper runs what was posted to it. */
    public void frame() {
        // Drawn on the caller's thread between looper idles, whereas GLSurfaceView draws on its
        // own thread alongside the main thread.
        renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        calls.addAll(Engine.calls());
    }

    /**
     * Plays frames until the engine receives a call that starts with prefix, after the one that
     * the last await found, and returns it; fails after ten seconds.
     */
    public String await(String prefix) {
        until(() -> {
            for (; next < calls.size(); next++) {
                if (calls.get(next).startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }, "the engine to receive " + prefix);
        return calls.get(next++);
    }

    /** Plays frames until the condition holds; fails after ten seconds. */
    public void until(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            frame();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                List<String> seen = new ArrayList<String>(calls);
                seen.removeAll(List.of("renderUpdate", "popEvent"));
                throw new AssertionError("waited for " + what + "; besides frames, the engine received " + seen);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Plays frames for the given time. */
    public void play(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frame();
            Thread.sleep(10);
        }
    }

    /** Pauses, stops and destroys the activity. */
    public void destroy() {
        controller.pause().stop().destroy();
        calls.addAll(Engine.calls());
    }
}
