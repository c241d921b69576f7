/*
 * GL renderer that, on each frame on the GL thread, first drains the Java-side queues: HTTP
 * responses, keys, text input, billing, touches and callbacks. It then runs the native update and
 * turns the native side's pending requests into async events. Surface creation and resize go to
 * native init and resize, and release tears down native render state.
 */
package com.brisalin.android;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.brisalin.async.event.Translator;
import com.brisalin.billing.WispBilling;
import com.brisalin.callback.CallbackQueue;
import com.brisalin.http.HttpRequester;
import com.brisalin.input.TextInputEventDispatcher;
import com.brisalin.input.key.KeyEventManager;
import com.brisalin.ui.touch.MotionEventManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
    private final MotionEventManager motionEventManager;

    private WispBilling billing;

    private final Translator translator = new Translator();
    private HttpRequester httpRequester;
    private TextInputEventDispatcher textInputDispatcher;
    private CallbackQueue callbackQueue;
    private KeyEventManager keyEventManager;
    private GameHost host;

    private static native void renderInit();

    private static native void renderResize(int w, int h);

    private static native void renderUpdate();

    private static native void renderRelease();

    /**
     * Called from GameSurfaceView.surfaceDestroyed.
     */
    public void release() {
        renderRelease();
    }

    public GameRenderer(Context context, MotionEventManager manager) {
        // The Context must be the activity that implements GameHost, or this cast throws
        // ClassCastException.
        host = (GameHost) context;
        translator.setHost(host);
        motionEventManager = manager;
        keyEventManager = host.getKeyEventManager();
        httpRequester = host.getHttpRequester();
        textInputDispatcher = host.getTextInputDispatcher();
        callbackQueue = host.getCallbackQueue();
    }

    /**
     * Needed before the first frame, because onDrawFrame calls billing.dispatchEvents on this
     * field.
     */
    public void setBilling(WispBilling billing) {
        this.billing = billing;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        httpRequester.dispatchResponses();
        keyEventManager.flush();
        textInputDispatcher.dispatchEvent();
        billing.dispatchEvents();
        motionEventManager.flush();
        callbackQueue.dispatchAll();
        // Input, responses and callbacks are dispatched before renderUpdate, and events the native
        // side queued are drained after it, within the same frame.
        renderUpdate();
        translator.dispatchEvents();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderResize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderInit();
    }
}
