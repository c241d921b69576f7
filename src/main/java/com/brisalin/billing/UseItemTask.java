/*
 * Records an item use on a worker thread: useItem logs the row and lowers the count, the remaining
 * count is read back, and the database is closed before a UsedEvent carries that count.
 */
package com.brisalin.billing;

class UseItemTask implements Runnable {
    final WispBilling billing;

    private final String itemId;
    private final int quantity;
    private final String time;
    private final boolean synced;
    private final String payload;
    
    UseItemTask(WispBilling billing, String itemId, int quantity, String time, boolean synced, String payload) {
        this.billing = billing;
        this.itemId = itemId;
        this.quantity = quantity;
        this.time = time;
        this.synced = synced;
        this.payload = payload;
    }

    @Override
    public void run() {
        BillingDatabase database = new BillingDatabase(billing.activity, false);

        database.useItem(itemId, quantity, time, synced, payload);

        // Shadows the field; holding 5 and using 2 reports 3.
        int quantity = database.getItemQuantity(itemId);

        database.close();
        
        billing.enqueueEvent(new UsedEvent(billing, itemId, quantity));
    }
}
