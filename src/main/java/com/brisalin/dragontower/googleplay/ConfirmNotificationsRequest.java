package com.brisalin.dragontower.googleplay;

import android.os.Bundle;
import android.os.RemoteException;

class ConfirmNotificationsRequest extends BillingRequest {
	final String[] notif_ids;
	final BillingService service4;

	public ConfirmNotificationsRequest(final BillingService service, final int n, final String[] notif_ids) {
		super(service, n);
		this.service4 = service;
		this.notif_ids = notif_ids;
	}

	@Override
	protected long sendRequest() throws RemoteException {
		final Bundle bundle = this.createBundle("CONFIRM_NOTIFICATIONS");
		bundle.putStringArray("NOTIFY_IDS", this.notif_ids);
		final Bundle response = BillingService.marketService.sendBillingRequest(bundle);
		this.checkResponseCode("confirmNotifications", response);
		return response.getLong("REQUEST_ID", BillingConstants.INVALID_REQUEST_ID);
	}
}
