/*
 * Keeps a snapshot of a KeyEventBuffer in its own reused arrays. The arrays handed to native code
 * are therefore not the ones still being filled.
 */
package com.brisalin.input.key;

import android.util.Log;

public class KeyEventJniBuffer {
	private int capacity = 8;
	private int count = 0;
	
	public int[] actions = new int[capacity];
	public int[] keyCodes = new int[capacity];
	
	private void clear() {
		count = 0;
	}
	
	public int getCount() {
		return count;
	}
	
	public void copyFrom(KeyEventBuffer keyBuffer) {
		clear();
		// Replaced only when the source holds more entries, sized exactly to it; 20 entries with
		// capacity 8 gives capacity 20. The arrays never shrink.
		if(keyBuffer.getSize() > capacity) {
			int arrayCapacity = keyBuffer.getSize();
			actions = new int[arrayCapacity];
			keyCodes = new int[arrayCapacity];
			
			capacity = arrayCapacity;
			Log.i("Stem", "JNI Buffer Expanded " + String.valueOf(arrayCapacity));
		}

		System.arraycopy(keyBuffer.actions, 0, actions, 0, keyBuffer.getSize());
		System.arraycopy(keyBuffer.keyCodes, 0, keyCodes, 0, keyBuffer.getSize());

		count = keyBuffer.getSize();
	}
}
