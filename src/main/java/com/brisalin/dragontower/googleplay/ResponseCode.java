/*
 * Billing response codes are looked up by ordinal: fromCode(0) gives RESULT_OK, while any index
 * outside 0 to 6, such as 7 or -1, falls back to RESULT_ERROR.
 */
package com.brisalin.dragontower.googleplay;

public enum ResponseCode {
    RESULT_OK,
    RESULT_USER_CANCELED,
    RESULT_SERVICE_UNAVAILABLE,
    RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE,
    RESULT_DEVELOPER_ERROR,
    RESULT_ERROR;


    public static ResponseCode fromCode(int index) {
    	ResponseCode[] values = values();
        if (index >= 0 && index < values.length) {
            return values[index];
        } else {
            return RESULT_ERROR;
        }
    }
}
