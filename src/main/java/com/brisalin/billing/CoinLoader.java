/*
 * Background task that reads the coin balance from BillingDatabase and queues a CoinPossessEvent,
 * delivered on the next dispatchEvents call.
 */
package com.brisalin.billing;

class CoinLoader implements Runnable {
	final WispBilling billing;

	CoinLoader(WispBilling billing) {
		this.billing = billing;
	}

	@Override
	public void run() {

		BillingDatabase db = new BillingDatabase(billing.activity, true);
		int count = db.getCoinage();
		db.close();
		
		billing.enqueueEvent(new CoinPossessEvent(billing, count));
		
	}
}
