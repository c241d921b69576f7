/*
 * Collects key presses into a buffer and forwards them to native code in batches. onKeyEvent
 * records each first press or release under lock. flush, under the same lock, copies the buffer
 * into the JNI buffer and clears it. It then calls dispatchKeyEvent outside the lock with that
 * snapshot.
 */
package com.brisalin.input.key;

import android.view.KeyEvent;

public class KeyEventManager {
	private Object lock = new Object();
	private final KeyEventBuffer keyEventBuffer = new KeyEventBuffer();
	private final KeyEventJniBuffer jniBuffer = new KeyEventJniBuffer();
	
	private void addKeyEvent(int action, int keyCode) {
		synchronized(lock) {
			keyEventBuffer.add(action, keyCode);
		}
	}

	public void flush() {
		synchronized(lock) {
			jniBuffer.copyFrom(keyEventBuffer);
			keyEventBuffer.clear();
		}
		
		if(jniBuffer.getCount() != 0) {
			dispatchKeyEvent(jniBuffer.getCount(), jniBuffer.actions, jniBuffer.keyCodes);
		}
	}
	
	public boolean onKeyEvent(KeyEvent event) {
		// Auto-repeats are dropped, and every event, recorded or not, is reported as handled.
		if(event.getRepeatCount() == 0) {
			int action;
			if(event.getAction() == KeyEvent.ACTION_UP) {
				action = KeyEventCodes.ACTION_UP;
			}
			else {
				action = KeyEventCodes.ACTION_DOWN;
			}
			
			int keyCode = event.getKeyCode();
			// The back key is sent as BACK_KEY_REPLACEMENT instead of its platform code.
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				keyCode = KeyMapping.BACK_KEY_REPLACEMENT;
			}
			
			addKeyEvent(action, keyCode);
		}
		
		return true;
	}
	
	public native void dispatchKeyEvent(int count, int[] actions, int[] keyCodes);
}
