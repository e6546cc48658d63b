/*
 * Holds 136 int constants, attr000 to attr135, that fill the range 2130771968 to 2130772103
 * (0x7F010000 to 0x7F010087), with each value used exactly once. The number in a name does not
 * give the value, because the offsets from 2130771968 are scattered, so no value can be computed
 * from a suffix. The fields are static final literals, which makes them compile-time constants.
 * Readers copy the numbers into their own class files and may use them as switch case labels, so
 * every reader must be recompiled after any renumbering.
 */
package com.lordera.sip;

public final class AttrIds {
  /**
   * attr001 sits at offset 14 (2130771982 − 2130771968). attr001 to attr009 all fall between
   * offsets 6 and 15, but in the order 14, 15, 13, 11, 10, 7, 6, 8, 12, so neighbouring names
   * cannot be assumed to be one apart.
   */
  public static final int attr001 = 2130771982;
  
  public static final int attr002 = 2130771983;
  
  public static final int attr003 = 2130771981;
  
  public static final int attr004 = 2130771979;
  
  public static final int attr005 = 2130771978;
  
  public static final int attr006 = 2130771975;
  
  public static final int attr007 = 2130771974;
  
  public static final int attr008 = 2130771976;
  
  public static final int attr009 = 2130771980;
  
  public static final int attr010 = 2130772011;
  
  public static final int attr011 = 2130772010;
  
  public static final int attr012 = 2130771984;
  
  public static final int attr013 = 2130771985;
  
  public static final int attr014 = 2130771988;
  
  public static final int attr015 = 2130771987;
  
  public static final int attr016 = 2130771990;
  
  public static final int attr017 = 2130771992;
  
  public static final int attr018 = 2130771991;
  
  public static final int attr019 = 2130771989;
  
  public static final int attr020 = 2130771986;
  
  public static final int attr021 = 2130771977;
  
  public static final int attr022 = 2130772016;
  
  public static final int attr023 = 2130772024;
  
  public static final int attr024 = 2130772023;
  
  /**
   * attr025 has offset 2. Only attr125 (offset 0) and attr108 (offset 1) lie below it.
   */
  public static final int attr025 = 2130771970;
  
  public static final int attr026 = 2130772049;
  
  public static final int attr027 = 2130772050;
  
  public static final int attr028 = 2130771971;
  
  public static final int attr029 = 2130772032;
  
  public static final int attr030 = 2130772100;
  
  public static final int attr031 = 2130772101;
  
  public static final int attr032 = 2130771993;
  
  public static final int attr033 = 2130772033;
  
  /**
   * attr034 to attr043 form the one long run where names and values climb together, at offsets 116
   * to 125, so attr043 = 2130771968 + 125 = 2130772093. The next value, 2130772094, already
   * belongs to attr074, so a new constant cannot be slotted in right after attr043.
   */
  public static final int attr034 = 2130772084;
  
  public static final int attr035 = 2130772085;
  
  public static final int attr036 = 2130772086;
  
  public static final int attr037 = 2130772087;
  
  public static final int attr038 = 2130772088;
  
  public static final int attr039 = 2130772089;
  
  public static final int attr040 = 2130772090;
  
  public static final int attr041 = 2130772091;
  
  public static final int attr042 = 2130772092;
  
  public static final int attr043 = 2130772093;
  
  public static final int attr044 = 2130772027;
  
  public static final int attr045 = 2130771973;
  
  public static final int attr046 = 2130772068;
  
  public static final int attr047 = 2130772071;
  
  public static final int attr048 = 2130772070;
  
  public static final int attr049 = 2130772069;
  
  public static final int attr050 = 2130772009;
  
  public static final int attr051 = 2130772013;
  
  public static final int attr052 = 2130772015;
  
  public static final int attr053 = 2130772048;
  
  public static final int attr054 = 2130772061;
  
  public static final int attr055 = 2130772062;
  
  public static final int attr056 = 2130772079;
  
  public static final int attr057 = 2130772081;
  
  public static final int attr058 = 2130772082;
  
  public static final int attr059 = 2130772083;
  
  public static final int attr060 = 2130772080;
  
  /**
   * attr061 to attr067 climb through offsets 104 to 110. Offsets 111 to 115 then belong to
   * attr056, attr060, attr057, attr058 and attr059, in that order, so attr060 is 2130772080 even
   * though its suffix is higher than attr059's.
   */
  public static final int attr061 = 2130772072;
  
  public static final int attr062 = 2130772073;
  
  public static final int attr063 = 2130772074;
  
  public static final int attr064 = 2130772075;
  
  public static final int attr065 = 2130772076;
  
  public static final int attr066 = 2130772077;
  
  public static final int attr067 = 2130772078;
  
  public static final int attr068 = 2130772042;
  
  public static final int attr069 = 2130771972;
  
  public static final int attr070 = 2130772012;
  
  public static final int attr071 = 2130772034;
  
  public static final int attr072 = 2130772040;
  
  public static final int attr073 = 2130772030;
  
  public static final int attr074 = 2130772094;
  
  public static final int attr075 = 2130772095;
  
  public static final int attr076 = 2130772096;
  
  public static final int attr077 = 2130772099;
  
  public static final int attr078 = 2130772098;
  
  public static final int attr079 = 2130772036;
  
  public static final int attr080 = 2130772047;
  
  public static final int attr081 = 2130772043;
  
  public static final int attr082 = 2130772045;
  
  public static final int attr083 = 2130772038;
  
  public static final int attr084 = 2130772039;
  
  public static final int attr085 = 2130772064;
  
  public static final int attr086 = 2130772053;
  
  public static final int attr087 = 2130772065;
  
  public static final int attr088 = 2130772054;
  
  public static final int attr089 = 2130772066;
  
  public static final int attr090 = 2130772067;
  
  public static final int attr091 = 2130772022;
  
  public static final int attr092 = 2130772003;
  
  public static final int attr093 = 2130772004;
  
  public static final int attr094 = 2130772005;
  
  public static final int attr095 = 2130772031;
  
  public static final int attr096 = 2130772026;
  
  public static final int attr097 = 2130772060;
  
  public static final int attr098 = 2130772014;
  
  public static final int attr099 = 2130772046;
  
  public static final int attr100 = 2130772037;
  
  public static final int attr101 = 2130772035;
  
  public static final int attr102 = 2130772097;
  
  public static final int attr103 = 2130772102;
  
  /**
   * attr104 holds the top offset, 135 (2130772103). The first untaken value is 2130772104, and a
   * new constant placed there keeps the range free of gaps.
   */
  public static final int attr104 = 2130772103;
  
  public static final int attr105 = 2130772002;
  
  public static final int attr106 = 2130772001;
  
  public static final int attr107 = 2130772029;
  
  /**
   * attr108 is the base plus one, 2130771969, directly above attr125.
   */
  public static final int attr108 = 2130771969;
  
  public static final int attr109 = 2130772058;
  
  public static final int attr110 = 2130772055;
  
  public static final int attr111 = 2130772057;
  
  public static final int attr112 = 2130772056;
  
  public static final int attr113 = 2130771995;
  
  public static final int attr114 = 2130772006;
  
  public static final int attr115 = 2130771997;
  
  public static final int attr116 = 2130771996;
  
  public static final int attr117 = 2130772051;
  
  public static final int attr118 = 2130772052;
  
  public static final int attr119 = 2130771998;
  
  public static final int attr120 = 2130771999;
  
  public static final int attr121 = 2130772000;
  
  public static final int attr122 = 2130772063;
  
  public static final int attr123 = 2130772059;
  
  public static final int attr124 = 2130772028;
  
  /**
   * attr125 holds the lowest value, the base 2130771968 itself, even though its suffix is one of
   * the highest.
   */
  public static final int attr125 = 2130771968;
  
  public static final int attr126 = 2130772041;
  
  public static final int attr127 = 2130772018;
  
  public static final int attr128 = 2130772019;
  
  public static final int attr129 = 2130772020;
  
  public static final int attr130 = 2130772044;
  
  public static final int attr131 = 2130771994;
  
  public static final int attr132 = 2130772007;
  
  public static final int attr133 = 2130772008;
  
  public static final int attr134 = 2130772017;
  
  public static final int attr135 = 2130772021;
  
  /**
   * attr000 is declared last yet has offset 57, between attr023 at 56 and attr096 at 58.
   * Declaration order in this class does not affect any value.
   */
  public static final int attr000 = 2130772025;
}
