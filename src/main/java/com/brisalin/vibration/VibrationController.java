/*
 * Wraps the system vibration service behind an on/off flag: the constructor fetches the Vibrator
 * once from the given Context, and vibrate forwards a duration only while the flag is set.
 */
package com.brisalin.vibration;

import android.content.Context;
import android.os.Vibrator;

public class VibrationController {
    private Vibrator vibrator;
    /**
     * Starts true, so vibrate works before setEnabled is ever called.
     */
    private boolean enabled = true;

    public VibrationController(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate(int milliseconds) {
        // While disabled, the request is dropped without error rather than queued.
        if (enabled) vibrator.vibrate(milliseconds);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    //本地方法入口
    public native void init();
    public native void release();
}
