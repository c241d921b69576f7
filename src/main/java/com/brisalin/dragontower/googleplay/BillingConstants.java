/*
 * Holds the sentinel that RestoreRequest falls back to when a Market response has no REQUEST_ID.
 */
package com.brisalin.dragontower.googleplay;

class BillingConstants {
	/**
	 * The REQUEST_ID of a request that the Market gave none for.
	 */
	static final long INVALID_REQUEST_ID = -1;
}
