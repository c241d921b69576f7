/*
 * Async event that, when run, logs the running thread's id at error level and then passes the
 * product id to the billing object's onItemPurchased handler.
 */
package com.brisalin.async.event.billingtask;

import com.brisalin.async.event.EventCodes;
import com.brisalin.billing.WispBilling;
import com.brisalin.logging.Logger;

public class PurchaseEvent extends BillingTask {

	private final String productId;
	
	public PurchaseEvent(String productId, WispBilling billing) {
		super(billing);
		this.productId = productId;
	}

	@Override
	public int getType() {
		return EventCodes.EVENT_STRING_C;
	}

	@Override
	public void run() {
		Logger.logError("PurchaseEvent run "+Thread.currentThread().getId());
		this.billing.onItemPurchased(productId);
	}

}
