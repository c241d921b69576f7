/*
 * Builds the authenticator off the UI thread, authenticates only when fetchState returns 1, then
 * gives it to billing.
 */
package com.brisalin.android;

class AuthTask implements Runnable {
	final GameActivity activity;

	AuthTask(GameActivity ctx) {
		activity = ctx;
	}

	@Override
	public void run() {
		activity.authManager = activity.createAuthManager();
		if (activity.authManager.fetchState() == 1) {
			activity.authManager.authenticate(activity.callbackQueue);
		}
		activity.billing.setAuthenticator(activity.authManager);
	}
}
