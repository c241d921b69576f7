/*
 * Worker thread that moves queued events to a view's UI thread. enqueue adds an event and wakes
 * the thread, which posts every queued event with View.post and then waits. startWithView must set
 * the view before the loop runs. shutdown stops the loop, waits for the thread to end and drops
 * the view.
 */
package com.brisalin.async;

import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

public class RequestThread extends Thread {
    private final Object lock = new Object();
    private final Queue<AsyncEvent> queue = new LinkedList<AsyncEvent>();
    private boolean running = true;
    private View view;

    public RequestThread() {
        super("Requester");
    }

    public void startWithView(final View view) {
        this.view = view;
        running = true;
        start();
    }

    public void enqueue(AsyncEvent asyncEvent) {
        synchronized (lock) {
            queue.add(asyncEvent);
            lock.notify();
        }
    }

    @Override
    public void run() {
        while (running) {
            synchronized (lock) {
                drainQueue();
                // wait releases the lock while blocked, so enqueue and shutdown can take it and
                // notify.
                awaitWork();
            }
        }
    }

    // Posts queued events to the view's UI thread.
    private void drainQueue() {
        while (queue.size() != 0) {
            final AsyncEvent event = queue.poll();
            view.post(event);
        }
    }

    private void awaitWork() {
        try {
            lock.wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void shutdown() {
        boolean retry = true;
        synchronized (lock) {
            // Setting running under the lock, then notifying, makes the loop wake and exit after
            // its next drain.
            running = false;
            lock.notify();
        }
        // join is retried until it completes without interruption, so shutdown returns only after
        // run has ended.
        while (retry) {
            try {
                join();
                retry = false;
            } catch (InterruptedException ignored) {

            }
        }
        view = null;
    }


}
