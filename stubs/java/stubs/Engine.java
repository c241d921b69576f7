/*
 * Relays events to, and recorded calls from, the DragonTowerAndroid native library.
 */
package stubs;

import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN: the Java side of the engine stand-in (stubs/native/DragonTowerAndroid.c). A run posts
 * the events that the real engine would raise, and takes the calls that the engine received, one
 * text line each.
 */
public final class Engine {
    static {
        System.loadLibrary("DragonTowerAndroid");
    }

    private Engine() {
    }

    /** Queues an engine event for Translator; value may be null. */
    public static native void post(int code, String value);

    private static native String[] take();

    /** The calls received since the last call of calls(), oldest first. */
    public static List<String> calls() {
        return Arrays.asList(take());
    }
}
