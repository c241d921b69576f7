/*
 * Billing event, queued by reportFailure, that passes an error code to the native eventFailed
 * method.
 */
package com.brisalin.billing;

class EventFailedEvent extends BillingEvent {

	int errorCode;
	
	EventFailedEvent(WispBilling billing, int errorCode)
	{
		super(billing);
		
		this.errorCode = errorCode;
	}

	@Override
	public void execute() {
		billing.eventFailed(this.errorCode);
	}
	
	
}
