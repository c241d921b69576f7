package com.brisalin.billing;

public enum PurchaseState {

	PURCHASED, USED, CANCELED, REFUNDED;

	public static PurchaseState fromOrdinal(int s) {
		PurchaseState[] states = PurchaseState.values();
		// Ordinals 0 to 3 map directly; anything else, such as -1 or 4, gives CANCELED.
		return (s < 0 || s >= states.length) ? CANCELED : states[s];
	}
}
