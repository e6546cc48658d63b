/*
 * Maps names to int layout constants in two numeric blocks that never overlap. The LAYOUT_7F03xxxx
 * values lie in 2130903040 to 2130903150 and the layoutNNN values in 2130968576 to 2130968600, so
 * every layoutNNN is larger than every LAYOUT_7F03xxxx. The two block starts differ by exactly
 * 65536, one step in the byte above the low 16 bits. Since no value repeats across the groups,
 * constants from both can appear as labels in one switch without clashing.
 */
package com.lordera.sip;

/**
 * 136 constants in two groups. The 25 layoutNNN values run without a gap from 2130968576 to
 * 2130968600; each suffix is the offset from the first, so layout024 = 2130968576 + 24. The 111
 * LAYOUT_7F03xxxx values follow. All are compile-time constants copied into the classes that read
 * them, so those classes must be recompiled after any change.
 */
public final class LayoutIds {
  /**
   * 2130968576 is 0x7F040000, whose low 16 bits are zero, so each layoutNNN suffix is also its low
   * 16 bits written in decimal. For example, layout016 = 0x7F040010 because 16 = 0x10.
   */
  public static final int layout000 = 2130968576;
  
  public static final int layout001 = 2130968577;
  
  public static final int layout002 = 2130968578;
  
  public static final int layout003 = 2130968579;
  
  public static final int layout004 = 2130968580;
  
  public static final int layout005 = 2130968581;
  
  public static final int layout006 = 2130968582;
  
  public static final int layout007 = 2130968583;
  
  public static final int layout008 = 2130968584;
  
  public static final int layout009 = 2130968585;
  
  public static final int layout010 = 2130968586;
  
  public static final int layout011 = 2130968587;
  
  public static final int layout012 = 2130968588;
  
  public static final int layout013 = 2130968589;
  
  public static final int layout014 = 2130968590;
  
  public static final int layout015 = 2130968591;
  
  public static final int layout016 = 2130968592;
  
  public static final int layout017 = 2130968593;
  
  public static final int layout018 = 2130968594;
  
  public static final int layout019 = 2130968595;
  
  public static final int layout020 = 2130968596;
  
  public static final int layout021 = 2130968597;
  
  public static final int layout022 = 2130968598;
  
  public static final int layout023 = 2130968599;
  
  /**
   * layout024 is the highest of its group. The next value, 2130968601 (0x7F040019), is still free
   * and would extend the run without a gap.
   */
  public static final int layout024 = 2130968600;

  /**
   * The 111 LAYOUT_7F03xxxx IDs share type byte 0x03. Among them every entry index from 0x00 to
   * 0x6E appears exactly once, with no gaps or duplicates. A new layout therefore takes index 0x6F,
   * 2130903151, to keep the set contiguous. As with the other tables, these are inlined literals, so
   * callers need recompiling after any renumbering.
   */
    public static final int LAYOUT_7F03001A = 2130903066;
    public static final int LAYOUT_7F03001B = 2130903067;
    public static final int LAYOUT_7F03001C = 2130903068;
    public static final int LAYOUT_7F03001D = 2130903069;
    public static final int LAYOUT_7F03001E = 2130903070;
    public static final int LAYOUT_7F03001F = 2130903071;
    public static final int LAYOUT_7F030020 = 2130903072;
    public static final int LAYOUT_7F030021 = 2130903073;
    public static final int LAYOUT_7F030022 = 2130903074;
    public static final int LAYOUT_7F030023 = 2130903075;
    public static final int LAYOUT_7F030024 = 2130903076;
    public static final int LAYOUT_7F030025 = 2130903077;
    public static final int LAYOUT_7F030026 = 2130903078;
    public static final int LAYOUT_7F030027 = 2130903079;
    public static final int LAYOUT_7F030028 = 2130903080;
    public static final int LAYOUT_7F030029 = 2130903081;
    public static final int LAYOUT_7F03002A = 2130903082;
    public static final int LAYOUT_7F03002B = 2130903083;
    public static final int LAYOUT_7F03002C = 2130903084;
    public static final int LAYOUT_7F03002D = 2130903085;
    public static final int LAYOUT_7F03002E = 2130903086;
    public static final int LAYOUT_7F03002F = 2130903087;
    public static final int LAYOUT_7F030030 = 2130903088;
    public static final int LAYOUT_7F030031 = 2130903089;
    public static final int LAYOUT_7F030032 = 2130903090;
    public static final int LAYOUT_7F030033 = 2130903091;
    /**
     * The LAYOUT_7F03xxxx fields are declared in seven runs rather than in numeric order: 1A to
     * 33, then 00 alone, 4E to 67, 34 to 4D, 01 alone, 68 to 6E and finally 02 to 19.
     * LAYOUT_7F030000 holds the lowest value, 2130903040 = 0x7F030000, the base of the group.
     */
    public static final int LAYOUT_7F030000 = 2130903040;
    /**
     * Each name spells its own value in hex. For example, LAYOUT_7F03004E = 0x7F030000 + 0x4E =
     * 2130903040 + 78 = 2130903118. Changing a number without renaming the field, or renaming
     * without changing the number, breaks that match.
     */
    public static final int LAYOUT_7F03004E = 2130903118;
    public static final int LAYOUT_7F03004F = 2130903119;
    public static final int LAYOUT_7F030050 = 2130903120;
    public static final int LAYOUT_7F030051 = 2130903121;
    public static final int LAYOUT_7F030052 = 2130903122;
    public static final int LAYOUT_7F030053 = 2130903123;
    public static final int LAYOUT_7F030054 = 2130903124;
    public static final int LAYOUT_7F030055 = 2130903125;
    public static final int LAYOUT_7F030056 = 2130903126;
    public static final int LAYOUT_7F030057 = 2130903127;
    public static final int LAYOUT_7F030058 = 2130903128;
    public static final int LAYOUT_7F030059 = 2130903129;
    public static final int LAYOUT_7F03005A = 2130903130;
    public static final int LAYOUT_7F03005B = 2130903131;
    public static final int LAYOUT_7F03005C = 2130903132;
    public static final int LAYOUT_7F03005D = 2130903133;
    public static final int LAYOUT_7F03005E = 2130903134;
    public static final int LAYOUT_7F03005F = 2130903135;
    public static final int LAYOUT_7F030060 = 2130903136;
    public static final int LAYOUT_7F030061 = 2130903137;
    public static final int LAYOUT_7F030062 = 2130903138;
    public static final int LAYOUT_7F030063 = 2130903139;
    public static final int LAYOUT_7F030064 = 2130903140;
    public static final int LAYOUT_7F030065 = 2130903141;
    public static final int LAYOUT_7F030066 = 2130903142;
    public static final int LAYOUT_7F030067 = 2130903143;
    /**
     * This run, 0x34 to 0x4D, holds 26 values from 2130903092 to 2130903117. It fills the span
     * between the 1A to 33 run above and the 4E to 67 run.
     */
    public static final int LAYOUT_7F030034 = 2130903092;
    public static final int LAYOUT_7F030035 = 2130903093;
    public static final int LAYOUT_7F030036 = 2130903094;
    public static final int LAYOUT_7F030037 = 2130903095;
    public static final int LAYOUT_7F030038 = 2130903096;
    public static final int LAYOUT_7F030039 = 2130903097;
    public static final int LAYOUT_7F03003A = 2130903098;
    public static final int LAYOUT_7F03003B = 2130903099;
    public static final int LAYOUT_7F03003C = 2130903100;
    public static final int LAYOUT_7F03003D = 2130903101;
    public static final int LAYOUT_7F03003E = 2130903102;
    public static final int LAYOUT_7F03003F = 2130903103;
    public static final int LAYOUT_7F030040 = 2130903104;
    public static final int LAYOUT_7F030041 = 2130903105;
    public static final int LAYOUT_7F030042 = 2130903106;
    public static final int LAYOUT_7F030043 = 2130903107;
    public static final int LAYOUT_7F030044 = 2130903108;
    public static final int LAYOUT_7F030045 = 2130903109;
    public static final int LAYOUT_7F030046 = 2130903110;
    public static final int LAYOUT_7F030047 = 2130903111;
    public static final int LAYOUT_7F030048 = 2130903112;
    public static final int LAYOUT_7F030049 = 2130903113;
    public static final int LAYOUT_7F03004A = 2130903114;
    public static final int LAYOUT_7F03004B = 2130903115;
    public static final int LAYOUT_7F03004C = 2130903116;
    public static final int LAYOUT_7F03004D = 2130903117;
    /**
     * LAYOUT_7F030001 stands alone between two runs. Together with LAYOUT_7F030000 it takes the
     * two lowest indices, so the 02 to 19 run at the end starts at the next one.
     */
    public static final int LAYOUT_7F030001 = 2130903041;
    /**
     * LAYOUT_7F030068 to LAYOUT_7F03006E close the top of the group. LAYOUT_7F03006E, at
     * 2130903150, is the group's largest value and lies 65426 below layout000.
     */
    public static final int LAYOUT_7F030068 = 2130903144;
    public static final int LAYOUT_7F030069 = 2130903145;
    public static final int LAYOUT_7F03006A = 2130903146;
    public static final int LAYOUT_7F03006B = 2130903147;
    public static final int LAYOUT_7F03006C = 2130903148;
    public static final int LAYOUT_7F03006D = 2130903149;
    public static final int LAYOUT_7F03006E = 2130903150;
    /**
     * The closing run, 0x02 to 0x19, holds 24 values from 2130903042 to 2130903065. Its top value
     * meets LAYOUT_7F03001A (2130903066) at the head of the list.
     */
    public static final int LAYOUT_7F030002 = 2130903042;
    public static final int LAYOUT_7F030003 = 2130903043;
    public static final int LAYOUT_7F030004 = 2130903044;
    public static final int LAYOUT_7F030005 = 2130903045;
    public static final int LAYOUT_7F030006 = 2130903046;
    public static final int LAYOUT_7F030007 = 2130903047;
    public static final int LAYOUT_7F030008 = 2130903048;
    public static final int LAYOUT_7F030009 = 2130903049;
    public static final int LAYOUT_7F03000A = 2130903050;
    public static final int LAYOUT_7F03000B = 2130903051;
    public static final int LAYOUT_7F03000C = 2130903052;
    public static final int LAYOUT_7F03000D = 2130903053;
    public static final int LAYOUT_7F03000E = 2130903054;
    public static final int LAYOUT_7F03000F = 2130903055;
    public static final int LAYOUT_7F030010 = 2130903056;
    public static final int LAYOUT_7F030011 = 2130903057;
    public static final int LAYOUT_7F030012 = 2130903058;
    public static final int LAYOUT_7F030013 = 2130903059;
    public static final int LAYOUT_7F030014 = 2130903060;
    public static final int LAYOUT_7F030015 = 2130903061;
    public static final int LAYOUT_7F030016 = 2130903062;
    public static final int LAYOUT_7F030017 = 2130903063;
    public static final int LAYOUT_7F030018 = 2130903064;
    /**
     * LAYOUT_7F030019 is the last field declared but not the largest. Numerically it sits right
     * below LAYOUT_7F03001A, the first field declared.
     */
    public static final int LAYOUT_7F030019 = 2130903065;
}
