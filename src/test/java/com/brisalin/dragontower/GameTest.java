/*
 * Checks the platform side of the game activity under Robolectric. It covers the window and view
 * set up at launch, what the engine is handed at start, and how pause, resume and destroy release
 * and restore resources. It also covers how frames, touches and keys are batched for the engine,
 * and how engine events such as vibration, dialogs, HTTP requests and finishing are carried out.
 * No account is added, so every test starts from a launch whose sign-in ended with billing
 * disabled. GlThread's recorded calls are what most asserts compare.
 */
package com.brisalin.dragontower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.brisalin.android.GameSurfaceView;
import com.brisalin.async.event.EventCodes;
import com.brisalin.resources.ResourceId;
import com.brisalin.vibration.VibrationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVibrator;

import stubs.Engine;
import stubs.GameServer;
import stubs.GlThread;

/** Jobs 1 to 9: launch and lifecycle, the frame loop, touch, keys and the engine's events. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private GlThread gl;

    @Before
    public void launch() throws Exception {
        GameServer.start();
        // Sign-in hands billing its result before the activity may be destroyed.
        gl = GlThread.relaunch(null, "disableBilling");
    }

    @After
    public void destroy() {
        // gl is already null when a test has destroyed it itself.
        if (gl != null) {
            gl.destroy();
        }
    }

    @Test
    public void launchesFullscreenAndTearsDownThroughTheLifecycle() {
        Window window = gl.game.getWindow();
        // The fullscreen flag and the no-title feature are both set on the window.
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        View root = ((ViewGroup) gl.game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root instanceof GameSurfaceView);
        assertTrue(gl.game.getRequester().isAlive());

        assertTrue(gl.calls.contains("AudioSystem.init"));
        assertTrue(gl.calls.contains("VibrationController.init"));
        // initGame's arguments are separated by spaces: index 1 is the cache dir, 2 the files dir,
        // 4 the APK path and 5 the language; index 3 is not checked.
        String init = gl.calls.stream().filter(c -> c.startsWith("initGame ")).findFirst().get();
        String[] paths = init.split(" ");
        assertEquals(gl.game.getCacheDir().getAbsolutePath(), paths[1]);
        assertEquals(gl.game.getFilesDir().getAbsolutePath(), paths[2]);
        assertEquals(gl.game.getApplicationInfo().sourceDir, paths[4]);
        assertEquals("en", paths[5]);
        // Seven URLs are linked, some on https and some on http.
        assertEquals(7, gl.calls.stream().filter(c -> c.startsWith("linkUrl ")).count());
        assertTrue(gl.calls.contains("linkUrl RegisterRank https://game-server.example/DT/rank_register.php"));
        assertTrue(gl.calls.contains("linkUrl AchievementMy http://game-server.example/DT/rank_achievement_my.php"));
        // The wake lock is held only while resumed: pause releases it along with vibration, and
        // resume takes both back.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        gl.controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        gl.await("VibrationController.release");
        gl.controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        gl.await("VibrationController.init");

        Thread requester = gl.game.getRequester();
        GlThread ended = gl;
        // gl is cleared first, so the destroy in @After doesn't run a second time.
        gl = null;
        ended.destroy();
        // Destroy stops the requester thread and clears the activity's reference to it.
        assertFalse(requester.isAlive());
        assertNull(ended.game.getRequester());
        int last = ended.calls.size();
        // Teardown order is vibration, then the game, then audio, with billing last.
        assertEquals(java.util.Arrays.asList("VibrationController.release", "releaseGame", "AudioSystem.release",
                "releaseBilling"), ended.calls.subList(last - 4, last));
    }

    @Test
    public void framesDispatchInOrderAndTheLostSurfaceReleasesTheRenderer() {
        // Renderer init comes before the first resize to the 480 by 800 surface.
        assertTrue(gl.calls.indexOf("renderInit") < gl.calls.indexOf("renderResize 480 800"));
        gl.frame();
        int last = gl.calls.size();
        // A frame with no input ends with renderUpdate and then popEvent.
        assertEquals(java.util.Arrays.asList("renderUpdate", "popEvent"), gl.calls.subList(last - 2, last));

        GameSurfaceView view = gl.game.findViewById(ResourceId.GAME_SURFACE);
        // Losing the surface releases the renderer.
        view.surfaceDestroyed(view.getHolder());
        gl.await("renderRelease");
    }

    /**
     * Builds a multi-pointer event from ids and their x,y pairs; xy must hold two values per id.
     */
    private static MotionEvent touch(int action, int[] ids, float... xy) {
        PointerProperties[] props = new PointerProperties[ids.length];
        PointerCoords[] coords = new PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new PointerProperties();
            props[i].id = ids[i];
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Meta state, button state, device, edge flags, source and flags are all 0, and both
        // precisions are 1.
        return MotionEvent.obtain(now, now, action, ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchesReachTheEngineInOneBatchAFrame() {
        View view = gl.game.findViewById(ResourceId.GAME_SURFACE);
        int down = 0xff0a0001, move = 0xff0a0002, up = 0xff0a0003;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[] {0}, 10, 20));
        // The second pointer goes down at index 1; id 4 is past the four pointers the engine takes.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new int[] {0, 2}, 10, 20, 30.5f, 40));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new int[] {0, 2, 4}, 11, 21, 31, 41, 50, 60));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new int[] {0, 2, 4}, 11, 21, 31, 41, 50, 60));
        // One batch of four, each array following the order action, id, x, y. It holds a down for
        // id 0 at 10,20 and a down for id 2 at 30.5,40, then moves for ids 0 and 2. Id 4's move
        // and pointer-down add nothing.
        assertEquals("dispatchMotionEvent 4 [" + down + "," + down + "," + move + "," + move + "] [0,2,0,2]"
                + " [10,30.5,11,31] [20,40,21,41]", gl.await("dispatchMotionEvent"));

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new int[] {2}, 5, 6));
        // The release comes in a later batch of its own, with one entry.
        assertEquals("dispatchMotionEvent 1 [" + up + "] [2] [5] [6]", gl.await("dispatchMotionEvent"));
    }

    @Test
    public void keysReachTheEngineBackReplacedRepeatsAndSystemKeysLeftOut() {
        int down = 0xffaa0001, up = 0xffaa0002;
        // The activity consumes Back.
        assertTrue(gl.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        long now = SystemClock.uptimeMillis();
        // A repeat count of 1 makes this an auto-repeat, which is left out of the batch.
        gl.game.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        // Volume and Home are left to the system and return false.
        assertFalse(gl.game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(gl.game.onKeyUp(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME)));
        gl.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        gl.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // Three events remain: Back down, Back up and A down, with Back reported as 65280 and A as
        // its Android key code.
        assertEquals("dispatchKeyEvent 3 [" + down + "," + up + "," + down + "] [65280,65280,"
                + KeyEvent.KEYCODE_A + "]", gl.await("dispatchKeyEvent"));
    }

    @Test
    public void vibrateEventVibrates() {
        Engine.post(EventCodes.EVENT_VIBRATE, "250");
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) gl.game.getSystemService(android.content.Context.VIBRATOR_SERVICE));
        gl.until(() -> vibrator.getMilliseconds() == 250, "a vibration");

        // A second controller that is disabled ignores vibrate, so the shadow still shows the
        // earlier 250.
        VibrationController disabled = new VibrationController(gl.game);
        disabled.setEnabled(false);
        disabled.vibrate(40);
        assertEquals(250, vibrator.getMilliseconds());
    }

    private AlertDialog awaitDialog() {
        gl.until(() -> ShadowDialog.getLatestDialog() != null, "a dialog");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void textInputDialogHandsTheTextOrTheCancelToTheEngine() {
        Engine.post(EventCodes.EVENT_TEXT_INPUT_DIALOG, "Your name");
        AlertDialog dialog = awaitDialog();
        assertEquals("Your name", shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(ResourceId.TEXT_INPUT)).setText("Ryu");
        // The positive button sends the typed text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("textRecieved Ryu", gl.await("text"));

        // Cleared so that awaitDialog waits for the second dialog.
        ShadowDialog.reset();
        Engine.post(EventCodes.EVENT_TEXT_INPUT_DIALOG, "Again");
        // The negative button sends a cancel.
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("textCancel", gl.await("text"));
    }

    @Test
    public void failedHttpRequestGivesAnEmptyResponse() {
        Engine.post(EventCodes.EVENT_HTTP_REQUEST, "http://127.0.0.1:1/DT/rank_normal_top.php");
        // A request that can't connect answers with nothing after the prefix.
        assertEquals("response ", gl.await("response"));
    }

    @Test
    public void finishEventFinishesTheActivity() {
        Engine.post(EventCodes.EVENT_FINISH_ACTIVITY, null);
        gl.until(gl.game::isFinishing, "the activity to finish");
    }

    @Test
    public void unknownEventIsLoggedAndNothingElseHappens() {
        Engine.post(12345, "what");
        // Events are handled in order, so once this later vibration happens, the unknown event has
        // been handled too.
        Engine.post(EventCodes.EVENT_VIBRATE, "40");
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) gl.game.getSystemService(android.content.Context.VIBRATOR_SERVICE));
        gl.until(() -> vibrator.getMilliseconds() == 40, "a vibration");
        // The unknown code and its value are logged as an error.
        assertTrue(ShadowLog.getLogsForTag("Brisalin").stream().anyMatch(l -> l.msg.endsWith("#Error 12345 what")));
        // The activity keeps running.
        assertFalse(gl.game.isFinishing());
    }
}
