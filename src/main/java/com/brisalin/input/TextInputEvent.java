/*
 * Holds one dialog result, cancel or received text, along with the dispatcher that created it.
 */
package com.brisalin.input;

class TextInputEvent {
	public static final int TYPE_CANCEL = 0;
	public static final int TYPE_RECEIVED = 1;
	int type;
	String text;
	final TextInputEventDispatcher dispatcher;

	TextInputEvent(TextInputEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
}
