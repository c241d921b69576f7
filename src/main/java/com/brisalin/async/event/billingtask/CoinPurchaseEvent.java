/*
 * Wraps a coin purchase as a billing task. It keeps the product id given at construction, reports
 * EVENT_STRING_F as its type and, when run, passes the id to its WispBilling.
 */
package com.brisalin.async.event.billingtask;

import com.brisalin.async.event.EventCodes;
import com.brisalin.billing.WispBilling;

public class CoinPurchaseEvent extends BillingTask {

	String productId;
	
	public CoinPurchaseEvent(String productId, WispBilling billing) {
		super(billing);
		this.productId = productId;
	}

	@Override
	public int getType() {
		return EventCodes.EVENT_STRING_F;
	}

	@Override
	public void run() {
		// purchaseCoins is abstract, so how coins are bought depends on the WispBilling subclass.
		this.billing.purchaseCoins(productId);
	}
	
}
