package com.brisalin.async.event.billingtask;

import com.brisalin.billing.WispBilling;

public class ItemListEvent extends BillingTask {

	public ItemListEvent(WispBilling billing) {
		super(billing);
	}

	@Override
	public int getType() {
		return -16777211;
	}

	@Override
	public void run() {
		// Starts a background load; the list arrives later through dispatchEvents.
		this.billing.loadItemList();
	}
	
}
