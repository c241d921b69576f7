/*
 * Two layout resource IDs, LAYOUT_1 one above LAYOUT_0.
 */
package com.brisalin.dragontower;

/**
 * リソースIDレイアウト定数
 */
public final class LayoutIds {
	public static final int LAYOUT_0 = 2130903040;
	public static final int LAYOUT_1 = 2130903041;
}
