/*
 * Supplies GLSurfaceView with EGL contexts that request OpenGL ES client version 2, logging any
 * EGL errors before and after creation, and destroys them when asked.
 */
package com.brisalin.android;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        Log.w(GameSurfaceView.TAG, "creating OpenGL ES 2.0 context");
        // Drains earlier errors, so the check after creation reports only errors raised by
        // eglCreateContext.
        GameSurfaceView.checkEglError("Before eglCreateContext", egl);
        // The attribute list is key/value pairs ended by EGL_NONE; this one asks for client
        // version 2.
        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        GameSurfaceView.checkEglError("After eglCreateContext", egl);
        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
