/*
 * Sends a REQUEST_PURCHASE request for one item, with a developer payload if one is given. When
 * the response holds a PURCHASE_INTENT, the intent is forwarded through BillingDispatcher and the
 * REQUEST_ID is returned. Otherwise INVALID_REQUEST_ID is returned. Responses are routed to
 * BillingDispatcher.handleRequestPurchaseResponse.
 */
package com.brisalin.dragontower.googleplay;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

class PurchaseRequest extends BillingRequest {
	public final String developerPayload;
	public final String itemId;

	public PurchaseRequest(final BillingService service, final String itemId) {
		this(service, itemId, null);
	}

	public PurchaseRequest(final BillingService service, final String itemId, final String developerPayload) {
		// Every purchase request is created with the id -1, so getRequestId() returns -1 for all
		// of them.
		super(service, -1);
		this.itemId = itemId;
		this.developerPayload = developerPayload;
	}

	@Override
	protected long sendRequest() throws RemoteException {
		final Bundle bundle = this.createBundle("REQUEST_PURCHASE");
		bundle.putString("ITEM_ID", this.itemId);
		// The DEVELOPER_PAYLOAD key is left out entirely when there is no payload.
		if (this.developerPayload != null) {
			bundle.putString("DEVELOPER_PAYLOAD", this.developerPayload);
		}
		final Bundle response = BillingService.marketService.sendBillingRequest(bundle);
		final PendingIntent pendingIntent = response.getParcelable("PURCHASE_INTENT");
		long requestId = BillingConstants.INVALID_REQUEST_ID;
		// A missing intent is only logged. execute() still returns true, so the request is not
		// queued again.
		if (pendingIntent == null) {
			Log.e("Brisalin", "Error with requestPurchase");
		} else {
			BillingDispatcher.forwardIntent(pendingIntent, new Intent());
			requestId = response.getLong("REQUEST_ID", requestId);
		}
		return requestId;
	}

	@Override
	protected void onResponse(final ResponseCode responseCode) {
		BillingDispatcher.handleRequestPurchaseResponse(this.service, this, responseCode);
	}
}
