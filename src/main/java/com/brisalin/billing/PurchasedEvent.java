/*
 * Billing event that passes a purchased item id and quantity to the native purchased method when
 * dispatched.
 */
package com.brisalin.billing;

class PurchasedEvent extends BillingEvent {

	String itemId;
	int quantity;
	
	PurchasedEvent(WispBilling billing, String itemId, int quantity) {
		super(billing);
		this.itemId = itemId;
		this.quantity = quantity;
	}
	
	@Override
	public void execute() {
		billing.purchased(itemId, quantity);
	}

}
