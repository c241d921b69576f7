/*
 * Billing event that, when dispatched, passes a coin amount and a total to the native coinCharged
 * method.
 */
package com.brisalin.billing;

class CoinChargedEvent extends BillingEvent {

	int coinAmount;
	int total;
	
	CoinChargedEvent(WispBilling billing, int coinAmount, int total) {
		super(billing);
		this.coinAmount = coinAmount;
		this.total = total;
	}

	@Override
	public void execute() {
		billing.coinCharged(coinAmount, total);
	}
	
}
