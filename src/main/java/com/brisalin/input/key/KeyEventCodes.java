/*
 * Action codes sent along with key events, plus a NONE marker.
 */
package com.brisalin.input.key;

public class KeyEventCodes {
	public static final int NONE = -1;
	public static final int ACTION_OTHER = 0xffaa0000;
	public static final int ACTION_DOWN = 0xffaa0001;
	public static final int ACTION_UP = 0xffaa0002;
}
