/*
 * GLSurfaceView that hosts the game. It installs the ES 2 context factory, an Rgb565ConfigChooser,
 * and a GameRenderer that shares this view's touch manager. Touches enter the manager through the
 * touch listener and are flushed on the GL thread each frame. When the surface is destroyed,
 * native render state is released before the base class handles the destruction.
 */
package com.brisalin.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.brisalin.billing.WispBilling;
import com.brisalin.logging.Logger;
import com.brisalin.ui.touch.MotionEventManager;

import javax.microedition.khronos.egl.EGL10;

public class GameSurfaceView extends GLSurfaceView implements View.OnTouchListener {
    private final GameRenderer renderer;
    private final MotionEventManager touchManager = new MotionEventManager();
    private WispBilling billing;
    private static final boolean DEBUG = false;

    public GameSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnTouchListener(this);

        // The context factory and config chooser must be set before setRenderer, or GLSurfaceView
        // throws IllegalStateException.
        setEGLContextFactory(new EglContextFactory());

        setEGLConfigChooser(new Rgb565ConfigChooser(5, 6, 5, 0, 0, 0));

        renderer = new GameRenderer(context, touchManager);
        setRenderer(renderer);

        requestFocus();
        setFocusableInTouchMode(true);
    }

    public void stop() {

    }

    public void setBilling(WispBilling billing) {
        this.billing = billing;
        renderer.setBilling(billing);
    }

    public void destroy() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener runs before onTouchEvent, and returning true here means onTouchEvent is
        // skipped for that event.
        return touchManager.onMotionEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event that reaches it, so touches are not passed on to parent views.
        return true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.log("surfaceDestroyed");
        renderer.release();
        super.surfaceDestroyed(holder);
    }

    // Logs every pending EGL error.
    static void checkEglError(String prompt, EGL10 egl) {
        int error;
        // eglGetError returns and clears one error per call, so the loop continues until
        // EGL_SUCCESS and prints each code in hex.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    /**
     * Log tag shared with EglContextFactory.
     */
    static String TAG = "Brightlark";
}
