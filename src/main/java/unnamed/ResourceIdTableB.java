/*
 * Declares 151 public int constants whose values all share the upper 16 bits 0x7f0c, and each name
 * spells its own value in hexadecimal. The lower 16 bits run from 0x0000 to 0x0096 (0 to 150).
 * ResourceIdTableA uses an upper half one lower, 0x7f0b. As there, every field is a compile-time
 * constant that the compiler copies into each class that uses it, so an edit reaches those classes
 * only when they are recompiled.
 */
package unnamed;

/**
 * Declared final and holding only static constants, so callers use the class name alone, for
 * example ResourceIdTableB.ID_7F0C0000.
 */
public final class ResourceIdTableB {
  /**
   * 0x7f0c005a is 0x7f0c0000 + 90, which is 2131492864 + 90 = 2131492954. The three fields from
   * here ascend through 0x005a, 0x005b and 0x005c.
   */
  public static final int ID_7F0C005A = 0x7f0c005a;

  public static final int ID_7F0C005B = 0x7f0c005b;

  public static final int ID_7F0C005C = 0x7f0c005c;

  public static final int ID_7F0C007E = 0x7f0c007e;

  public static final int ID_7F0C007D = 0x7f0c007d;

  public static final int ID_7F0C006F = 0x7f0c006f;

  public static final int ID_7F0C0094 = 0x7f0c0094;

  public static final int ID_7F0C007F = 0x7f0c007f;

  public static final int ID_7F0C0080 = 0x7f0c0080;

  public static final int ID_7F0C006D = 0x7f0c006d;

  public static final int ID_7F0C006E = 0x7f0c006e;

  public static final int ID_7F0C007A = 0x7f0c007a;

  public static final int ID_7F0C0079 = 0x7f0c0079;

  public static final int ID_7F0C007B = 0x7f0c007b;

  public static final int ID_7F0C0078 = 0x7f0c0078;

  public static final int ID_7F0C0047 = 0x7f0c0047;

  public static final int ID_7F0C004A = 0x7f0c004a;

  public static final int ID_7F0C004C = 0x7f0c004c;

  public static final int ID_7F0C004D = 0x7f0c004d;

  public static final int ID_7F0C004B = 0x7f0c004b;

  /**
   * 0x7f0c0001 is 2131492865. Taking value >>> 16 gives 0x7f0c (32524) for every field here, and
   * value & 0xffff gives 1 for this one.
   */
  public static final int ID_7F0C0001 = 0x7f0c0001;

  public static final int ID_7F0C0016 = 0x7f0c0016;

  public static final int ID_7F0C001E = 0x7f0c001e;

  public static final int ID_7F0C0029 = 0x7f0c0029;

  public static final int ID_7F0C0026 = 0x7f0c0026;

  public static final int ID_7F0C0023 = 0x7f0c0023;

  public static final int ID_7F0C0089 = 0x7f0c0089;

  public static final int ID_7F0C0062 = 0x7f0c0062;

  public static final int ID_7F0C0061 = 0x7f0c0061;

  public static final int ID_7F0C0095 = 0x7f0c0095;

  public static final int ID_7F0C0081 = 0x7f0c0081;

  public static final int ID_7F0C0082 = 0x7f0c0082;

  public static final int ID_7F0C0085 = 0x7f0c0085;

  public static final int ID_7F0C0083 = 0x7f0c0083;

  public static final int ID_7F0C0086 = 0x7f0c0086;

  public static final int ID_7F0C0084 = 0x7f0c0084;

  public static final int ID_7F0C0087 = 0x7f0c0087;

  public static final int ID_7F0C004E = 0x7f0c004e;

  public static final int ID_7F0C0056 = 0x7f0c0056;

  public static final int ID_7F0C0053 = 0x7f0c0053;

  public static final int ID_7F0C004F = 0x7f0c004f;

  public static final int ID_7F0C0050 = 0x7f0c0050;

  public static final int ID_7F0C0055 = 0x7f0c0055;

  public static final int ID_7F0C0057 = 0x7f0c0057;

  public static final int ID_7F0C0054 = 0x7f0c0054;

  public static final int ID_7F0C0052 = 0x7f0c0052;

  public static final int ID_7F0C0051 = 0x7f0c0051;

  /**
   * 0x7f0c0096 is the largest value in the class: 2131492864 + 150 = 2131493014.
   */
  public static final int ID_7F0C0096 = 0x7f0c0096;

  public static final int ID_7F0C007C = 0x7f0c007c;

  /**
   * The smallest value, 0x7f0c0000 (2131492864), sits in the middle of the list rather than first.
   * Subtracting 0x7f0b0000 from it gives exactly 65536, the step between the two classes' upper
   * halves.
   */
  public static final int ID_7F0C0000 = 0x7f0c0000;

  public static final int ID_7F0C0002 = 0x7f0c0002;

  public static final int ID_7F0C0003 = 0x7f0c0003;

  public static final int ID_7F0C000A = 0x7f0c000a;

  public static final int ID_7F0C0076 = 0x7f0c0076;

  public static final int ID_7F0C0073 = 0x7f0c0073;

  public static final int ID_7F0C0074 = 0x7f0c0074;

  public static final int ID_7F0C0075 = 0x7f0c0075;

  public static final int ID_7F0C0071 = 0x7f0c0071;

  public static final int ID_7F0C0072 = 0x7f0c0072;

  public static final int ID_7F0C0045 = 0x7f0c0045;

  public static final int ID_7F0C0046 = 0x7f0c0046;

  public static final int ID_7F0C0049 = 0x7f0c0049;

  public static final int ID_7F0C0040 = 0x7f0c0040;

  public static final int ID_7F0C0042 = 0x7f0c0042;

  public static final int ID_7F0C0048 = 0x7f0c0048;

  /**
   * The values 0x0035 to 0x003d appear here in small out-of-order pairs, such as 38, 39, 36, 37.
   * The nearby 0x0040 to 0x0049 are split between this block and the one just above it.
   */
  public static final int ID_7F0C0035 = 0x7f0c0035;

  public static final int ID_7F0C0038 = 0x7f0c0038;

  public static final int ID_7F0C0039 = 0x7f0c0039;

  public static final int ID_7F0C0036 = 0x7f0c0036;

  public static final int ID_7F0C0037 = 0x7f0c0037;

  public static final int ID_7F0C003C = 0x7f0c003c;

  public static final int ID_7F0C003D = 0x7f0c003d;

  public static final int ID_7F0C003A = 0x7f0c003a;

  public static final int ID_7F0C003B = 0x7f0c003b;

  public static final int ID_7F0C0044 = 0x7f0c0044;

  public static final int ID_7F0C003E = 0x7f0c003e;

  public static final int ID_7F0C003F = 0x7f0c003f;

  public static final int ID_7F0C0041 = 0x7f0c0041;

  public static final int ID_7F0C0043 = 0x7f0c0043;

  public static final int ID_7F0C008A = 0x7f0c008a;

  public static final int ID_7F0C001B = 0x7f0c001b;

  public static final int ID_7F0C0028 = 0x7f0c0028;

  public static final int ID_7F0C001D = 0x7f0c001d;

  public static final int ID_7F0C002D = 0x7f0c002d;

  public static final int ID_7F0C002F = 0x7f0c002f;

  public static final int ID_7F0C0031 = 0x7f0c0031;

  public static final int ID_7F0C0025 = 0x7f0c0025;

  public static final int ID_7F0C001A = 0x7f0c001a;

  public static final int ID_7F0C0027 = 0x7f0c0027;

  public static final int ID_7F0C001C = 0x7f0c001c;

  public static final int ID_7F0C002C = 0x7f0c002c;

  public static final int ID_7F0C002E = 0x7f0c002e;

  public static final int ID_7F0C0030 = 0x7f0c0030;

  public static final int ID_7F0C0024 = 0x7f0c0024;

  public static final int ID_7F0C0032 = 0x7f0c0032;

  public static final int ID_7F0C0060 = 0x7f0c0060;

  public static final int ID_7F0C006C = 0x7f0c006c;

  public static final int ID_7F0C006B = 0x7f0c006b;

  public static final int ID_7F0C005E = 0x7f0c005e;

  public static final int ID_7F0C005D = 0x7f0c005d;

  public static final int ID_7F0C005F = 0x7f0c005f;

  public static final int ID_7F0C000D = 0x7f0c000d;

  public static final int ID_7F0C0007 = 0x7f0c0007;

  public static final int ID_7F0C0010 = 0x7f0c0010;

  public static final int ID_7F0C0012 = 0x7f0c0012;

  public static final int ID_7F0C0014 = 0x7f0c0014;

  public static final int ID_7F0C0017 = 0x7f0c0017;

  public static final int ID_7F0C001F = 0x7f0c001f;

  public static final int ID_7F0C0021 = 0x7f0c0021;

  public static final int ID_7F0C002A = 0x7f0c002a;

  /**
   * From here the lower parts rise without reversal: 0x04, 0x05, 0x06, 0x0b, 0x0c, 0x0e, 0x0f.
   * After that they restart at 0x08 and climb again up to 0x2b.
   */
  public static final int ID_7F0C0004 = 0x7f0c0004;

  public static final int ID_7F0C0005 = 0x7f0c0005;

  public static final int ID_7F0C0006 = 0x7f0c0006;

  public static final int ID_7F0C000B = 0x7f0c000b;

  public static final int ID_7F0C000C = 0x7f0c000c;

  public static final int ID_7F0C000E = 0x7f0c000e;

  public static final int ID_7F0C000F = 0x7f0c000f;

  public static final int ID_7F0C0008 = 0x7f0c0008;

  public static final int ID_7F0C0009 = 0x7f0c0009;

  public static final int ID_7F0C0011 = 0x7f0c0011;

  public static final int ID_7F0C0013 = 0x7f0c0013;

  public static final int ID_7F0C0015 = 0x7f0c0015;

  public static final int ID_7F0C0018 = 0x7f0c0018;

  public static final int ID_7F0C0019 = 0x7f0c0019;

  public static final int ID_7F0C0020 = 0x7f0c0020;

  public static final int ID_7F0C0022 = 0x7f0c0022;

  public static final int ID_7F0C002B = 0x7f0c002b;

  /**
   * The nine values 0x7f0c008b through 0x7f0c0093 appear here almost in order. Only 0x008e and
   * 0x008d, and later 0x0093 and 0x0092, swap places.
   */
  public static final int ID_7F0C008B = 0x7f0c008b;

  public static final int ID_7F0C008C = 0x7f0c008c;

  public static final int ID_7F0C008E = 0x7f0c008e;

  public static final int ID_7F0C008D = 0x7f0c008d;

  public static final int ID_7F0C008F = 0x7f0c008f;

  public static final int ID_7F0C0090 = 0x7f0c0090;

  public static final int ID_7F0C0091 = 0x7f0c0091;

  public static final int ID_7F0C0093 = 0x7f0c0093;

  public static final int ID_7F0C0092 = 0x7f0c0092;

  public static final int ID_7F0C0077 = 0x7f0c0077;

  public static final int ID_7F0C0063 = 0x7f0c0063;

  public static final int ID_7F0C0064 = 0x7f0c0064;

  public static final int ID_7F0C0065 = 0x7f0c0065;

  public static final int ID_7F0C0066 = 0x7f0c0066;

  public static final int ID_7F0C0088 = 0x7f0c0088;

  public static final int ID_7F0C0070 = 0x7f0c0070;

  public static final int ID_7F0C0067 = 0x7f0c0067;

  public static final int ID_7F0C0068 = 0x7f0c0068;

  public static final int ID_7F0C0069 = 0x7f0c0069;

  public static final int ID_7F0C006A = 0x7f0c006a;

  public static final int ID_7F0C0033 = 0x7f0c0033;

  public static final int ID_7F0C0034 = 0x7f0c0034;

  public static final int ID_7F0C0058 = 0x7f0c0058;

  /**
   * The last field declared is 0x7f0c0059, which is 2131492864 + 89 = 2131492953. It is one below
   * 0x7f0c005a, the first field declared.
   */
  public static final int ID_7F0C0059 = 0x7f0c0059;
}
