/*
 * Background task that writes a coin count to a writable BillingDatabase; it queues no event, so
 * no callback reports completion.
 */
package com.brisalin.billing;

class CoinUpdater implements Runnable {
	final WispBilling billing;
	private final int coinCount;

	CoinUpdater(WispBilling billing, int coinCount) {
		this.billing = billing;
		this.coinCount = coinCount;
	}

	@Override
	public void run() {

		BillingDatabase db = new BillingDatabase(billing.activity, false);
		db.setCoinage(coinCount);
		db.close();
	}
}
