/*
 * Codes sent with touch samples: the action codes, a NONE marker for unmapped actions, and
 * MAX_POINTERS, the exclusive upper bound on pointer ids that get recorded.
 */
package com.brisalin.ui.touch;

public class MotionEventCodes {
	public static final int NONE = -1;
	public static final int MAX_POINTERS = 4;

	public static final int POINTER_DOWN = 0xffa00000;
	public static final int POINTER_UP = 0xffa00004;

	public static final int ACTION_UNKNOWN = 0xff0a0000;
	public static final int ACTION_DOWN = 0xff0a0001;
	public static final int ACTION_MOVE = 0xff0a0002;
	public static final int ACTION_UP = 0xff0a0003;
}
