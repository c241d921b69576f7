/*
 * Turns dialog button clicks into a pending text-input event and later forwards it to native code.
 * onClick builds the event and stores it under lock. dispatchEvent takes and clears it, then calls
 * textRecieved or textCancel outside the lock. A positive click reads editText, so setEditText has
 * to come first.
 */
package com.brisalin.input;

import android.content.DialogInterface;
import android.widget.EditText;

public class TextInputEventDispatcher implements DialogInterface.OnClickListener {
	private Object lock = new Object();
	private EditText editText;
	/**
	 * Only the latest click is kept; a second click before dispatchEvent replaces the first.
	 */
	private TextInputEvent pendingEvent;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		TextInputEvent event;
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			event = new TextInputEvent(this);
			event.type = TextInputEvent.TYPE_RECEIVED;
			event.text = editText.getText().toString();
			setPendingEvent(event);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			event = new TextInputEvent(this);
			event.type = TextInputEvent.TYPE_CANCEL;
			setPendingEvent(event);
			break;
		}
	}
	
	private void setPendingEvent(TextInputEvent event) {
		synchronized(lock) {
			pendingEvent = event;
		}
	}
	
	public void dispatchEvent() {
		TextInputEvent event;
		synchronized(lock) {
			if(pendingEvent == null) {
				return;
			}
			editText = null;
			event = pendingEvent;
			pendingEvent = null;
		}

		switch (event.type) {
		case TextInputEvent.TYPE_CANCEL:
			textCancel();
			break;
		case TextInputEvent.TYPE_RECEIVED:
			textRecieved(event.text);
			break;
		}
	}
	
	public void setEditText(EditText editText) {
		synchronized(lock) {
			this.editText = editText;
		}
	}

	private static native void textRecieved(String text);
	private static native void textCancel();

}
