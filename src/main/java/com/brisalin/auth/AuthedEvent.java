/*
 * Callback holding an auth result and user id; invoke hands both to the native authed method on
 * whichever thread dispatches the queue.
 */
package com.brisalin.auth;

import com.brisalin.callback.Callback;

public class AuthedEvent implements Callback {

	private boolean authed = false;
	private int userId = 0;
	
	public AuthedEvent(boolean authed, int userId)
	{
		this.authed = authed;
		this.userId = userId;
	}
	
	@Override
	public void invoke()
	{
		this.authed(authed, userId);
	}

	public native void authed(boolean authed, int userId);
	
}
