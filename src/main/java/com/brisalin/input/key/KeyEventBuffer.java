/*
 * Growable parallel arrays of key actions and key codes. Only the first getSize() entries are
 * valid, and clear keeps the arrays.
 */
package com.brisalin.input.key;

import android.util.Log;

public class KeyEventBuffer {
	private int capacity = 8;
	private int count = 0;
	
	public int[] actions = new int[capacity];
	public int[] keyCodes = new int[capacity];
	
	private void grow() {
		// Doubling keeps add cheap on average; when 8 entries are full, the ninth add grows
		// capacity to 16.
		int newCapacity = capacity * 2;
		int[] newActions = new int[newCapacity];
		int[] newKeyCodes = new int[newCapacity];

		System.arraycopy(actions, 0, newActions, 0, capacity);
		System.arraycopy(keyCodes, 0, newKeyCodes, 0, capacity);
		
		actions = newActions;
		keyCodes = newKeyCodes;
		capacity = newCapacity;
		Log.i("Stem", "Touch Buffer Expanded " + capacity);
	}
	
	private boolean isFull() {
		return count >= capacity;
	}
	
	public void clear() {
		count = 0;
	}
	
	public void add(int actionCode, int keyCode) {
		if(isFull()) {
			grow();
		}
		
		actions[count] = actionCode;
		keyCodes[count] = keyCode;
		++count;
	}
	
	public int getSize() {
		return count;
	}
}
