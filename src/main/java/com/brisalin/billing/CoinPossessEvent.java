/*
 * Billing event that passes a coin count to the native coinPossess method when dispatched.
 */
package com.brisalin.billing;

class CoinPossessEvent extends BillingEvent {

	int coinCount;
	
	CoinPossessEvent(WispBilling billing, int coinCount) {
		super(billing);
		this.coinCount = coinCount;
	}

	@Override
	public void execute() {
		billing.coinPossess(coinCount);
	}

}
