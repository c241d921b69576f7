/*
 * Event that finishes the given activity when run; RequestThread runs it on the UI thread through
 * View.post.
 */
package com.brisalin.async.event;

import android.app.Activity;

import com.brisalin.async.AsyncEvent;

public class FinishActivityEvent extends AsyncEvent {
    private final Activity activity;

    public FinishActivityEvent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getType() {
        return EventCodes.EVENT_FINISH_ACTIVITY;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
