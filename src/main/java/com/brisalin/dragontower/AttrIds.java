package com.brisalin.dragontower;

/**
 * リソースID定数
 */
public final class AttrIds {
	
}
