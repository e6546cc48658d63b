/*
 * Holds 80 int constants, dimen000 to dimen079, that fill 2131230720 to 2131230799 (0x7F080000 to
 * 0x7F08004F) with no gaps or repeats. Name suffixes and values do not line up, so each constant
 * has to be read by name. As compile-time constants the literals are copied into every reader, and
 * each reader must be recompiled after a change.
 */
package com.lordera.sip;

public final class DimenIds {
  /**
   * dimen000 is 2131230786, offset 66. The base value 2131230720 belongs to dimen001, and dimen001
   * through dimen009 cover offsets 0 to 8.
   */
  public static final int dimen000 = 2131230786;
  
  public static final int dimen001 = 2131230720;
  
  public static final int dimen002 = 2131230721;
  
  public static final int dimen003 = 2131230724;
  
  public static final int dimen004 = 2131230725;
  
  public static final int dimen005 = 2131230722;
  
  public static final int dimen006 = 2131230723;
  
  public static final int dimen007 = 2131230726;
  
  public static final int dimen008 = 2131230727;
  
  public static final int dimen009 = 2131230728;
  
  public static final int dimen010 = 2131230794;
  
  public static final int dimen011 = 2131230795;
  
  public static final int dimen012 = 2131230796;
  
  public static final int dimen013 = 2131230797;
  
  /**
   * dimen014 and dimen015 (offsets 67 and 68) continue upward from dimen000 at 66. dimen056 to
   * dimen060 then take 69 to 73, and dimen010 to dimen013 hold 74 to 77.
   */
  public static final int dimen014 = 2131230787;
  
  public static final int dimen015 = 2131230788;
  
  /**
   * Six groups share one shape: two constants, then seven whose values sit just below them. Here
   * dimen016 and dimen017 take offsets 16 and 17, while dimen018 to dimen024 take 9 to 15. The
   * same holds for dimen025 to dimen033, dimen038 to dimen046, dimen047 to dimen055, dimen061 to
   * dimen069 and dimen070 to dimen078.
   */
  public static final int dimen016 = 2131230736;
  
  public static final int dimen017 = 2131230737;
  
  public static final int dimen018 = 2131230729;
  
  public static final int dimen019 = 2131230730;
  
  public static final int dimen020 = 2131230731;
  
  public static final int dimen021 = 2131230732;
  
  public static final int dimen022 = 2131230733;
  
  public static final int dimen023 = 2131230734;
  
  public static final int dimen024 = 2131230735;
  
  public static final int dimen025 = 2131230772;
  
  public static final int dimen026 = 2131230773;
  
  public static final int dimen027 = 2131230765;
  
  public static final int dimen028 = 2131230766;
  
  public static final int dimen029 = 2131230767;
  
  public static final int dimen030 = 2131230768;
  
  public static final int dimen031 = 2131230769;
  
  public static final int dimen032 = 2131230770;
  
  public static final int dimen033 = 2131230771;
  
  public static final int dimen034 = 2131230783;
  
  public static final int dimen035 = 2131230784;
  
  public static final int dimen036 = 2131230785;
  
  /**
   * dimen037 has offset 78, one below dimen079, which holds 79, the top of the range. The next
   * free value is 2131230800.
   */
  public static final int dimen037 = 2131230798;
  
  public static final int dimen038 = 2131230745;
  
  public static final int dimen039 = 2131230746;
  
  public static final int dimen040 = 2131230738;
  
  public static final int dimen041 = 2131230739;
  
  public static final int dimen042 = 2131230740;
  
  public static final int dimen043 = 2131230741;
  
  public static final int dimen044 = 2131230742;
  
  public static final int dimen045 = 2131230743;
  
  public static final int dimen046 = 2131230744;
  
  public static final int dimen047 = 2131230763;
  
  public static final int dimen048 = 2131230764;
  
  public static final int dimen049 = 2131230756;
  
  public static final int dimen050 = 2131230757;
  
  public static final int dimen051 = 2131230758;
  
  public static final int dimen052 = 2131230759;
  
  public static final int dimen053 = 2131230760;
  
  public static final int dimen054 = 2131230761;
  
  public static final int dimen055 = 2131230762;
  
  public static final int dimen056 = 2131230789;
  
  public static final int dimen057 = 2131230790;
  
  public static final int dimen058 = 2131230791;
  
  public static final int dimen059 = 2131230792;
  
  public static final int dimen060 = 2131230793;
  
  public static final int dimen061 = 2131230754;
  
  public static final int dimen062 = 2131230755;
  
  public static final int dimen063 = 2131230747;
  
  public static final int dimen064 = 2131230748;
  
  public static final int dimen065 = 2131230749;
  
  public static final int dimen066 = 2131230750;
  
  public static final int dimen067 = 2131230751;
  
  public static final int dimen068 = 2131230752;
  
  public static final int dimen069 = 2131230753;
  
  public static final int dimen070 = 2131230781;
  
  public static final int dimen071 = 2131230782;
  
  public static final int dimen072 = 2131230774;
  
  public static final int dimen073 = 2131230775;
  
  public static final int dimen074 = 2131230776;
  
  public static final int dimen075 = 2131230777;
  
  public static final int dimen076 = 2131230778;
  
  public static final int dimen077 = 2131230779;
  
  public static final int dimen078 = 2131230780;
  
  public static final int dimen079 = 2131230799;
}
