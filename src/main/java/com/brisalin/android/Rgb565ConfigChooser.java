/*
 * Picks the EGLConfig that a GLSurfaceView renders with. It asks EGL for every ES 2.0 renderable
 * config that meets the six sizes as minimums. It then returns the first whose red, green, blue
 * and alpha sizes equal the requested ones exactly. Depth and stencil are never compared, so the
 * returned config may carry more of either than was asked for.
 */
package com.brisalin.android;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an OpenGL ES 2.0 config with exactly the given red, green, blue and alpha sizes and at
 * least the given depth and stencil sizes. EglContextFactory asks for client version 2, so the
 * config must be renderable with ES 2.0.
 */
class Rgb565ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * The value EGL 1.4 gives the ES 2.0 bit of EGL_RENDERABLE_TYPE; EGL10 declares no constant
     * for it.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final int red, green, blue, alpha, depth, stencil;

    Rgb565ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.depth = depth;
        this.stencil = stencil;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // The minimum sizes go in the request; eglChooseConfig also returns larger configs.
        int[] attribs = {
                EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
                EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth,
                EGL10.EGL_STENCIL_SIZE, stencil,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        int[] count = new int[1];
        // With a null array and a size of 0, this first call only writes the number of matching
        // configs into count.
        egl.eglChooseConfig(display, attribs, null, 0, count);
        if (count[0] <= 0) {
            throw new IllegalArgumentException("No OpenGL ES 2.0 configs match the requested sizes");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        // The second call fills an array sized from the first call's count.
        egl.eglChooseConfig(display, attribs, configs, configs.length, count);

        for (EGLConfig config : configs) {
            if (attrib(egl, display, config, EGL10.EGL_RED_SIZE) == red
                    && attrib(egl, display, config, EGL10.EGL_GREEN_SIZE) == green
                    && attrib(egl, display, config, EGL10.EGL_BLUE_SIZE) == blue
                    && attrib(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alpha) {
                return config;
            }
        }
        // No config matched the colour sizes exactly, so the first config EGL returned is used; it
        // still meets every minimum.
        return configs[0];
    }

    private static int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        // A failed query yields 0, which can only equal a requested size of 0.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
