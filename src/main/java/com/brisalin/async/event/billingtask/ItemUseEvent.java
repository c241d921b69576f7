package com.brisalin.async.event.billingtask;

import com.brisalin.async.event.EventCodes;
import com.brisalin.billing.WispBilling;

/**
 * A billing task that passes itemData ("itemId|payload") to the billing object's item use handler
 * when it runs.
 */
public class ItemUseEvent extends BillingTask {

	private final String itemData;
	
	public ItemUseEvent(String itemData, WispBilling billing) {
		super(billing);
		this.itemData = itemData;
	}

	@Override
	public int getType() {
		return EventCodes.EVENT_ARG_B;
	}

	@Override
	public void run() {
		this.billing.useItem(itemData);
	}
}
