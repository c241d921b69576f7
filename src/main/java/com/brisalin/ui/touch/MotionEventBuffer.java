/*
 * Growable parallel arrays of touch samples, each an action code, a pointer id and an x and y
 * position at the same index. add doubles all four arrays when full and copies the old entries
 * across. clear resets the count but keeps the arrays and capacity.
 */
package com.brisalin.ui.touch;

import android.util.Log;

public class MotionEventBuffer {
	private int capacity = 8;
	private int count = 0;
	
	public int[] actions = new int[capacity];
	public int[] pointerIds = new int[capacity];
	public float[] xs = new float[capacity];
	public float[] ys = new float[capacity];
	
	/**
	 * All four arrays grow together so one index stays valid in each; when 8 entries are full, the
	 * ninth add grows capacity to 16.
	 */
	private void grow() {
		int newCapacity = capacity * 2;
		int[] newActions = new int[newCapacity];
		int[] newPointerIds = new int[newCapacity];
		float[] newXs = new float[newCapacity];
		float[] newYs = new float[newCapacity];

		System.arraycopy(actions, 0, newActions, 0, capacity);
		System.arraycopy(pointerIds, 0, newPointerIds, 0, capacity);
		System.arraycopy(xs, 0, newXs, 0, capacity);
		System.arraycopy(ys, 0, newYs, 0, capacity);
		
		actions = newActions;
		pointerIds = newPointerIds;
		xs = newXs;
		ys = newYs;
		capacity = newCapacity;
		Log.i("Stem", "Touch Buffer Expanded " + capacity);
	}
	
	private boolean isFull() {
		return count >= capacity;
	}
	
	public void clear() {
		count = 0;
	}
	
	public void add(int actionCode, int pointerId, float x, float y) {
		if(isFull()) {
			grow();
		}
		
		actions[count] = actionCode;
		pointerIds[count] = pointerId;
		xs[count] = x;
		ys[count] = y;
		++count;
	}
	
	public int getCount() {
		return count;
	}
}
