/*
 * Native entry points: initGame receives the storage paths, the APK path and the language in
 * onCreate, and releaseGame runs in onDestroy.
 */
package com.brisalin.android;

public class NativeGameActivity {
    public static native void initGame(String cacheDir, String privateDir, String publicDir,
                                       String apkPath, String language);

    public static native void releaseGame();
}
