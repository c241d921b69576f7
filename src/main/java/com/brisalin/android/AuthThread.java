/*
 * A thread that only builds the activity's authenticator through its abstract factory method; it
 * has no authentication step.
 */
package com.brisalin.android;

class AuthThread extends Thread {
    final GameActivity activity;
    AuthThread(GameActivity ctx) {
        super();
        activity = ctx;
    }
    @Override
    public void run() {
        activity.authManager = activity.createAuthManager();
    }
}
