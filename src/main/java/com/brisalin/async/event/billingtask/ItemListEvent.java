/*
 * Async event that, when run, asks the billing object to load its item list; the list arrives
 * later through the billing event queue.
 */
package com.brisalin.async.event.billingtask;

import com.brisalin.async.event.EventCodes;
import com.brisalin.billing.WispBilling;

public class ItemListEvent extends BillingTask {

	public ItemListEvent(WispBilling billing) {
		super(billing);
	}

	@Override
	public int getType() {
		return EventCodes.EVENT_ARG_E;
	}

	@Override
	public void run() {
		this.billing.loadItemList();
	}
	
}
