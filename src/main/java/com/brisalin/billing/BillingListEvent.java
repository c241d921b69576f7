/*
 * Event holding copies of item ids and quantities; it logs each pair, then passes both arrays to
 * the native billingList.
 */
package com.brisalin.billing;

import com.brisalin.logging.Logger;

class BillingListEvent extends BillingEvent {

	String[] itemIds;
	int[] quantities;
	
	BillingListEvent(WispBilling billing, String[] itemIds, Integer[] quantities)
	{
		super(billing);
		
		this.itemIds = new String[itemIds.length];
		this.quantities = new int[quantities.length];
		System.arraycopy(itemIds, 0, this.itemIds, 0, itemIds.length);
		for(int k = 0; k < quantities.length; ++k)
		{
			// Unboxing throws NullPointerException if any quantity is null.
			this.quantities[k] = quantities[k];
		}
	}
	
	@Override
	public void execute() {
			
		// Logging stops at the shorter array, but billingList receives both arrays in full.
		int count = Math.min(itemIds.length, quantities.length);
		for(int k = 0; k < count; ++k)
		{
			Logger.logError(itemIds[k]+":"+quantities[k]);
		}
		billing.billingList(itemIds, quantities);
	}

}
