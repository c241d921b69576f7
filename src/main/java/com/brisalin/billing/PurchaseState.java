/*
 * Purchase states; fromOrdinal maps an out-of-range index such as -1 or 4 to CANCELED.
 */
package com.brisalin.billing;

public enum PurchaseState {

	PURCHASED, USED, CANCELED, REFUNDED;

	public static PurchaseState fromOrdinal(int ordinal) {
		PurchaseState[] states = PurchaseState.values();
		return (ordinal < 0 || ordinal >= states.length) ? CANCELED : states[ordinal];
	}
}
