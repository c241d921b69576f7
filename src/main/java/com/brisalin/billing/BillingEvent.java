/*
 * Base for billing events run by WispBilling.dispatchEvents through execute.
 */
package com.brisalin.billing;

abstract class BillingEvent {

	final WispBilling billing;
	
	BillingEvent(WispBilling billing)
	{
		this.billing = billing;
	}
	
	public abstract void execute();
}
