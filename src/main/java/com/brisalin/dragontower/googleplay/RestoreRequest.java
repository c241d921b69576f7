/*
 * Asks for restored transactions through the static Market binder, and routes the later response
 * code to BillingDispatcher together with this request.
 */
package com.brisalin.dragontower.googleplay;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the Market to send the purchase states of past transactions again.
 */
class RestoreRequest extends BillingRequest {
	public RestoreRequest(final BillingService service) {
		super(service, -1);
	}

	@Override
	protected long sendRequest() throws RemoteException {
		// Relies on BillingService.marketService having been set by onServiceConnected.
		final Bundle response = BillingService.marketService.sendBillingRequest(this.createBundle("RESTORE_TRANSACTIONS"));
		this.checkResponseCode("restoreTransactions", response);
		// A response with no REQUEST_ID yields INVALID_REQUEST_ID.
		return response.getLong("REQUEST_ID", BillingConstants.INVALID_REQUEST_ID);
	}

	@Override
	protected void onResponse(final ResponseCode responseCode) {
		BillingDispatcher.handleRestoreResponse(this.service, this, responseCode);
	}
}
