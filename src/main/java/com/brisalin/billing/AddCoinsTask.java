package com.brisalin.billing;

class AddCoinsTask implements Runnable {
    final WispBilling billing;

    private final int coins;
    private final String time;
    private final int expectedCount;

    AddCoinsTask(WispBilling billing, int coins, String time, int expectedCount) {
        this.billing = billing;
        this.coins = coins;
        this.time = time;
        this.expectedCount = expectedCount;
    }

    @Override
    public void run() {
        BillingDatabase database = new BillingDatabase(billing.activity, false);

        database.addCoinage(coins, time);

        int coinage = database.getCoinage();

        // The server's total replaces a differing local sum; the event reports the coins charged
        // and the balance as stored.
        if (coinage != expectedCount) {
            database.setCoinage(expectedCount);
        }

        billing.enqueueEvent(new CoinChargedEvent(billing, coins, expectedCount));

        database.close();
    }
}
