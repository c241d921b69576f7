/*
 * Two string resource IDs; STRING_0 is one above STRING_1.
 */
package com.brisalin.dragontower;

/**
 * リソースID定数
 */
public final class StringIds {
	public static final int STRING_0 = 2131099649;
	public static final int STRING_1 = 2131099648;
}
