/*
 * Single-method interface for work queued on CallbackQueue and run by dispatchAll.
 */
package com.brisalin.callback;

public interface Callback {

	public void invoke();
}
