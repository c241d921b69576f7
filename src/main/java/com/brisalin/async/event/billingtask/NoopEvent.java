/*
 * Async event reporting type EVENT_STRING_A whose run method performs no billing action; it holds
 * an sku string given at construction.
 */
package com.brisalin.async.event.billingtask;

import com.brisalin.async.event.EventCodes;
import com.brisalin.billing.WispBilling;

public class NoopEvent extends BillingTask {

	private final String sku;
	
	public NoopEvent(String sku, WispBilling billing) {
		super(billing);
		this.sku = sku;
	}

	@Override
	public int getType() {
		return EventCodes.EVENT_STRING_A;
	}

	@Override
	public void run() {
	}

}
