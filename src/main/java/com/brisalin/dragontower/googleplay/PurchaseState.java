package com.brisalin.dragontower.googleplay;

public enum PurchaseState {
    PURCHASED,
    CANCELED,
    REFUNDED;

    //Converts from an ordinal value to the PurchaseState
    public static PurchaseState fromIndex(int index) {
    	// An out-of-range index becomes CANCELED, which BillingDispatcher treats as a no-op.
    	PurchaseState[] values = values();
        if (index >= 0 && index < values.length) {
            return values[index];
        } else {
            return CANCELED;
        }
    }
}
