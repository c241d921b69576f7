/*
 * Base class for the billing requests that are sent through the shared static
 * BillingService.marketService handle. schedule() first tries execute(). If that fails, it asks
 * the service to bind and adds the request to BillingService.pendingRequests while holding
 * requestLock. execute() calls the subclass's sendRequest(), which builds its bundle with
 * createBundle(). It then stores the request in BillingService.sentRequests, keyed by the
 * REQUEST_ID it got back. A RemoteException clears marketService, so every later execute() returns
 * false until the handle is set again.
 */
package com.brisalin.dragontower.googleplay;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

abstract class BillingRequest {
	/**
	 * The REQUEST_ID returned for this request, or
	 * {@link BillingConstants#INVALID_REQUEST_ID} if none was returned.
	 */
	protected long lastRequestId;

	/**
	 * The id this request was created with.
	 */
	private final int requestId;

	/**
	 * The BillingService for this request.
	 */
	final BillingService service;

	public BillingRequest(final BillingService service, final int requestId) {
		this.service = service;
		this.requestId = requestId;
	}

	/**
	 * Creates a {@link Bundle} with the standard parameters to send
	 * along with a billing request.
	 *
	 * @param requestName
	 *            the name of the request
	 * @return a Bundle for the request
	 */
	protected Bundle createBundle(final String requestName) {
		final Bundle bundle = new Bundle();
		bundle.putString("BILLING_REQUEST", requestName);
		bundle.putInt("API_VERSION", 1);
		bundle.putString("PACKAGE_NAME", this.service.getPackageName());
		return bundle;
	}

	/**
	 * Called when an exception occurs while executing the request.
	 * Drops the connected billing service.
	 *
	 * @param ex
	 *            the exception that occurred
	 */
	protected void onRemoteException(final RemoteException ex) {
		Log.w("Brisalin", "remote billing service crashed");
		// Clearing the shared handle makes every request's execute() return false from now on, so
		// schedule() moves to its bind-and-queue branch.
		BillingService.marketService = null;
	}

	protected void onResponse(final ResponseCode responseCode) {
		Log.w("Brisalin", "");
	}

	/**
	 * Reads the response code from the response bundle.
	 *
	 * @param requestName
	 *            the name of the request
	 * @param bundle
	 *            the response bundle
	 */
	protected void checkResponseCode(final String requestName, final Bundle bundle) {
		ResponseCode.fromCode(bundle.getInt("RESPONSE_CODE"));
	}

	/**
	 * Gets the id this request was created with.
	 *
	 * @return the id
	 */
	public int getRequestId() {
		return this.requestId;
	}

	/**
	 * Sends the request now, or queues it until the billing service
	 * is bound.
	 *
	 * @return false if the request could neither be sent nor queued
	 */
	public boolean schedule() {
		boolean scheduled = false;
		if (!this.execute()) {
			// The bind attempt and the add to pendingRequests run under requestLock, so they are
			// serialised with any other code that holds the same lock.
			synchronized (this.service.requestLock) {
				// If binding fails, the request is dropped and schedule() returns false.
				if (this.service.bindToBillingService()) {
					BillingService.pendingRequests.add(this);
					scheduled = true;
				}
			}
		} else {
			scheduled = true;
		}
		return scheduled;
	}

	/**
	 * Sends the request to the billing service.
	 *
	 * @return the REQUEST_ID of the sent request
	 */
	protected abstract long sendRequest() throws RemoteException;
	public boolean execute() {
		// Without a connected service the request can't be sent now.
		if (BillingService.marketService == null) {
			return false;
		}

		try {
			this.lastRequestId = sendRequest();
			// Remember sent requests by their REQUEST_ID.
			if (this.lastRequestId >= 0) {
				BillingService.sentRequests.put(this.lastRequestId, this);
			}

			// This also returns true when the id was negative, so schedule() treats that request
			// as sent and does not queue it.
			return true;
		} catch (RemoteException re) {
			onRemoteException(re);
		}
		// Only reached after a RemoteException; schedule() then tries to bind and queue the
		// request.
		return false;
	}
}
