/*
 * Holds the code that replaces the back key, and a KeyEventCodes reference.
 */
package com.brisalin.input.key;

class KeyMapping {
	public static final int BACK_KEY_REPLACEMENT = 0xff00;
	final KeyEventCodes codes;
	KeyMapping(KeyEventCodes codes) {
		this.codes = codes;
	}
}
