/*
 * Base for async events whose run methods act on the billing object passed to the constructor.
 */
package com.brisalin.async.event.billingtask;

import com.brisalin.async.AsyncEvent;
import com.brisalin.billing.WispBilling;

public abstract class BillingTask extends AsyncEvent {

	protected final WispBilling billing;
	
	protected BillingTask(WispBilling billing)
	{
		this.billing = billing;
	}
}
