package com.brisalin.async.event.billingtask;

import com.brisalin.async.event.EventCodes;
import com.brisalin.billing.WispBilling;

/**
 * A billing task that passes sku to the billing object's refund handler when it runs.
 */
public class ItemRefundEvent extends BillingTask {

	private final String sku;
	
	public ItemRefundEvent(String sku, WispBilling billing) {
		super(billing);
		this.sku = sku;
	}

	@Override
	public int getType() {
		return EventCodes.EVENT_ARG_B;
	}

	@Override
	public void run() {
		this.billing.onItemRefund(sku);
	}
}
