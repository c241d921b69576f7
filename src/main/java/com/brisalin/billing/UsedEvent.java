/*
 * Billing event that passes a used item id and quantity to the native used method when dispatched.
 */
package com.brisalin.billing;

class UsedEvent extends BillingEvent {

	String itemId;
	int quantity;
	
	UsedEvent(WispBilling billing, String itemId, int quantity) {
		super(billing);
		this.itemId = itemId;
		this.quantity = quantity;
	}

	@Override
	public void execute() {
		billing.used(itemId, quantity);
	}

}
