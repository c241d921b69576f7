/*
 * Writes info and error lines to the Android log under one tag, each prefixed with the calling
 * thread's id so that lines from different threads can be told apart.
 */
package com.brisalin.logging;

public class Logger {
    private static final String TAG = "Brisalin";

    /**
     * Builds a prefix from the current thread id, e.g. "[12] ".
     */
    private static String threadPrefix() {
        return "[" + Thread.currentThread().getId() + "] ";
    }

    public static void log(String message) {
        android.util.Log.i(TAG, threadPrefix() + message);
    }

    public static void logError(String message) {
        android.util.Log.e(TAG, threadPrefix() + message);
    }
}
