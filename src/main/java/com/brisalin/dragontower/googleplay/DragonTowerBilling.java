/*
 * Connects in-app billing to the game's HTTPS coin and item server, building on WispBilling.
 * onAuthResult() must run first: it creates the BillingService and sets the session that the
 * purchase, use and release methods read. For an authed session it also registers with
 * BillingDispatcher, checks billing support and looks up startIntentSender by reflection.
 * Purchases go through BillingService.requestPurchase, and server replies are applied through the
 * inherited addCoins, purchaseItem and recordItemUse. Failures are reported through reportFailure
 * with an EventCodes value.
 */
package com.brisalin.dragontower.googleplay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;

import com.brisalin.async.event.EventCodes;
import com.brisalin.auth.Authenticator;
import com.brisalin.billing.BillingDatabase;
import com.brisalin.billing.WispBilling;
import com.brisalin.http.HttpRequester;
import com.brisalin.logging.Logger;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DragonTowerBilling extends WispBilling {

	/**
	 * Values of the "Result" field in the server's JSON replies.
	 */
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_DUPLICATE = 2;
	Authenticator session;

	private BillingService billingService;

	private final static String SERVER_URL_HTTP = "http://billing.example";
	private final static String SERVER_URL_HTTPS = "https://billing.example";

	/**
	 * These parameter types select Activity.startIntentSender(IntentSender, Intent, int, int, int)
	 * when resolveStartIntentSender() looks it up by reflection.
	 */
	private static final Class[] START_INTENT_SENDER_PARAMS = new Class[] { IntentSender.class, Intent.class,
			int.class, int.class, int.class };
	private Method startIntentSenderMethod;
	/**
	 * Every startIntent call reuses this array and overwrites all five slots.
	 */
	private Object[] startIntentArgs = new Object[5];

	public DragonTowerBilling(final Activity activity) {
		super(activity);
	}

	/**
	 * Subtracts the default zone's offset at that instant; with a +9h zone the result is 9 hours
	 * earlier. useItem() formats the shifted value in the default zone, so its text shows UTC
	 * wall-clock time.
	 */
	static long toLocalTime(final long millis) {
		return millis - TimeZone.getDefault().getOffset(millis);
	}

	/**
	 * Credits nothing locally and reports no failure; the server's result only goes to the log.
	 */
	public static void chargeCoins(final String uid, final String productCode, final String orderId) throws IOException, JSONException {
		final int result = HttpRequester.fetchJson(SERVER_URL_HTTPS + "/DT/coin_charge.php?ID="
				+ toProductId(productCode) + "&UID=" + uid + "&PLATFORM=16507&ORDERID=" + orderId).getInt("Result");
		if (result == RESULT_SUCCESS) {
			Logger.logError("Success");
		} else if (result == RESULT_DUPLICATE) {
			Logger.logError("Duplicated");
		} else {
			Logger.logError("Error");
		}
	}

	/**
	 * Maps the four coin product ids to the codes "0001" to "0004"; toProductId reverses it, so
	 * "coin_52" becomes "0003" and back. Any unknown value maps to "".
	 */
	static String toProductCode(final String productId) {
		if (productId.equals("coin_10")) {
			return "0001";
		}
		if (productId.equals("coin_22")) {
			return "0002";
		}
		if (productId.equals("coin_52")) {
			return "0003";
		}
		if (productId.equals("coin_120")) {
			return "0004";
		}
		return "";
	}

	static String toProductId(final String productCode) {
		if (productCode.equals("0001")) {
			return "coin_10";
		}
		if (productCode.equals("0002")) {
			return "coin_22";
		}
		if (productCode.equals("0003")) {
			return "coin_52";
		}
		if (productCode.equals("0004")) {
			return "coin_120";
		}
		return "";
	}

	/**
	 * getMethod also finds public inherited methods. If the lookup fails, the field stays null and
	 * startIntent() falls back to PendingIntent.send.
	 */
	private void resolveStartIntentSender() {
		try {
			this.startIntentSenderMethod = this.activity.getClass().getMethod("startIntentSender",
					START_INTENT_SENDER_PARAMS);
		} catch (SecurityException e) {
			this.startIntentSenderMethod = null;
		} catch (NoSuchMethodException e) {
			this.startIntentSenderMethod = null;
		}
	}

	@Override
	public void onReady() {
	}

	void startIntent(final PendingIntent pendingIntent, final Intent intent) {
		if (this.startIntentSenderMethod != null) {
			try {
				this.startIntentArgs[0] = pendingIntent.getIntentSender();
				this.startIntentArgs[1] = intent;
				// Passes 0 for flagsMask, flagsValues and extraFlags.
				this.startIntentArgs[2] = 0;
				this.startIntentArgs[3] = 0;
				this.startIntentArgs[4] = 0;
				this.startIntentSenderMethod.invoke(this.activity, this.startIntentArgs);
			} catch (Exception e) {
				Logger.logError("error starting activity" + e);
			}
		} else {
			try {
				pendingIntent.send(this.activity, 0, intent);
			} catch (PendingIntent.CanceledException e2) {
				Logger.logError("error starting activity" + e2);
			}
		}
	}

	@Override
	public void onAuthResult(final Authenticator authenticator) {
		// A new service is created on every call, before the auth check, so release() finds
		// billingService non-null even when billing was turned off.
		this.billingService = new BillingService();
		this.billingService.setContext(this.activity);
		this.session = authenticator;
		if (!this.session.isAuthorized() || !this.session.isAuthed()) {
			this.updateBillingState(false);
			return;
		}
		this.initBilling();
		BillingDispatcher.setObserver(this);
		// resolveStartIntentSender() only runs when billing is supported; otherwise
		// startIntentSenderMethod stays null.
		if (!this.billingService.checkBillingSupported()) {
			this.showDialog(2);
			this.updateBillingState(false);
			return;
		}
		this.resolveStartIntentSender();
	}

	/**
	 * The Market's answer to the support check.
	 */
	void setBillingSupported(final boolean supported) {
		// Dialog 1 is shown only for an unsupported result; in both cases the result is passed on
		// to updateBillingState.
		if (!supported) {
			this.showDialog(1);
		}
		this.updateBillingState(supported);
	}

	private void showDialog(final int id) {
		// The dialog is posted with runOnUiThread, so this method can be called from any thread.
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showDialog(id);
			}
		});
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void purchaseCoins(final String productId) {
		final int storedUid = this.session.getStoredUid();
		final String productCode = toProductCode(productId);
		// The user's stored id goes along as the second argument. An unknown productId reaches
		// requestPurchase as the code "".
		if (!this.billingService.requestPurchase(productCode, Integer.toString(storedUid))) {
			this.reportFailure(EventCodes.EVENT_STRING_F);
		}
	}

	/**
	 * On RESULT_SUCCESS, coins are added from the Charged, Total and Datetime fields.
	 * RESULT_DUPLICATE is ignored: nothing is credited and no failure is reported. Any other
	 * result, or any exception (network, or a missing JSON key), reports EVENT_STRING_F.
	 */
	public void verifyCoinPurchase(final String productCode, final String orderId) {
		final String productId = toProductId(productCode);
		try {
			final JSONObject response = HttpRequester.fetchJson(SERVER_URL_HTTPS + "/DT/coin_charge.php?ID="
					+ productId + "&UID=" + this.session.getStoredUid() + "&PLATFORM="
					+ this.session.getPlatform() + "&ORDERID=" + orderId);
			final int result = response.getInt("Result");
			if (result == RESULT_SUCCESS) {
				this.addCoins(productId, response.getInt("Charged"), response.getInt("Total"),
						response.getString("Datetime"));
				return;
			}
			if (result != RESULT_DUPLICATE) {
				this.reportFailure(EventCodes.EVENT_STRING_F);
			}
		} catch (Exception ex) {
			this.reportFailure(EventCodes.EVENT_STRING_F);
		}
	}

	@Override
	public void onItemPurchased(final String itemId) {
		// Without an authed session, no request is sent and the purchase is reported as
		// EVENT_STRING_C.
		if (!this.session.isAuthorized() || !this.session.isAuthed()) {
			this.reportFailure(EventCodes.EVENT_STRING_C);
			return;
		}
		try {
			final JSONObject response = HttpRequester.fetchJson(SERVER_URL_HTTPS + "/DT/item_purchase.php?ITEMID="
					+ itemId + "&UID=" + this.session.getStoredUid());
			if (response.getInt("Result") == RESULT_SUCCESS) {
				this.purchaseItem(response.getString("ItemID"), response.getInt("Quantity"),
						response.getInt("Cost"), response.getInt("Total"), response.getString("Datetime"));
				return;
			}
			this.reportFailure(EventCodes.EVENT_STRING_C);
		} catch (Exception ex) {
			this.reportFailure(EventCodes.EVENT_STRING_C);
		}
	}

	@Override
	public void useItem(final String itemData) {
		if (this.session.isAuthorized() && this.session.isAuthed()) {
			new Thread(new ItemUseTask(this, itemData)).start();
			return;
		}
		// The pipe is escaped because split takes a regex. For "sword|abc", itemId is "sword" and
		// payload is "abc"; for "sword", payload stays "".
		final String[] split = itemData.split("\\|");
		final String itemId = split[0];
		String payload = "";
		if (split.length > 1) {
			payload = split[1];
		}
		final Date date = new Date(toLocalTime(new Date().getTime()));
		this.recordItemUse(itemId, 1, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date), false, payload);
	}

	@Override
	public int getItemQuantity(final String productId) {
		if (productId.equals("coin_10")) {
			return 10;
		}
		if (productId.equals("coin_22")) {
			return 22;
		}
		if (productId.equals("coin_52")) {
			return 52;
		}
		if (productId.equals("coin_120")) {
			return 120;
		}
		return 0;
	}

	@Override
	public void release() {
		this.billingService.unbind();
		this.releaseBilling();
	}

	/**
	 * Sends every unsynced history row in one request and marks the history synced only when the
	 * server returns RESULT_SUCCESS. Exceptions are swallowed, so the rows stay unsynced and are
	 * sent again on the next call.
	 */
	public void syncUnusedItems() {
		int count = 0;
		String uses = "";
		final BillingDatabase billingDatabase = new BillingDatabase(this.activity, true);
		final Cursor unsyncedHistory = billingDatabase.getUnsyncedHistory();
		while (unsyncedHistory.moveToNext()) {
			if (count != 0) {
				uses = uses + "&";
			}
			// Builds indexed parameters from cursor columns 2, 4 and 6. Two rows give
			// "ITEMID_0=…&DATETIME_0=…&PAYLOAD_0=…&ITEMID_1=…", and COUNT=2 is sent with them.
			uses = uses + "ITEMID_" + count + "=" + unsyncedHistory.getString(2) + "&"
					+ "DATETIME_" + count + "=" + unsyncedHistory.getString(4) + "&"
					+ "PAYLOAD_" + count + "=" + unsyncedHistory.getString(6);
			++count;
		}
		billingDatabase.close();
		// When there are no rows, no request is made.
		if (count != 0) {
			try {
				if (HttpRequester.fetchJson(SERVER_URL_HTTPS + "/DT/item_use_sync.php?" + "UID=" + this.session.getStoredUid() + "&COUNT=" + count + "&" + uses).getInt("Result") == RESULT_SUCCESS) {
					final BillingDatabase writableDatabase = new BillingDatabase(this.activity, false);
					writableDatabase.markHistorySynced();
					writableDatabase.close();
				}
			} catch (Exception ex) {
			}
		}
	}
}
