/*
 * Converts Android touch events into flat samples and forwards them to native code in batches.
 * onMotionEvent maps the action and records samples under lock. flush copies the buffer into the
 * JNI buffer and clears it under the same lock. It then calls dispatchMotionEvent outside the
 * lock.
 */
package com.brisalin.ui.touch;

import android.view.MotionEvent;

public class MotionEventManager {
	private Object lock = new Object();
	private final MotionEventBuffer motionBuffer = new MotionEventBuffer();
	private final MotionEventJniBuffer jniBuffer = new MotionEventJniBuffer();
	
	private int toActionCode(MotionEvent event) {
		// Masking drops the pointer index bits, so first and later pointer downs both map to
		// ACTION_DOWN, and likewise for ups; cancel and other actions give NONE.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			return MotionEventCodes.ACTION_DOWN;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			return MotionEventCodes.ACTION_UP;
		case MotionEvent.ACTION_MOVE:
			return MotionEventCodes.ACTION_MOVE;
		}
		return MotionEventCodes.NONE;
	}
	
	private void addMotionEvent(int actionCode, int pointerId, float x, float y) {
		synchronized(lock) {
			motionBuffer.add(actionCode, pointerId, x, y);
		}
	}
	
	public void flush() {
		synchronized(lock) {
			jniBuffer.copyFrom(motionBuffer);
			motionBuffer.clear();
		}
		
		if(jniBuffer.getCount() != 0) {
			dispatchMotionEvent(jniBuffer.getCount(), jniBuffer.actions, jniBuffer.pointerIds, jniBuffer.xs, jniBuffer.ys);
		}
	}
	
	public boolean onMotionEvent(MotionEvent e) {
		int pointerCount;
		int actionCode;

		pointerCount = e.getPointerCount();
		actionCode = toActionCode(e);

		// A move event carries every active pointer, so one sample is added for each pointer whose
		// id is below MAX_POINTERS.
		if (actionCode == MotionEventCodes.ACTION_MOVE) {
			for (int i = 0; i < pointerCount; ++i) {
				int pointerId = e.getPointerId(i);
				if (pointerId < MotionEventCodes.MAX_POINTERS) {
					int p = e.findPointerIndex(pointerId);
					addMotionEvent(actionCode, pointerId,
							e.getX(p), e.getY(p));
				}

			}
		} else {
			// Other actions concern a single pointer, whose index is packed into the action bits;
			// a second finger going down at index 1 gives p = 1.
			int p = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = e.getPointerId(p);
			
			if (pointerId < MotionEventCodes.MAX_POINTERS) {
				addMotionEvent(actionCode, pointerId, e.getX(p),
						e.getY(p));
			}
		}
		return true;
	}

	public native void dispatchMotionEvent(int count, int[] actions, int[] pointerIds, float[] xs, float[] ys);

}
