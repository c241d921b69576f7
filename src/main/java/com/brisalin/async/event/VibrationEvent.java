/*
 * Event that asks the vibration controller to vibrate for the duration parsed from the payload;
 * RequestThread runs it on the UI thread.
 */
package com.brisalin.async.event;

import com.brisalin.async.AsyncEvent;
import com.brisalin.vibration.VibrationController;

public class VibrationEvent extends AsyncEvent {
    private final VibrationController vibrator;
    private int duration;

    public VibrationEvent(VibrationController vibrator, int duration) {
        this.vibrator = vibrator;
        this.duration = duration;
    }

    @Override
    public int getType() {
        return EventCodes.EVENT_VIBRATE;
    }

    @Override
    public void run() {
        vibrator.vibrate(duration);
    }
}
