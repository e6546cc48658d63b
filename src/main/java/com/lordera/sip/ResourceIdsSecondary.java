/*
 * Holds 151 int constants, one for each offset 0 through 150 above the base 2131492864 (hex
 * 7F0C0000), so the values run without a gap from 2131492864 to 2131493014. The class has no
 * methods and no mutable state, so callers only read the fields by name. Each field is a static
 * final int set from a literal, which makes it a compile-time constant that javac copies into
 * every class that reads it. A changed value therefore reaches a caller only after that caller is
 * recompiled.
 */
package com.lordera.sip;

/**
 * Resource identifiers of the 0x7F0C type; each field is named after its value.
 */
public final class ResourceIdsSecondary {
   /**
    * Each value is the base 2131492864 plus the hex digits that follow 7F0C in the name: 5A is 90,
    * and 2131492864 + 90 = 2131492954. The fields are not declared in numeric order, so check a
    * new or edited field against this sum, not against the lines next to it.
    */
   public static final int ID_7F0C005A = 2131492954;
   public static final int ID_7F0C005B = 2131492955;
   public static final int ID_7F0C005C = 2131492956;
   public static final int ID_7F0C007E = 2131492990;
   public static final int ID_7F0C007D = 2131492989;
   public static final int ID_7F0C006F = 2131492975;
   /**
    * Hex 94 is 148, and 2131492864 + 148 = 2131493012. The decimal value carries past 2131492999
    * once the offset exceeds 135 (hex 87), so the last four digits change from 29xx to 30xx.
    */
   public static final int ID_7F0C0094 = 2131493012;
   public static final int ID_7F0C007F = 2131492991;
   public static final int ID_7F0C0080 = 2131492992;
   public static final int ID_7F0C006D = 2131492973;
   public static final int ID_7F0C006E = 2131492974;
   public static final int ID_7F0C007A = 2131492986;
   public static final int ID_7F0C0079 = 2131492985;
   public static final int ID_7F0C007B = 2131492987;
   public static final int ID_7F0C0078 = 2131492984;
   public static final int ID_7F0C0047 = 2131492935;
   public static final int ID_7F0C004A = 2131492938;
   public static final int ID_7F0C004C = 2131492940;
   public static final int ID_7F0C004D = 2131492941;
   public static final int ID_7F0C004B = 2131492939;
   /**
    * Offset 1 gives 2131492865. The small offsets, though declared far apart, still follow the
    * same base-plus-offset rule.
    */
   public static final int ID_7F0C0001 = 2131492865;
   public static final int ID_7F0C0016 = 2131492886;
   public static final int ID_7F0C001E = 2131492894;
   public static final int ID_7F0C0029 = 2131492905;
   public static final int ID_7F0C0026 = 2131492902;
   public static final int ID_7F0C0023 = 2131492899;
   /**
    * Hex 89 is 137, giving 2131493001. Read the offset from the hex name, not from the trailing
    * decimal digits, which here do not match it.
    */
   public static final int ID_7F0C0089 = 2131493001;
   public static final int ID_7F0C0076 = 2131492982;
   public static final int ID_7F0C0073 = 2131492979;
   public static final int ID_7F0C0074 = 2131492980;
   public static final int ID_7F0C0075 = 2131492981;
   public static final int ID_7F0C0071 = 2131492977;
   public static final int ID_7F0C0072 = 2131492978;
   public static final int ID_7F0C0045 = 2131492933;
   public static final int ID_7F0C0046 = 2131492934;
   public static final int ID_7F0C0049 = 2131492937;
   public static final int ID_7F0C0040 = 2131492928;
   public static final int ID_7F0C0042 = 2131492930;
   public static final int ID_7F0C0048 = 2131492936;
   public static final int ID_7F0C0035 = 2131492917;
   public static final int ID_7F0C0038 = 2131492920;
   public static final int ID_7F0C0039 = 2131492921;
   public static final int ID_7F0C0036 = 2131492918;
   public static final int ID_7F0C0037 = 2131492919;
   public static final int ID_7F0C003C = 2131492924;
   public static final int ID_7F0C003D = 2131492925;
   public static final int ID_7F0C003A = 2131492922;
   public static final int ID_7F0C003B = 2131492923;
   public static final int ID_7F0C0044 = 2131492932;
   public static final int ID_7F0C003E = 2131492926;
   public static final int ID_7F0C003F = 2131492927;
   public static final int ID_7F0C0041 = 2131492929;
   public static final int ID_7F0C0043 = 2131492931;
   public static final int ID_7F0C0062 = 2131492962;
   public static final int ID_7F0C0061 = 2131492961;
   public static final int ID_7F0C0095 = 2131493013;
   public static final int ID_7F0C0081 = 2131492993;
   public static final int ID_7F0C0082 = 2131492994;
   public static final int ID_7F0C0085 = 2131492997;
   public static final int ID_7F0C0083 = 2131492995;
   public static final int ID_7F0C0086 = 2131492998;
   public static final int ID_7F0C0084 = 2131492996;
   public static final int ID_7F0C0087 = 2131492999;
   public static final int ID_7F0C004E = 2131492942;
   public static final int ID_7F0C0056 = 2131492950;
   public static final int ID_7F0C0053 = 2131492947;
   public static final int ID_7F0C004F = 2131492943;
   public static final int ID_7F0C0050 = 2131492944;
   public static final int ID_7F0C0055 = 2131492949;
   public static final int ID_7F0C0057 = 2131492951;
   public static final int ID_7F0C0054 = 2131492948;
   public static final int ID_7F0C0052 = 2131492946;
   public static final int ID_7F0C0051 = 2131492945;
   /**
    * Hex 96 is 150, the largest offset, so 2131493014 is the highest value in the class. It stays
    * below Integer.MAX_VALUE (2147483647), so every value here is positive and fits in an int
    * without overflow.
    */
   public static final int ID_7F0C0096 = 2131493014;
   public static final int ID_7F0C007C = 2131492988;
   /**
    * At offset zero this value equals the base itself, 2131492864, and is the smallest in the
    * class; no field lies below it.
    */
   public static final int ID_7F0C0000 = 2131492864;
   public static final int ID_7F0C0002 = 2131492866;
   public static final int ID_7F0C0003 = 2131492867;
   public static final int ID_7F0C000A = 2131492874;
   public static final int ID_7F0C008A = 2131493002;
   public static final int ID_7F0C000D = 2131492877;
   public static final int ID_7F0C0007 = 2131492871;
   public static final int ID_7F0C0010 = 2131492880;
   public static final int ID_7F0C0012 = 2131492882;
   public static final int ID_7F0C0014 = 2131492884;
   public static final int ID_7F0C0017 = 2131492887;
   public static final int ID_7F0C001F = 2131492895;
   public static final int ID_7F0C0021 = 2131492897;
   /**
    * No two fields share a value, so any of them can appear together as case labels in one switch
    * statement without a duplicate-label compile error. Hex 2A is 42, so this one is 2131492906.
    */
   public static final int ID_7F0C002A = 2131492906;
   public static final int ID_7F0C0004 = 2131492868;
   public static final int ID_7F0C0005 = 2131492869;
   public static final int ID_7F0C0006 = 2131492870;
   public static final int ID_7F0C000B = 2131492875;
   public static final int ID_7F0C000C = 2131492876;
   public static final int ID_7F0C000E = 2131492878;
   public static final int ID_7F0C000F = 2131492879;
   public static final int ID_7F0C0008 = 2131492872;
   public static final int ID_7F0C0009 = 2131492873;
   public static final int ID_7F0C0011 = 2131492881;
   public static final int ID_7F0C0013 = 2131492883;
   public static final int ID_7F0C0015 = 2131492885;
   public static final int ID_7F0C0018 = 2131492888;
   public static final int ID_7F0C0019 = 2131492889;
   public static final int ID_7F0C0020 = 2131492896;
   public static final int ID_7F0C0022 = 2131492898;
   public static final int ID_7F0C002B = 2131492907;
   public static final int ID_7F0C008B = 2131493003;
   public static final int ID_7F0C001B = 2131492891;
   public static final int ID_7F0C0028 = 2131492904;
   public static final int ID_7F0C001D = 2131492893;
   public static final int ID_7F0C002D = 2131492909;
   public static final int ID_7F0C002F = 2131492911;
   public static final int ID_7F0C0031 = 2131492913;
   public static final int ID_7F0C0025 = 2131492901;
   public static final int ID_7F0C001A = 2131492890;
   public static final int ID_7F0C0027 = 2131492903;
   public static final int ID_7F0C001C = 2131492892;
   public static final int ID_7F0C002C = 2131492908;
   public static final int ID_7F0C002E = 2131492910;
   public static final int ID_7F0C0030 = 2131492912;
   public static final int ID_7F0C0024 = 2131492900;
   /**
    * Hex 32 is 50, so 2131492864 + 50 = 2131492914.
    */
   public static final int ID_7F0C0032 = 2131492914;
   public static final int ID_7F0C0060 = 2131492960;
   public static final int ID_7F0C006C = 2131492972;
   public static final int ID_7F0C006B = 2131492971;
   public static final int ID_7F0C005E = 2131492958;
   public static final int ID_7F0C005D = 2131492957;
   public static final int ID_7F0C005F = 2131492959;
   public static final int ID_7F0C008C = 2131493004;
   public static final int ID_7F0C008E = 2131493006;
   public static final int ID_7F0C008D = 2131493005;
   public static final int ID_7F0C008F = 2131493007;
   public static final int ID_7F0C0090 = 2131493008;
   public static final int ID_7F0C0091 = 2131493009;
   public static final int ID_7F0C0093 = 2131493011;
   public static final int ID_7F0C0092 = 2131493010;
   public static final int ID_7F0C0077 = 2131492983;
   public static final int ID_7F0C0063 = 2131492963;
   public static final int ID_7F0C0064 = 2131492964;
   public static final int ID_7F0C0065 = 2131492965;
   public static final int ID_7F0C0066 = 2131492966;
   /**
    * Hex 88 is 136, giving 2131493000, the first value in the class whose last four digits reach
    * 3000.
    */
   public static final int ID_7F0C0088 = 2131493000;
   public static final int ID_7F0C0070 = 2131492976;
   public static final int ID_7F0C0067 = 2131492967;
   public static final int ID_7F0C0068 = 2131492968;
   public static final int ID_7F0C0069 = 2131492969;
   public static final int ID_7F0C006A = 2131492970;
   public static final int ID_7F0C0033 = 2131492915;
   public static final int ID_7F0C0034 = 2131492916;
   public static final int ID_7F0C0058 = 2131492952;
   /**
    * Hex 59 is 89, giving 2131492953, one below the 2131492954 of the first field declared.
    * Offsets 0 through 150 are all in use, so a further value that must differ from all of these
    * would start at offset 151 (hex 97), which is 2131493015.
    */
   public static final int ID_7F0C0059 = 2131492953;
}
