package com.brisalin.async.event.billingtask;

import com.brisalin.async.event.EventCodes;
import com.brisalin.billing.WispBilling;

public class ItemUseEvent extends BillingTask {

	String sku;
	
	public ItemUseEvent(String sku, WispBilling billing) {
		super(billing);
		this.sku = sku;
	}

	@Override
	public int getType() {
		return EventCodes.EVENT_STRING_F;
	}

	@Override
	public void run() {
		// useItem is abstract, so what using an item means depends on the WispBilling subclass.
		this.billing.useItem(sku);
	}
	
}
