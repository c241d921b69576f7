/*
 * Keeps a snapshot of a MotionEventBuffer in its own arrays. MotionEventManager.flush passes these
 * arrays to native code while the source buffer is cleared and refilled.
 */
package com.brisalin.ui.touch;

import android.util.Log;

public class MotionEventJniBuffer {
	private int capacity = 8;
	private int count = 0;
	
	public int[] actions = new int[capacity];
	public int[] pointerIds = new int[capacity];
	public float[] xs = new float[capacity];
	public float[] ys = new float[capacity];
	
	private void clear() {
		count = 0;
	}
	
	public int getCount() {
		return count;
	}
	
	public void copyFrom(MotionEventBuffer touchBuffer) {
		clear();
		// Reallocated only when the source holds more entries, sized exactly to that count; 12
		// entries with capacity 8 gives capacity 12. The arrays never shrink, and values past
		// count are left stale.
		if(touchBuffer.getCount() > capacity) {
			int arrayCapacity = touchBuffer.getCount();
			actions = new int[arrayCapacity];
			pointerIds = new int[arrayCapacity];
			xs = new float[arrayCapacity];
			ys = new float[arrayCapacity];
			
			capacity = arrayCapacity;
			Log.i("Stem", "JNI Buffer Expanded " + String.valueOf(arrayCapacity));
		}

		System.arraycopy(touchBuffer.actions, 0, actions, 0, touchBuffer.getCount());
		System.arraycopy(touchBuffer.pointerIds, 0, pointerIds, 0, touchBuffer.getCount());
		System.arraycopy(touchBuffer.xs, 0, xs, 0, touchBuffer.getCount());
		System.arraycopy(touchBuffer.ys, 0, ys, 0, touchBuffer.getCount());

		count = touchBuffer.getCount();
	}
}
