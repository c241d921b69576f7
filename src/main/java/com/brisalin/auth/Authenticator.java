/*
 * Authenticates the device against HTTP endpoints and records the result locally. authenticate
 * re-checks a stored account through authWithRecord, or tries a first sign-in by Google account
 * email through authWithEmail. Both paths parse a JSON reply, copy the returned coin count into
 * BillingDatabase, and treat any exception as failure. The result reaches native code as an
 * AuthedEvent on the caller's CallbackQueue. fetchState separately reads a global State value that
 * isAuthorized and getState report.
 */
package com.brisalin.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.brisalin.billing.BillingDatabase;
import com.brisalin.callback.CallbackQueue;
import com.brisalin.http.HttpRequester;

import org.json.JSONObject;

public class Authenticator {

	public static final int STATE_UNKNOWN = -1;
	public static final int STATE_NOT_AUTHED = 0;
	public static final int STATE_AUTHED = 1;
	
	static final int MODE_OFF = 0;
	static final int MODE_ON = 1;

	private Object stateLock = new Object();
	private Object authLock = new Object();
	private String syncTime = null;

	private String stateUrl, uidUrl, emailUrl;
	private int state;
	private int platform;
	protected Activity activity;
	private boolean authed;
	public Authenticator(Activity activity, String stateUrl, String uidUrl, String emailUrl, int platform)
	{
		this.activity = activity;
		this.stateUrl = stateUrl;
		this.uidUrl = uidUrl;
		this.emailUrl = emailUrl;
		this.platform = platform;
	}

	private void storeAccount(int uid, String email) {
		AuthDatabase db = new AuthDatabase(activity, false);
		db.insertAccount(uid, email);
		db.close();
	}

	private void updateAccount(int uid, String email) {
		AuthDatabase db = new AuthDatabase(activity, false);
		db.replaceAccount(uid, email);
		db.close();
	}

	/**
	 * Returns the name of the first Google-type account on the device, or null when there is none.
	 */
	private String findGoogleEmail() {
		AccountManager manager = AccountManager.get(activity);
		Account[] accounts = manager.getAccountsByType("com.google");

		if (accounts.length > 0) {
			return accounts[0].name;
		} else {
			return null;
		}
	}

	private boolean authWithRecord() {
		boolean result = false;
		int uid = 0;
		String email = null;

		AuthDatabase db = new AuthDatabase(activity, true);
		uid = db.getUserId();
		email = db.getEmail();
		db.close();

		try {
			// With uid 42 and a stored email e this builds uidUrl?UID=42&EMAIL=e&PLATFORM=n; an
			// empty stored email sends the device email as REMAIL instead, appended as the text
			// null if none is found.
			String url = uidUrl + "?UID=" + uid;

			if (email != null && !email.equals("")) {
				url += "&EMAIL=" + email;
			} else {
				email = findGoogleEmail();
				url += "&REMAIL=" + email;
			}
			url += "&PLATFORM=" + platform;

			JSONObject response = HttpRequester.fetchJson(url);

			int authResult = response.getInt("Result");

			// Result 1 keeps the stored account, 2 rewrites it with the server's UID, and any
			// other value returns false before coins or sync time are touched.
			switch (authResult) {
			case 1: // success
				break;

			case 2: // replace the stored account with the returned UID
				updateAccount(response.getInt("UID"), email);
				break;

			default:
				return result;

			}

			// Update coin record
			int count = response.getInt("Coins");
			BillingDatabase billingDb = new BillingDatabase(activity, false);
			if (count != billingDb.getCoinage()) {
				billingDb.setCoinage(count);
			}
			billingDb.close();

			syncTime = response.getString("Synctime");
			result = true;

		} catch (Exception e) {
			// do nothing
		}

		return result;
	}

	private boolean authWithEmail() {
		boolean result = false;

		try {
			String email = findGoogleEmail();
			String url = emailUrl;
			if (email != null) {
				url += "?EMAIL=" + email;
			}
			// When no email is found, PLATFORM must open the query string with ? instead of &.
			url += (email != null ? "&" : "?") + "PLATFORM=" + platform;
			JSONObject response = HttpRequester.fetchJson(url);

			// Result 0 and any unlisted value leave result false; only 1 stores the account and
			// the coins.
			switch (response.getInt("Result")) {
			case 0:
				break;

			case 1: // success
				storeAccount(response.getInt("UID"), email);

				// Update coin record
				int count = response.getInt("Coins");
				BillingDatabase billingDb = new BillingDatabase(activity, false);
				if (count != billingDb.getCoinage()) {
					billingDb.setCoinage(count);
				}
				billingDb.close();

				result = true;
				break;
			}
		} catch (Exception e) {
			// do nothing
		}

		return result;
	}

	public boolean isAuthorized()
	{
		synchronized(stateLock){		
			return this.state == STATE_AUTHED;
		}
	}
	
	public boolean authenticate(final CallbackQueue queue) {
		// A stored account row selects the record path; otherwise the email path runs, and its
		// success inserts that row for later runs.
		if (hasStoredRecord()) {
			synchronized (authLock) {
				this.authed = authWithRecord();
			}
		} else {
			synchronized (authLock) {
				this.authed = authWithEmail();
			}
		}

		// The event is queued rather than invoked, so the native callback runs when the queue
		// owner calls dispatchAll; the uid is read from the database after any update.
		queue.enqueue(new AuthedEvent(this.authed, getStoredUid()));

		return this.authed;
	}

	public int fetchState() {
		int result = STATE_UNKNOWN;

		try {
			JSONObject response = HttpRequester.fetchJson(stateUrl);
			// fetch the general state
			synchronized(stateLock){				
				this.state = response.getInt("State");
				result = state;
			}

		} catch (Exception e) {
			// A failed request or a missing State field yields STATE_NOT_AUTHED without changing
			// the stored state.
			result = STATE_NOT_AUTHED;
		}

		return result;
	}

	public int getState()
	{
		synchronized(stateLock){
			return this.state;
		}
	}
	
	public boolean hasStoredRecord() {
		boolean result = false;
		AuthDatabase db = new AuthDatabase(activity, true);
		result = db.hasRow();
		db.close();
		return result;
	}

	public int getStoredUid() {
		int result = 0;
		AuthDatabase db = new AuthDatabase(activity, true);
		result = db.getUserId();
		db.close();
		return result;
	}

	public boolean isAuthed()
	{
		synchronized(this.authLock)
		{
			return this.authed;
		}
	}
	
	public String getSyncTime() {
		return syncTime;
	}
	
	public int getPlatform() {
		return platform;
	}
}
