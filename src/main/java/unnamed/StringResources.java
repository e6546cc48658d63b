/*
 * Holds int constants for string entries, each equal to the hexadecimal number in its own name, so
 * string_7f060000 is 0x7f060000, or 2131099648 in decimal. The declarations follow no numeric
 * order, and the values run from 0x7f060000 up to 0x7f060187, which is 2131100039. Fields with an
 * initializer are compile-time constants that javac inlines into the classes that read them. The
 * blank finals, grouped near the top and bottom of the list, get their values from the static
 * block when the class is first initialized, and only reads of those make the program touch this
 * class at run time.
 */
package unnamed;

/**
 * Declares no methods or constructor, so only its static fields matter; none of them needs an
 * instance to be read.
 */
public final class StringResources {

  /**
   * Blank final, assigned 0x7f060016 (2131099670) in the static block. A reference to it compiles
   * to a field read rather than a literal, so the first such read triggers class initialization.
   */
  public static final int string_7f060016;
  /**
   * Sits out of numeric order like its neighbours. Its place in this list has no effect on its
   * value, which comes only from the matching assignment in the static block.
   */
  public static final int string_7f06000a;
  public static final int string_7f06001a;
  public static final int string_7f060017;
  public static final int string_7f060012;
  public static final int string_7f060019;
  public static final int string_7f06000e;
  public static final int string_7f06000f;
  /**
   * Inline value 0x7f060020, so unlike string_7f06001f and string_7f060024 on either side, it can
   * appear as a switch case label or in an annotation.
   */
  public static final int string_7f060020 = 0x7f060020;
  /**
   * Blank final between two inline fields. Its value, 0x7f06001f, is one less than
   * string_7f060020, but it becomes available only after the static block has run.
   */
  public static final int string_7f06001f;
  public static final int string_7f060024;
  public static final int string_7f060013;
  public static final int string_7f06001b;
  /**
   * Inline again at 0x7f06001c, which is 2131099676, while the surrounding string_7f06001b and
   * string_7f06000b are blank finals.
   */
  public static final int string_7f06001c = 0x7f06001c;
  public static final int string_7f06000b;
  /**
   * From this line the list switches to inline initializers and keeps them until string_7f060022
   * near the end. That whole run consists of compile-time constants, which readers hold as
   * literals rather than looking them up here.
   */
  public static final int string_7f060027 = 0x7f060027;
  public static final int string_7f060041 = 0x7f060041;
  public static final int string_7f060042 = 0x7f060042;
  public static final int string_7f060040 = 0x7f060040;
  /**
   * Values in this run jump around; for example, 0x7f060040 is followed by 0x7f06013a, a step of
   * 250 in decimal. Code that needs these numbers in order has to sort them itself.
   */
  public static final int string_7f06013a = 0x7f06013a;
  public static final int string_7f06017c = 0x7f06017c;
  public static final int string_7f06017b = 0x7f06017b;
  public static final int string_7f0600b7 = 0x7f0600b7;
  public static final int string_7f0600b8 = 0x7f0600b8;
  public static final int string_7f06013e = 0x7f06013e;
  public static final int string_7f0600a9 = 0x7f0600a9;
  public static final int string_7f0600ce = 0x7f0600ce;
  public static final int string_7f06010a = 0x7f06010a;
  public static final int string_7f060109 = 0x7f060109;
  public static final int string_7f060031 = 0x7f060031;
  public static final int string_7f060035 = 0x7f060035;
  public static final int string_7f060034 = 0x7f060034;
  public static final int string_7f060032 = 0x7f060032;
  public static final int string_7f060131 = 0x7f060131;
  public static final int string_7f060133 = 0x7f060133;
  public static final int string_7f06013c = 0x7f06013c;
  public static final int string_7f06013b = 0x7f06013b;
  public static final int string_7f06002f = 0x7f06002f;
  public static final int string_7f060036 = 0x7f060036;
  public static final int string_7f06011f = 0x7f06011f;
  public static final int string_7f06011e = 0x7f06011e;
  public static final int string_7f0600b0 = 0x7f0600b0;
  public static final int string_7f060039 = 0x7f060039;
  public static final int string_7f060132 = 0x7f060132;
  public static final int string_7f06003f = 0x7f06003f;
  public static final int string_7f0600b2 = 0x7f0600b2;
  public static final int string_7f06008d = 0x7f06008d;
  public static final int string_7f06008b = 0x7f06008b;
  public static final int string_7f060124 = 0x7f060124;
  public static final int string_7f060126 = 0x7f060126;
  public static final int string_7f060125 = 0x7f060125;
  public static final int string_7f0600ad = 0x7f0600ad;
  public static final int string_7f06008c = 0x7f06008c;
  public static final int string_7f060071 = 0x7f060071;
  public static final int string_7f06006f = 0x7f06006f;
  public static final int string_7f0600d8 = 0x7f0600d8;
  public static final int string_7f0600d5 = 0x7f0600d5;
  public static final int string_7f0600da = 0x7f0600da;
  public static final int string_7f06007f = 0x7f06007f;
  /**
   * After 0x7f060149 come 0x7f06013f through 0x7f060147 in ascending order, then 0x7f06014a and
   * 0x7f060148, so even this tight group is not sorted.
   */
  public static final int string_7f060149 = 0x7f060149;
  public static final int string_7f06013f = 0x7f06013f;
  public static final int string_7f060140 = 0x7f060140;
  public static final int string_7f060141 = 0x7f060141;
  public static final int string_7f060142 = 0x7f060142;
  public static final int string_7f060143 = 0x7f060143;
  public static final int string_7f060144 = 0x7f060144;
  public static final int string_7f060145 = 0x7f060145;
  public static final int string_7f060146 = 0x7f060146;
  public static final int string_7f060147 = 0x7f060147;
  public static final int string_7f06014a = 0x7f06014a;
  public static final int string_7f060148 = 0x7f060148;
  public static final int string_7f06012d = 0x7f06012d;
  public static final int string_7f060089 = 0x7f060089;
  public static final int string_7f06010d = 0x7f06010d;
  public static final int string_7f060171 = 0x7f060171;
  public static final int string_7f06009c = 0x7f06009c;
  public static final int string_7f060122 = 0x7f060122;
  public static final int string_7f060121 = 0x7f060121;
  public static final int string_7f060066 = 0x7f060066;
  public static final int string_7f0600cc = 0x7f0600cc;
  public static final int string_7f06005c = 0x7f06005c;
  public static final int string_7f06005e = 0x7f06005e;
  public static final int string_7f06005a = 0x7f06005a;
  public static final int string_7f060064 = 0x7f060064;
  public static final int string_7f060056 = 0x7f060056;
  public static final int string_7f060164 = 0x7f060164;
  public static final int string_7f06004d = 0x7f06004d;
  public static final int string_7f06004c = 0x7f06004c;
  public static final int string_7f060054 = 0x7f060054;
  public static final int string_7f06004f = 0x7f06004f;
  public static final int string_7f06004e = 0x7f06004e;
  public static final int string_7f060051 = 0x7f060051;
  public static final int string_7f060050 = 0x7f060050;
  public static final int string_7f060115 = 0x7f060115;
  public static final int string_7f06012f = 0x7f06012f;
  public static final int string_7f0600b6 = 0x7f0600b6;
  public static final int string_7f06013d = 0x7f06013d;
  public static final int string_7f060078 = 0x7f060078;
  public static final int string_7f060079 = 0x7f060079;
  public static final int string_7f060074 = 0x7f060074;
  public static final int string_7f060075 = 0x7f060075;
  public static final int string_7f060077 = 0x7f060077;
  public static final int string_7f060076 = 0x7f060076;
  public static final int string_7f06014b = 0x7f06014b;
  public static final int string_7f0600d4 = 0x7f0600d4;
  public static final int string_7f060112 = 0x7f060112;
  /**
   * 0x7f060009 is 2131099657, the smallest value in the inline run up to this point. The smaller
   * 0x7f060002 and 0x7f060000 appear further down.
   */
  public static final int string_7f060009 = 0x7f060009;
  /**
   * The odd values 0x7f060093, 0x7f060095, 0x7f060097 and 0x7f060099 are grouped here, while
   * 0x7f060092, 0x7f060094, 0x7f060096, 0x7f060098 and 0x7f06009a are grouped much later in the
   * list.
   */
  public static final int string_7f060093 = 0x7f060093;
  public static final int string_7f060095 = 0x7f060095;
  public static final int string_7f060097 = 0x7f060097;
  public static final int string_7f060099 = 0x7f060099;
  /**
   * Each value from 0x7f060150 through 0x7f060161, eighteen in all, appears exactly once in the
   * stretch starting here, but in shuffled order.
   */
  public static final int string_7f060150 = 0x7f060150;
  public static final int string_7f060157 = 0x7f060157;
  public static final int string_7f06015e = 0x7f06015e;
  public static final int string_7f060160 = 0x7f060160;
  public static final int string_7f06015b = 0x7f06015b;
  public static final int string_7f06015d = 0x7f06015d;
  public static final int string_7f06015f = 0x7f06015f;
  public static final int string_7f060159 = 0x7f060159;
  public static final int string_7f06015a = 0x7f06015a;
  public static final int string_7f060152 = 0x7f060152;
  public static final int string_7f060156 = 0x7f060156;
  public static final int string_7f060158 = 0x7f060158;
  public static final int string_7f060155 = 0x7f060155;
  public static final int string_7f060153 = 0x7f060153;
  public static final int string_7f060151 = 0x7f060151;
  public static final int string_7f060154 = 0x7f060154;
  public static final int string_7f06015c = 0x7f06015c;
  public static final int string_7f060161 = 0x7f060161;
  public static final int string_7f060060 = 0x7f060060;
  public static final int string_7f060058 = 0x7f060058;
  public static final int string_7f060062 = 0x7f060062;
  public static final int string_7f060120 = 0x7f060120;
  public static final int string_7f060105 = 0x7f060105;
  public static final int string_7f0600f9 = 0x7f0600f9;
  public static final int string_7f06016b = 0x7f06016b;
  public static final int string_7f06014c = 0x7f06014c;
  public static final int string_7f06014d = 0x7f06014d;
  public static final int string_7f0600ee = 0x7f0600ee;
  public static final int string_7f060107 = 0x7f060107;
  public static final int string_7f0600f6 = 0x7f0600f6;
  public static final int string_7f0600de = 0x7f0600de;
  public static final int string_7f060086 = 0x7f060086;
  public static final int string_7f0600fe = 0x7f0600fe;
  public static final int string_7f0600ff = 0x7f0600ff;
  public static final int string_7f0600f7 = 0x7f0600f7;
  public static final int string_7f060090 = 0x7f060090;
  public static final int string_7f0600b5 = 0x7f0600b5;
  public static final int string_7f060136 = 0x7f060136;
  public static final int string_7f0600ea = 0x7f0600ea;
  /**
   * 0x7f060002 is 2131099650. Every value from 0x7f060000 to 0x7f060009 is declared inline, while
   * most values from 0x7f06000a to 0x7f060025 are blank finals.
   */
  public static final int string_7f060002 = 0x7f060002;
  public static final int string_7f060108 = 0x7f060108;
  public static final int string_7f0600d2 = 0x7f0600d2;
  public static final int string_7f06017d = 0x7f06017d;
  public static final int string_7f06003d = 0x7f06003d;
  public static final int string_7f0600e6 = 0x7f0600e6;
  public static final int string_7f060073 = 0x7f060073;
  public static final int string_7f06007b = 0x7f06007b;
  public static final int string_7f060084 = 0x7f060084;
  public static final int string_7f060111 = 0x7f060111;
  public static final int string_7f060080 = 0x7f060080;
  public static final int string_7f060087 = 0x7f060087;
  public static final int string_7f0600e9 = 0x7f0600e9;
  public static final int string_7f06010b = 0x7f06010b;
  public static final int string_7f0600b1 = 0x7f0600b1;
  public static final int string_7f060006 = 0x7f060006;
  public static final int string_7f06009e = 0x7f06009e;
  public static final int string_7f06009f = 0x7f06009f;
  public static final int string_7f06009d = 0x7f06009d;
  public static final int string_7f060185 = 0x7f060185;
  public static final int string_7f0600a0 = 0x7f0600a0;
  public static final int string_7f060028 = 0x7f060028;
  public static final int string_7f060182 = 0x7f060182;
  public static final int string_7f060183 = 0x7f060183;
  public static final int string_7f060139 = 0x7f060139;
  public static final int string_7f0600dd = 0x7f0600dd;
  public static final int string_7f0600bc = 0x7f0600bc;
  public static final int string_7f0600e4 = 0x7f0600e4;
  public static final int string_7f06008e = 0x7f06008e;
  public static final int string_7f06008a = 0x7f06008a;
  public static final int string_7f060047 = 0x7f060047;
  public static final int string_7f060048 = 0x7f060048;
  public static final int string_7f060046 = 0x7f060046;
  public static final int string_7f06005f = 0x7f06005f;
  public static final int string_7f060104 = 0x7f060104;
  public static final int string_7f0600c9 = 0x7f0600c9;
  public static final int string_7f060163 = 0x7f060163;
  public static final int string_7f06012a = 0x7f06012a;
  public static final int string_7f06012c = 0x7f06012c;
  public static final int string_7f06012b = 0x7f06012b;
  public static final int string_7f06012e = 0x7f06012e;
  public static final int string_7f06004a = 0x7f06004a;
  public static final int string_7f06004b = 0x7f06004b;
  public static final int string_7f060049 = 0x7f060049;
  public static final int string_7f060116 = 0x7f060116;
  /**
   * Because this value is copied into callers at compile time, editing it here without recompiling
   * those callers leaves them holding the old number, 0x7f060001.
   */
  public static final int string_7f060001 = 0x7f060001;
  public static final int string_7f060177 = 0x7f060177;
  public static final int string_7f060172 = 0x7f060172;
  public static final int string_7f060176 = 0x7f060176;
  public static final int string_7f060178 = 0x7f060178;
  public static final int string_7f060174 = 0x7f060174;
  public static final int string_7f060175 = 0x7f060175;
  public static final int string_7f060173 = 0x7f060173;
  public static final int string_7f06002e = 0x7f06002e;
  public static final int string_7f060165 = 0x7f060165;
  public static final int string_7f06010e = 0x7f06010e;
  public static final int string_7f060057 = 0x7f060057;
  public static final int string_7f060170 = 0x7f060170;
  public static final int string_7f060137 = 0x7f060137;
  public static final int string_7f06014e = 0x7f06014e;
  public static final int string_7f060061 = 0x7f060061;
  public static final int string_7f060134 = 0x7f060134;
  public static final int string_7f060052 = 0x7f060052;
  public static final int string_7f06016c = 0x7f06016c;
  public static final int string_7f0600ed = 0x7f0600ed;
  public static final int string_7f0600f5 = 0x7f0600f5;
  public static final int string_7f0600b4 = 0x7f0600b4;
  public static final int string_7f0600a6 = 0x7f0600a6;
  public static final int string_7f0600a8 = 0x7f0600a8;
  public static final int string_7f06003a = 0x7f06003a;
  public static final int string_7f060070 = 0x7f060070;
  public static final int string_7f0600af = 0x7f0600af;
  public static final int string_7f06016f = 0x7f06016f;
  public static final int string_7f0600bf = 0x7f0600bf;
  public static final int string_7f0600bd = 0x7f0600bd;
  public static final int string_7f0600c1 = 0x7f0600c1;
  public static final int string_7f0600cf = 0x7f0600cf;
  public static final int string_7f0600d0 = 0x7f0600d0;
  public static final int string_7f0600d6 = 0x7f0600d6;
  public static final int string_7f06008f = 0x7f06008f;
  public static final int string_7f0600eb = 0x7f0600eb;
  public static final int string_7f060088 = 0x7f060088;
  public static final int string_7f060167 = 0x7f060167;
  public static final int string_7f06009b = 0x7f06009b;
  public static final int string_7f060123 = 0x7f060123;
  /**
   * 0x7f060186 and, on the next line, 0x7f060187 (2131100039) are the two largest values in the
   * class.
   */
  public static final int string_7f060186 = 0x7f060186;
  public static final int string_7f060187 = 0x7f060187;
  public static final int string_7f0600f4 = 0x7f0600f4;
  public static final int string_7f0600c8 = 0x7f0600c8;
  public static final int string_7f060059 = 0x7f060059;
  public static final int string_7f060113 = 0x7f060113;
  public static final int string_7f060065 = 0x7f060065;
  public static final int string_7f060067 = 0x7f060067;
  public static final int string_7f06006a = 0x7f06006a;
  public static final int string_7f06006b = 0x7f06006b;
  public static final int string_7f060068 = 0x7f060068;
  public static final int string_7f060069 = 0x7f060069;
  public static final int string_7f060127 = 0x7f060127;
  public static final int string_7f060129 = 0x7f060129;
  public static final int string_7f060128 = 0x7f060128;
  public static final int string_7f060162 = 0x7f060162;
  public static final int string_7f0600d1 = 0x7f0600d1;
  public static final int string_7f060117 = 0x7f060117;
  public static final int string_7f060063 = 0x7f060063;
  public static final int string_7f06007d = 0x7f06007d;
  public static final int string_7f06006c = 0x7f06006c;
  public static final int string_7f060072 = 0x7f060072;
  public static final int string_7f060082 = 0x7f060082;
  public static final int string_7f06002d = 0x7f06002d;
  public static final int string_7f060003 = 0x7f060003;
  public static final int string_7f060168 = 0x7f060168;
  /**
   * 0x7f06011d comes first, then 0x7f06011a through 0x7f06011c, then 0x7f060119, so a run of
   * nearby values can still be out of order.
   */
  public static final int string_7f06011d = 0x7f06011d;
  public static final int string_7f06011a = 0x7f06011a;
  public static final int string_7f06011b = 0x7f06011b;
  public static final int string_7f06011c = 0x7f06011c;
  public static final int string_7f060119 = 0x7f060119;
  public static final int string_7f0600db = 0x7f0600db;
  public static final int string_7f0600c3 = 0x7f0600c3;
  public static final int string_7f0600e2 = 0x7f0600e2;
  public static final int string_7f060033 = 0x7f060033;
  public static final int string_7f06016a = 0x7f06016a;
  public static final int string_7f0600a4 = 0x7f0600a4;
  public static final int string_7f060180 = 0x7f060180;
  public static final int string_7f060184 = 0x7f060184;
  public static final int string_7f06003e = 0x7f06003e;
  public static final int string_7f06002c = 0x7f06002c;
  public static final int string_7f0600a1 = 0x7f0600a1;
  public static final int string_7f060091 = 0x7f060091;
  public static final int string_7f060166 = 0x7f060166;
  public static final int string_7f060179 = 0x7f060179;
  public static final int string_7f060135 = 0x7f060135;
  public static final int string_7f0600b9 = 0x7f0600b9;
  public static final int string_7f060114 = 0x7f060114;
  /**
   * These three small values, 0x7f060008, 0x7f060005 and 0x7f060007, sit together but out of
   * order, as 2131099656, 2131099653 and 2131099655.
   */
  public static final int string_7f060008 = 0x7f060008;
  public static final int string_7f060005 = 0x7f060005;
  public static final int string_7f060007 = 0x7f060007;
  public static final int string_7f06005b = 0x7f06005b;
  public static final int string_7f06005d = 0x7f06005d;
  public static final int string_7f060044 = 0x7f060044;
  public static final int string_7f060045 = 0x7f060045;
  public static final int string_7f060043 = 0x7f060043;
  public static final int string_7f0600ca = 0x7f0600ca;
  public static final int string_7f0600e7 = 0x7f0600e7;
  public static final int string_7f060083 = 0x7f060083;
  public static final int string_7f060085 = 0x7f060085;
  public static final int string_7f0600e8 = 0x7f0600e8;
  public static final int string_7f060053 = 0x7f060053;
  public static final int string_7f06010c = 0x7f06010c;
  public static final int string_7f06006d = 0x7f06006d;
  public static final int string_7f0600ef = 0x7f0600ef;
  public static final int string_7f06003b = 0x7f06003b;
  public static final int string_7f06003c = 0x7f06003c;
  public static final int string_7f060029 = 0x7f060029;
  public static final int string_7f0600f1 = 0x7f0600f1;
  public static final int string_7f06002a = 0x7f06002a;
  public static final int string_7f0600a2 = 0x7f0600a2;
  public static final int string_7f0600b3 = 0x7f0600b3;
  public static final int string_7f060103 = 0x7f060103;
  public static final int string_7f0600fd = 0x7f0600fd;
  public static final int string_7f060100 = 0x7f060100;
  public static final int string_7f060101 = 0x7f060101;
  public static final int string_7f0600fa = 0x7f0600fa;
  public static final int string_7f0600a3 = 0x7f0600a3;
  public static final int string_7f0600fc = 0x7f0600fc;
  public static final int string_7f0600fb = 0x7f0600fb;
  public static final int string_7f060102 = 0x7f060102;
  public static final int string_7f0600a7 = 0x7f0600a7;
  public static final int string_7f0600ac = 0x7f0600ac;
  public static final int string_7f0600f0 = 0x7f0600f0;
  public static final int string_7f0600e5 = 0x7f0600e5;
  public static final int string_7f0600bb = 0x7f0600bb;
  public static final int string_7f0600ba = 0x7f0600ba;
  public static final int string_7f060110 = 0x7f060110;
  public static final int string_7f060130 = 0x7f060130;
  public static final int string_7f06014f = 0x7f06014f;
  public static final int string_7f06002b = 0x7f06002b;
  public static final int string_7f060106 = 0x7f060106;
  /**
   * Fills the even values left out of the earlier odd group: 0x7f060092, 0x7f06009a, 0x7f060096,
   * 0x7f060098 and 0x7f060094 follow in that order.
   */
  public static final int string_7f060092 = 0x7f060092;
  public static final int string_7f06009a = 0x7f06009a;
  public static final int string_7f060096 = 0x7f060096;
  public static final int string_7f060098 = 0x7f060098;
  public static final int string_7f060094 = 0x7f060094;
  public static final int string_7f06017a = 0x7f06017a;
  public static final int string_7f06016e = 0x7f06016e;
  public static final int string_7f0600e0 = 0x7f0600e0;
  public static final int string_7f0600e3 = 0x7f0600e3;
  public static final int string_7f0600d3 = 0x7f0600d3;
  public static final int string_7f0600f2 = 0x7f0600f2;
  public static final int string_7f060181 = 0x7f060181;
  public static final int string_7f06017e = 0x7f06017e;
  public static final int string_7f06006e = 0x7f06006e;
  public static final int string_7f06007a = 0x7f06007a;
  public static final int string_7f060081 = 0x7f060081;
  public static final int string_7f06007c = 0x7f06007c;
  public static final int string_7f0600c5 = 0x7f0600c5;
  /**
   * The lowest value in the class, 0x7f060000, is 2131099648. Every other string field adds an
   * offset from 1 up to 0x187 (391) to it.
   */
  public static final int string_7f060000 = 0x7f060000;
  public static final int string_7f060118 = 0x7f060118;
  public static final int string_7f0600a5 = 0x7f0600a5;
  public static final int string_7f0600aa = 0x7f0600aa;
  public static final int string_7f0600ab = 0x7f0600ab;
  public static final int string_7f0600ec = 0x7f0600ec;
  public static final int string_7f0600ae = 0x7f0600ae;
  public static final int string_7f0600f8 = 0x7f0600f8;
  public static final int string_7f0600c0 = 0x7f0600c0;
  public static final int string_7f0600be = 0x7f0600be;
  public static final int string_7f0600c2 = 0x7f0600c2;
  public static final int string_7f0600f3 = 0x7f0600f3;
  public static final int string_7f06016d = 0x7f06016d;
  public static final int string_7f0600e1 = 0x7f0600e1;
  public static final int string_7f0600df = 0x7f0600df;
  public static final int string_7f06017f = 0x7f06017f;
  public static final int string_7f060138 = 0x7f060138;
  public static final int string_7f0600d7 = 0x7f0600d7;
  public static final int string_7f06010f = 0x7f06010f;
  public static final int string_7f0600d9 = 0x7f0600d9;
  public static final int string_7f060030 = 0x7f060030;
  public static final int string_7f060038 = 0x7f060038;
  public static final int string_7f060037 = 0x7f060037;
  public static final int string_7f06007e = 0x7f06007e;
  public static final int string_7f060004 = 0x7f060004;
  public static final int string_7f060055 = 0x7f060055;
  public static final int string_7f060169 = 0x7f060169;
  public static final int string_7f0600dc = 0x7f0600dc;
  public static final int string_7f0600c7 = 0x7f0600c7;
  public static final int string_7f0600c6 = 0x7f0600c6;
  public static final int string_7f0600c4 = 0x7f0600c4;
  public static final int string_7f0600cb = 0x7f0600cb;
  public static final int string_7f0600cd = 0x7f0600cd;
  /**
   * The list returns to blank finals here. This field and most of those below get their values
   * only from the static block; the exceptions are the inline string_7f06000c, string_7f060026 and
   * string_7f06001e.
   */
  public static final int string_7f060022;
  public static final int string_7f060021;
  public static final int string_7f060011;
  public static final int string_7f060010;
  public static final int string_7f060023;
  /**
   * Inline 0x7f06000c (2131099660) among blank finals, so it is a constant expression, while
   * string_7f06000d on the next line is not.
   */
  public static final int string_7f06000c = 0x7f06000c;
  public static final int string_7f06000d;
  public static final int string_7f060026 = 0x7f060026;
  public static final int string_7f060025;
  public static final int string_7f060014;
  public static final int string_7f060015;
  /**
   * 0x7f06001e is inline, while string_7f06001d and string_7f06001f are not, so of these three
   * only this field can be a case label.
   */
  public static final int string_7f06001e = 0x7f06001e;
  public static final int string_7f06001d;
  /**
   * The last declaration, a blank final whose value 0x7f060018 is set by the final assignment in
   * the static block.
   */
  public static final int string_7f060018;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // The assignments follow the declaration order of the blank finals, not numeric order. Each
    // blank final must receive exactly one assignment, or compilation fails.
    string_7f060016 = 0x7f060016;
    string_7f06000a = 0x7f06000a;
    string_7f06001a = 0x7f06001a;
    string_7f060017 = 0x7f060017;
    string_7f060012 = 0x7f060012;
    string_7f060019 = 0x7f060019;
    string_7f06000e = 0x7f06000e;
    string_7f06000f = 0x7f06000f;
    string_7f06001f = 0x7f06001f;
    string_7f060024 = 0x7f060024;
    string_7f060013 = 0x7f060013;
    string_7f06001b = 0x7f06001b;
    string_7f06000b = 0x7f06000b;
    // From here, the assignments cover the blank finals declared at the end of the field list,
    // from string_7f060022 onward.
    string_7f060022 = 0x7f060022;
    string_7f060021 = 0x7f060021;
    string_7f060011 = 0x7f060011;
    string_7f060010 = 0x7f060010;
    string_7f060023 = 0x7f060023;
    string_7f06000d = 0x7f06000d;
    string_7f060025 = 0x7f060025;
    string_7f060014 = 0x7f060014;
    string_7f060015 = 0x7f060015;
    string_7f06001d = 0x7f06001d;
    // This is the last assignment; once it runs, class initialization finishes and every field
    // holds the number in its name.
    string_7f060018 = 0x7f060018;
  }
}
