/*
 * Buys an item with coins on a worker thread: it charges unitPrice times quantity through
 * spendCoinage (30 times 2 takes 60 coins), adds the items with buyItem, then forces the balance
 * to expectedCount if the local result differs. The database is closed before the PurchasedEvent
 * is queued.
 */
package com.brisalin.billing;

class BuyItemTask implements Runnable {
    final WispBilling billing;

    private final int unitPrice;
    private final int quantity;
    private final String time;
    private final String itemId;
    private final int expectedCount;

    BuyItemTask(WispBilling billing, int unitPrice, int quantity, String time, String itemId, int expectedCount) {
        this.billing = billing;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.time = time;
        this.itemId = itemId;
        this.expectedCount = expectedCount;
    }

    @Override
    public void run() {
        BillingDatabase database = new BillingDatabase(billing.activity, false);

        database.spendCoinage(unitPrice * quantity, time);

        database.buyItem(itemId, quantity, time);

        int coinage = database.getCoinage();

        // The server's total replaces a differing balance; PurchasedEvent gets the balance as
        // stored.
        if (coinage != expectedCount) {
            database.setCoinage(expectedCount);
        }

        database.close();

        billing.enqueueEvent(new PurchasedEvent(billing, itemId, expectedCount));
    }
}
