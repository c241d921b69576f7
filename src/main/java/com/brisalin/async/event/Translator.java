/*
 * Runs on the GL thread after each native update. setHost must be called first, because
 * dispatchEvents reaches the factory and the requester through the host.
 */
package com.brisalin.async.event;

import com.brisalin.android.GameHost;
import com.brisalin.async.AsyncEvent;

public class Translator {
    private GameHost host;
    private Object lock;

    // Turns pending native events into async events and queues them.
    public void dispatchEvents() {
        // For each pending event, popID and popValue are read in that order before the event is
        // built and enqueued.
        while (popEvent()) {
            int id = popID();
            String value = popValue();
            AsyncEvent event = host.getEventFactory().createEvent(id, value);
            host.getRequester().enqueue(event);
        }
    }

    public void setHost(GameHost host) {
        this.host = host;
    }

    public native boolean popEvent();

    public native int popID();

    public native String popValue();
}
