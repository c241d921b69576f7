/*
 * A Runnable that keeps a WispBilling reference and does nothing when run.
 */
package com.brisalin.billing;

class NoOpTask implements Runnable {
    final WispBilling billing;

    NoOpTask(WispBilling billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
    }
}
