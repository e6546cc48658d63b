/*
 * Holds fixed arrays of attribute resource ids, plus int constants giving each attribute's
 * position in its array. Each index constant must equal the position of its id in the matching
 * array. For example, ATTRS_010100D4 is {16842964, 2130772047, 2130772048}, and
 * ATTRS_010100D4_7F01004F = 1 names its second entry. Ids in every array ascend, so inserting an
 * id shifts every later index of that array, and an index is only valid against its own array.
 */
package com.lordera.sip;

/**
 * Attribute id arrays for styled views and, for each array, the index of every attribute in it.
 * Names carry the resource ids in hex: ATTRS_&lt;first id&gt; for an array, ATTRS_&lt;first id&gt;_&lt;attribute id&gt; for an index.
 */
public final class StyleableIds {
	/**
	 * Positions in the five-entry ATTRS_7F010000_SHORT. The same ids sit at the same positions in
	 * ATTRS_7F010000, because the short array repeats that array's first five entries in order.
	 */
	public static final int ATTRS_7F010000_SHORT_7F010001 = 1;
	public static final int ATTRS_7F010000_SHORT_7F010000 = 0;
	/**
	 * ATTRS_010100D4 puts one 0x0101 id at position 0, followed by 0x7F01004F at 1 and 0x7F010050
	 * at 2.
	 */
	public static final int ATTRS_010100D4_010100D4 = 0;
	public static final int ATTRS_010100D4_7F010050 = 2;
	public static final int ATTRS_010100D4_7F01004F = 1;
	/**
	 * All six ids of ATTRS_0101000E, at positions 0 to 5 in id order: 0x0E, 0xD0, 0x194, 0x1DE,
	 * 0x1DF, 0x1E0.
	 */
	public static final int ATTRS_0101000E_010101E0 = 5;
	public static final int ATTRS_0101000E_0101000E = 0;
	public static final int ATTRS_0101000E_010100D0 = 1;
	public static final int ATTRS_0101000E_010101DE = 3;
	public static final int ATTRS_0101000E_010101DF = 4;
	public static final int ATTRS_0101000E_01010194 = 2;
	/**
	 * ATTRS_01010002 shares the ids 0x0101000E, 0x010100D0, 0x01010194, 0x010101DE and 0x010101DF
	 * with ATTRS_0101000E, but at other positions (for example 0x01010194 is 4 here and 2 there).
	 * Its remaining indices appear further down.
	 */
	public static final int ATTRS_01010002_010102FB = 14;
	public static final int ATTRS_01010002_01010389 = 16;
	public static final int ATTRS_01010002_010102FC = 15;
	public static final int ATTRS_01010002_010101E3 = 9;
	public static final int ATTRS_01010002_010101E5 = 11;
	public static final int ATTRS_01010002_01010106 = 3;
	public static final int ATTRS_01010002_0101000E = 1;
	public static final int ATTRS_01010002_01010002 = 0;
	public static final int ATTRS_01010002_010100D0 = 2;
	public static final int ATTRS_01010002_010101DE = 5;
	public static final int ATTRS_01010002_010101E4 = 10;
	public static final int ATTRS_01010002_0101026F = 12;
	/**
	 * ATTRS_01010057 holds 0x01010057 at 0, then the unbroken run 0x7F010006 to 0x7F010039. A
	 * custom id's index is therefore the id minus 0x7F010005; for example, 0x7F01000F gives 0x0F -
	 * 0x05 = 10.
	 */
	public static final int ATTRS_01010057_7F01000F = 10;
	public static final int ATTRS_01010057_7F01000D = 8;
	public static final int ATTRS_01010057_7F01000B = 6;
	public static final int ATTRS_01010057_7F01000A = 5;
	public static final int ATTRS_01010057_7F010007 = 2;
	public static final int ATTRS_01010057_7F010006 = 1;
	public static final int ATTRS_01010057_7F010008 = 3;
	public static final int ATTRS_01010057_7F01000C = 7;
	public static final int ATTRS_01010057_7F01002B = 38;
	public static final int ATTRS_01010057_7F01002A = 37;
	public static final int ATTRS_01010057_7F010010 = 11;
	public static final int ATTRS_01010057_7F010011 = 12;
	public static final int ATTRS_01010057_7F010014 = 15;
	public static final int ATTRS_01010057_7F010013 = 14;
	public static final int ATTRS_01010057_7F010016 = 17;
	public static final int ATTRS_01010057_7F010018 = 19;
	public static final int ATTRS_01010057_7F010017 = 18;
	public static final int ATTRS_01010057_7F010015 = 16;
	public static final int ATTRS_01010057_7F010012 = 13;
	public static final int ATTRS_01010057_7F010009 = 4;
	public static final int ATTRS_01010057_7F010030 = 43;
	public static final int ATTRS_01010057_7F010038 = 51;
	public static final int ATTRS_01010057_7F010037 = 50;
	public static final int ATTRS_01010057_01010057 = 0;
	public static final int ATTRS_01010057_7F010019 = 20;
	public static final int ATTRS_01010057_7F010029 = 36;
	/**
	 * Rest of the ATTRS_01010002 indices. 0x010101E0 is not in that array, so positions 6 and 7
	 * hold 0x1DF and 0x1E1.
	 */
	public static final int ATTRS_01010002_010101DF = 6;
	public static final int ATTRS_01010002_010102D9 = 13;
	public static final int ATTRS_01010002_010101E1 = 7;
	public static final int ATTRS_01010002_010101E2 = 8;
	public static final int ATTRS_01010002_01010194 = 4;
	/**
	 * ATTRS_7F010047 is eight consecutive ids, 0x7F010047 to 0x7F01004E. The index is the id minus
	 * 0x7F010047; for example, 0x4A - 0x47 = 3.
	 */
	public static final int ATTRS_7F010047_7F01004A = 3;
	public static final int ATTRS_7F010047_7F010048 = 1;
	public static final int ATTRS_7F010047_7F01004B = 4;
	public static final int ATTRS_7F010047_7F01004D = 6;
	public static final int ATTRS_7F010047_7F010047 = 0;
	public static final int ATTRS_7F010047_7F01004E = 7;
	public static final int ATTRS_7F010047_7F010049 = 2;
	public static final int ATTRS_7F010047_7F01004C = 5;
	/**
	 * ATTRS_010100AF ids are not consecutive (0xAF, 0x175, 0x176, 0x17B, 0x262, 0x2AC, 0x2AD,
	 * 0x3FD), so these positions cannot be computed from the ids and simply follow the array
	 * order.
	 */
	public static final int ATTRS_010100AF_010102AC = 5;
	public static final int ATTRS_010100AF_01010175 = 1;
	public static final int ATTRS_010100AF_010102AD = 6;
	public static final int ATTRS_010100AF_01010262 = 4;
	public static final int ATTRS_010100AF_010100AF = 0;
	public static final int ATTRS_010100AF_01010176 = 2;
	public static final int ATTRS_010100AF_010103FD = 7;
	public static final int ATTRS_010100AF_0101017B = 3;
	/**
	 * 0x7F010039 is the last of ATTRS_01010057's 53 entries, hence index 52.
	 */
	public static final int ATTRS_01010057_7F010039 = 52;
	public static final int ATTRS_01010057_7F01000E = 9;
	public static final int ATTRS_7F010000_7F010002 = 2;
	/**
	 * ATTRS_7F01005D spans 0x7F01005D to 0x7F010067 with no gaps, giving eleven entries. For
	 * example, 0x7F010064 sits at 0x64 - 0x5D = 7.
	 */
	public static final int ATTRS_7F01005D_7F010064 = 7;
	public static final int ATTRS_7F01005D_7F010067 = 10;
	public static final int ATTRS_7F01005D_7F010066 = 9;
	public static final int ATTRS_7F01005D_7F010065 = 8;
	public static final int ATTRS_7F01005D_7F01005D = 0;
	public static final int ATTRS_7F01005D_7F01005E = 1;
	public static final int ATTRS_7F01005D_7F010060 = 3;
	public static final int ATTRS_7F01005D_7F010061 = 4;
	public static final int ATTRS_7F01005D_7F010062 = 5;
	public static final int ATTRS_7F01005D_7F010063 = 6;
	public static final int ATTRS_7F01005D_7F01005F = 2;
	/**
	 * ATTRS_7F010051 is twelve consecutive ids, 0x7F010051 to 0x7F01005C, so the index is the id
	 * minus 0x7F010051; for example, 0x5C - 0x51 = 11.
	 */
	public static final int ATTRS_7F010051_7F010051 = 0;
	public static final int ATTRS_7F010051_7F010052 = 1;
	public static final int ATTRS_7F010051_7F010055 = 4;
	public static final int ATTRS_7F010051_7F010056 = 5;
	public static final int ATTRS_7F010051_7F01005C = 11;
	public static final int ATTRS_7F010051_7F01005A = 9;
	public static final int ATTRS_7F010051_7F010057 = 6;
	public static final int ATTRS_7F010051_7F010059 = 8;
	public static final int ATTRS_7F010051_7F010058 = 7;
	public static final int ATTRS_7F010051_7F010053 = 2;
	public static final int ATTRS_7F010051_7F010054 = 3;
	public static final int ATTRS_7F010051_7F01005B = 10;
	/**
	 * Remaining ATTRS_01010057 indices, still computed as the id minus 0x7F010005. For example,
	 * 0x7F01002D (0x2D = 45) gives 40.
	 */
	public static final int ATTRS_01010057_7F01002D = 40;
	public static final int ATTRS_01010057_7F01002F = 42;
	public static final int ATTRS_01010057_7F01002C = 39;
	public static final int ATTRS_01010057_7F010036 = 49;
	public static final int ATTRS_01010057_7F010023 = 30;
	public static final int ATTRS_01010057_7F010024 = 31;
	public static final int ATTRS_01010057_7F010025 = 32;
	public static final int ATTRS_01010057_7F01002E = 41;
	public static final int ATTRS_01010057_7F010022 = 29;
	public static final int ATTRS_01010057_7F010021 = 28;
	public static final int ATTRS_01010057_7F01001B = 22;
	public static final int ATTRS_01010057_7F010026 = 33;
	public static final int ATTRS_01010057_7F01001D = 24;
	public static final int ATTRS_01010057_7F01001C = 23;
	public static final int ATTRS_01010057_7F01001E = 25;
	public static final int ATTRS_01010057_7F01001F = 26;
	public static final int ATTRS_01010057_7F010020 = 27;
	public static final int ATTRS_01010057_7F010032 = 45;
	public static final int ATTRS_01010057_7F010033 = 46;
	public static final int ATTRS_01010057_7F010034 = 47;
	public static final int ATTRS_01010057_7F01001A = 21;
	public static final int ATTRS_01010057_7F010027 = 34;
	public static final int ATTRS_01010057_7F010028 = 35;
	public static final int ATTRS_01010057_7F010031 = 44;
	public static final int ATTRS_01010057_7F010035 = 48;
	/**
	 * ATTRS_7F010000 has a gap in its ids. 0x7F010000 to 0x7F010005 take positions 0 to 5, then
	 * 0x7F01003A to 0x7F010046 take 6 to 18. For that second run the index is the id minus
	 * 0x7F010034; for example, 0x40 - 0x34 = 12.
	 */
	public static final int ATTRS_7F010000_7F010003 = 3;
	public static final int ATTRS_7F010000_7F010040 = 12;
	public static final int ATTRS_7F010000_7F010041 = 13;
	public static final int ATTRS_7F010000_7F01003B = 7;
	public static final int ATTRS_7F010000_7F010005 = 5;
	public static final int ATTRS_7F010000_7F010004 = 4;
	public static final int ATTRS_7F010000_7F010042 = 14;
	public static final int ATTRS_7F010000_7F01003E = 10;
	public static final int ATTRS_7F010000_7F010044 = 16;
	public static final int ATTRS_7F010000_7F010046 = 18;
	public static final int ATTRS_7F010000_7F01003F = 11;
	public static final int ATTRS_7F010000_7F01003A = 6;
	public static final int ATTRS_7F010000_7F010045 = 17;
	public static final int ATTRS_7F010000_7F010043 = 15;
	public static final int ATTRS_7F010000_7F01003D = 9;
	public static final int ATTRS_7F010000_7F010001 = 1;
	public static final int ATTRS_7F010000_7F01003C = 8;
	public static final int ATTRS_7F010000_7F010000 = 0;
	/**
	 * Sole entry of the one-element ATTRS_0101013F.
	 */
	public static final int ATTRS_0101013F_0101013F = 0;
	public static final int ATTRS_7F010000_SHORT_7F010002 = 2;
	public static final int ATTRS_7F010000_SHORT_7F010003 = 3;
	public static final int ATTRS_7F010000_SHORT_7F010004 = 4;
	/**
	 * Nineteen ascending entries. The jump after the sixth entry is the gap between the two id
	 * runs that the index constants describe.
	 */
	public static final int[] ATTRS_7F010000 = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130772026,
			2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035,
			2130772036, 2130772037, 2130772038};
	public static final int[] ATTRS_0101013F = {16843071};
	public static final int[] ATTRS_7F010000_SHORT = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
	public static final int[] ATTRS_010100D4 = {16842964, 2130772047, 2130772048};
	public static final int[] ATTRS_0101000E = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	/**
	 * Seventeen entries, matching indices 0 to 16 spread over the two ATTRS_01010002 groups.
	 */
	public static final int[] ATTRS_01010002 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
			16843234, 16843235, 16843236, 16843237, 16843375, 16843481, 16843515, 16843516, 16843657};
	/**
	 * Eight consecutive ids, one for each ATTRS_7F010047 index 0 to 7.
	 */
	public static final int[] ATTRS_7F010047 = {2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045,
			2130772046};
	public static final int[] ATTRS_010100AF = {16842927, 16843125, 16843126, 16843131, 16843362, 16843436, 16843437, 16843773};
	/**
	 * Fifty-three entries: one platform-range id followed by 52 consecutive 0x7F01 ids.
	 */
	public static final int[] ATTRS_01010057 = {16842839, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
			2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988,
			2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
			2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006,
			2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015,
			2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024,
			2130772025};
	public static final int[] ATTRS_7F01005D = {2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067,
			2130772068, 2130772069, 2130772070, 2130772071};
	/**
	 * The tab strip's attributes (ViewPagerExtensions in res/values/attrs.xml), read by index in
	 * FixedTabsView and ViewPagerTabButton.
	 */
	public static final int[] attrIdsF = R.styleable.ViewPagerExtensions;
	/**
	 * Twelve consecutive ids, one for each ATTRS_7F010051 index 0 to 11.
	 */
	public static final int[] ATTRS_7F010051 = {2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055,
			2130772056, 2130772057, 2130772058, 2130772059, 2130772060};
}
