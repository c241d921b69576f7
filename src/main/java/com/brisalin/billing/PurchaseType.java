/*
 * Enumerates the two purchase kinds, buying and using an item.
 */
package com.brisalin.billing;

public enum PurchaseType {

	BUY, USE
}
