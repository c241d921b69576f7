/*
 * Holds drawable resource IDs as int constants ICON_0 through ICON_66. The values run
 * consecutively with no gap or repeat, so for every n from 0 to 66, ICON_n equals ICON_0 plus n.
 * The names carry only a position, so which image each constant refers to cannot be told from this
 * class.
 */
package com.brisalin.dragontower;

/**
 * リソースIDDrawable定数
 */
public final class DrawableIds {
	/**
	 * The base value; every other ICON constant is this plus its number, so ICON_10 is this plus
	 * 10.
	 */
	public static final int ICON_0 = 2130837504;
	/**
	 * One above ICON_0; the same step of one holds between each later pair.
	 */
	public static final int ICON_1 = 2130837505;
	public static final int ICON_2 = 2130837506;
	public static final int ICON_3 = 2130837507;
	public static final int ICON_4 = 2130837508;
	public static final int ICON_5 = 2130837509;
	public static final int ICON_6 = 2130837510;
	public static final int ICON_7 = 2130837511;
	public static final int ICON_8 = 2130837512;
	public static final int ICON_9 = 2130837513;
	public static final int ICON_10 = 2130837514;
	public static final int ICON_11 = 2130837515;
	public static final int ICON_12 = 2130837516;
	public static final int ICON_13 = 2130837517;
	public static final int ICON_14 = 2130837518;
	public static final int ICON_15 = 2130837519;
	public static final int ICON_16 = 2130837520;
	public static final int ICON_17 = 2130837521;
	public static final int ICON_18 = 2130837522;
	public static final int ICON_19 = 2130837523;
	public static final int ICON_20 = 2130837524;
	public static final int ICON_21 = 2130837525;
	public static final int ICON_22 = 2130837526;
	public static final int ICON_23 = 2130837527;
	public static final int ICON_24 = 2130837528;
	public static final int ICON_25 = 2130837529;
	public static final int ICON_26 = 2130837530;
	public static final int ICON_27 = 2130837531;
	public static final int ICON_28 = 2130837532;
	public static final int ICON_29 = 2130837533;
	public static final int ICON_30 = 2130837534;
	public static final int ICON_31 = 2130837535;
	public static final int ICON_32 = 2130837536;
	/**
	 * The middle of the run, still exactly ICON_0 plus 33.
	 */
	public static final int ICON_33 = 2130837537;
	public static final int ICON_34 = 2130837538;
	public static final int ICON_35 = 2130837539;
	public static final int ICON_36 = 2130837540;
	public static final int ICON_37 = 2130837541;
	public static final int ICON_38 = 2130837542;
	public static final int ICON_39 = 2130837543;
	public static final int ICON_40 = 2130837544;
	public static final int ICON_41 = 2130837545;
	public static final int ICON_42 = 2130837546;
	public static final int ICON_43 = 2130837547;
	public static final int ICON_44 = 2130837548;
	public static final int ICON_45 = 2130837549;
	public static final int ICON_46 = 2130837550;
	public static final int ICON_47 = 2130837551;
	public static final int ICON_48 = 2130837552;
	public static final int ICON_49 = 2130837553;
	public static final int ICON_50 = 2130837554;
	public static final int ICON_51 = 2130837555;
	public static final int ICON_52 = 2130837556;
	public static final int ICON_53 = 2130837557;
	public static final int ICON_54 = 2130837558;
	public static final int ICON_55 = 2130837559;
	public static final int ICON_56 = 2130837560;
	public static final int ICON_57 = 2130837561;
	public static final int ICON_58 = 2130837562;
	public static final int ICON_59 = 2130837563;
	public static final int ICON_60 = 2130837564;
	public static final int ICON_61 = 2130837565;
	public static final int ICON_62 = 2130837566;
	public static final int ICON_63 = 2130837567;
	public static final int ICON_64 = 2130837568;
	public static final int ICON_65 = 2130837569;
	/**
	 * Last of the 67 constants, ICON_0 plus 66.
	 */
	public static final int ICON_66 = 2130837570;
}
