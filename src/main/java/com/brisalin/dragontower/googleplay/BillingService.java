/*
 * Carries in-app billing between the game and the Market over a bound binder and two broadcast
 * actions. setContext has to run first, because it attaches the context that bindService,
 * registerReceiver and getPackageName go through. Public calls wrap their work in request objects
 * and return what schedule reports. onServiceConnected publishes the binder and then runs every
 * queued request under requestLock. A RESPONSE_CODE broadcast completes one sent request, and a
 * PURCHASE_STATE_CHANGED broadcast is parsed into orders that BillingDispatcher handles before
 * their notifications are confirmed. The binder and both request collections are static, so every
 * instance shares them.
 */
package com.brisalin.dragontower.googleplay;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds to the Market's billing service and sends the requests to it. Requests made before the
 * bind completes wait in pendingRequests. The Market answers sent requests by broadcast, which
 * the receiver hands to the request sent under that REQUEST_ID.
 */
public class BillingService extends Service implements ServiceConnection {
	private static final String BIND_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	private static final String RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
	private static final String PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";

	/**
	 * The bound Market service, or null when not bound.
	 */
	static IMarketBillingService marketService;
	/**
	 * Drained in arrival order by onServiceConnected; being static, it holds requests queued
	 * through any instance.
	 */
	static final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
	/**
	 * Keyed by the Market's REQUEST_ID. The receiver removes an entry as it answers it, so a
	 * repeated response for the same id finds nothing and is dropped.
	 */
	static final HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();
	final Object requestLock = new Object();

	private boolean bound;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (RESPONSE_CODE.equals(intent.getAction())) {
				// A broadcast without request_id looks up -1, the same value as
				// INVALID_REQUEST_ID.
				final BillingRequest request = sentRequests.remove(intent.getLongExtra("request_id", -1));
				if (request != null) {
					// An absent response_code defaults to the ordinal of RESULT_ERROR.
					request.onResponse(ResponseCode.fromCode(intent.getIntExtra("response_code",
							ResponseCode.RESULT_ERROR.ordinal())));
				}
			} else {
				// The filter admits only two actions, so anything reaching this branch is a
				// purchase state change.
				purchaseStateChanged(intent.getStringExtra("inapp_signed_data"));
			}
		}
	};

	/**
	 * Attaches the activity, so getPackageName and bindService work through it, and starts
	 * receiving the Market's broadcasts.
	 */
	public void setContext(final Context context) {
		// ContextWrapper lets its base context be set only once, so a second setContext on the
		// same instance throws.
		attachBaseContext(context);
		final IntentFilter filter = new IntentFilter(RESPONSE_CODE);
		filter.addAction(PURCHASE_STATE_CHANGED);
		registerReceiver(this.receiver, filter);
	}

	@Override
	public IBinder onBind(final Intent intent) {
		// Returns no binder, so other components get nothing to call by binding here.
		return null;
	}

	/**
	 * Returns false when the Market can't be bound.
	 */
	boolean bindToBillingService() {
		// The flag keeps repeated calls from binding a second time; a failed attempt leaves it
		// false, so the next call tries again.
		if (!this.bound) {
			try {
				this.bound = bindService(new Intent(BIND_ACTION).setPackage("com.android.vending"), this,
						Context.BIND_AUTO_CREATE);
			} catch (SecurityException e) {
				// A SecurityException is logged and reported as false rather than thrown.
				Log.e("Brisalin", "Security exception: " + e);
			}
		}
		return this.bound;
	}

	public boolean checkBillingSupported() {
		return new BillingSupportedCheck(this).schedule();
	}

	public boolean requestPurchase(final String itemId, final String developerPayload) {
		return new PurchaseRequest(this, itemId, developerPayload).schedule();
	}

	public void unbind() {
		// The receiver is unregistered even when no bind succeeded, so unbind needs a prior
		// setContext; Android throws for a receiver that was never registered.
		unregisterReceiver(this.receiver);
		if (this.bound) {
			unbindService(this);
			this.bound = false;
			marketService = null;
		}
	}

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder service) {
		// The binder is published before the queue is drained, so the requests executed below can
		// reach it.
		marketService = IMarketBillingService.Stub.asInterface(service);
		synchronized (this.requestLock) {
			BillingRequest request;
			while ((request = pendingRequests.poll()) != null) {
				request.execute();
			}
		}
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		// Only the binder is cleared here; the bound flag is left as it is.
		marketService = null;
	}

	/**
	 * Hands each order to the dispatcher, then confirms the orders' notifications to the Market.
	 */
	private void purchaseStateChanged(final String signedData) {
		try {
			final JSONArray orders = new JSONObject(signedData).getJSONArray("orders");
			// One notification id per order, filled in the same pass that dispatches the order.
			final String[] notificationIds = new String[orders.length()];
			for (int i = 0; i < orders.length(); i++) {
				final JSONObject order = orders.getJSONObject(i);
				notificationIds[i] = order.getString("notificationId");
				// purchaseState is turned into a PurchaseState by index. optString gives an empty
				// string when the order has no developerPayload, while the other getters throw
				// JSONException for a missing key.
				BillingDispatcher.handlePurchaseResponse(this, PurchaseState.fromIndex(order.getInt("purchaseState")),
						order.getString("productId"), order.getString("orderId"), order.getLong("purchaseTime"),
						order.optString("developerPayload"));
			}
			// Confirmation comes only after every order has been handed on, so a JSONException
			// partway through skips it for the whole broadcast.
			new ConfirmNotificationsRequest(this, -1, notificationIds).schedule();
		} catch (JSONException e) {
			Log.e("Brisalin", "bad purchase state: " + e);
		}
	}
}
