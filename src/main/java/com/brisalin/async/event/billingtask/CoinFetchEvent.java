/*
 * Async event that, when run, asks the billing object to load its coin count, which starts a
 * background load.
 */
package com.brisalin.async.event.billingtask;

import com.brisalin.async.event.EventCodes;
import com.brisalin.billing.WispBilling;

public class CoinFetchEvent extends BillingTask {

	public CoinFetchEvent(WispBilling billing) {
		super(billing);
	}

	@Override
	public int getType() {
		return EventCodes.EVENT_STRING_G;
	}

	@Override
	public void run() {
		this.billing.loadCoins();
	}

}
