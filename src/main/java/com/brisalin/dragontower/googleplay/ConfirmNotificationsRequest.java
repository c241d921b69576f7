/*
 * Sends a CONFIRM_NOTIFICATIONS request that carries the given notification ids. It returns the
 * REQUEST_ID from the response, or BillingConstants.INVALID_REQUEST_ID when the response has none.
 */
package com.brisalin.dragontower.googleplay;

import android.os.Bundle;
import android.os.RemoteException;

class ConfirmNotificationsRequest extends BillingRequest {
	final String[] notificationIds;

	public ConfirmNotificationsRequest(final BillingService service, final int requestId, final String[] notificationIds) {
		super(service, requestId);
		this.notificationIds = notificationIds;
	}

	@Override
	protected long sendRequest() throws RemoteException {
		final Bundle bundle = this.createBundle("CONFIRM_NOTIFICATIONS");
		bundle.putStringArray("NOTIFY_IDS", this.notificationIds);
		// marketService is not checked for null here; execute() checks it before calling
		// sendRequest().
		final Bundle response = BillingService.marketService.sendBillingRequest(bundle);
		this.checkResponseCode("confirmNotifications", response);
		return response.getLong("REQUEST_ID", BillingConstants.INVALID_REQUEST_ID);
	}
}
