/*
 * Async event carrying a coin amount; running it hands that amount to the billing object's
 * setCoinCount, which stores it on a new thread.
 */
package com.brisalin.async.event.billingtask;

import com.brisalin.async.event.EventCodes;
import com.brisalin.billing.WispBilling;

public class CoinSyncEvent extends BillingTask {

	int amount;
	
	public CoinSyncEvent(int amount, WispBilling billing) {
		super(billing);
		this.amount = amount;
	}

	@Override
	public int getType() {
		return EventCodes.EVENT_INT_H;
	}

	@Override
	public void run() {
		this.billing.setCoinCount(amount);
	}

}
