/*
 * Base for runnable events: each gets a sequential id from a static counter starting at 0, and
 * subclasses report their event code.
 */
package com.brisalin.async;

public abstract class AsyncEvent implements Runnable {
    protected AsyncEvent() {
        this.id = nextId++;
    }

    private static int nextId = 0;
    private final int id;

    public abstract int getType();

    public int getId() {
        return id;
    }
}
