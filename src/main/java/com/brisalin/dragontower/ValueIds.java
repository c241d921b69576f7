/*
 * Holds one resource ID constant, ID_0, for this package.
 */
package com.brisalin.dragontower;

/**
 * リソースID定数
 */
public final class ValueIds {
	public static final int ID_0 = 2131034112;
}
