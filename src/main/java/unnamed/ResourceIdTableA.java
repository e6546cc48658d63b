/*
 * Declares a flat set of public int constants that other code refers to by name, and each name
 * spells its own value in hexadecimal. All 439 fields share the upper 16 bits 0x7f0b and differ
 * only in the lower 16 bits, which run from 0x0000 to 0x01b6. Nothing here reads, writes or
 * computes them. Each one is a compile-time constant, so the Java compiler copies its value into
 * every class that uses it, and a changed value reaches those classes only when they are
 * recompiled. The fields are not declared in numeric order, and that order has no effect on any
 * value.
 */
package unnamed;

/**
 * Declared final, so no subclass can add to these names or hide them. It has no instance state, so
 * every use goes through a static name, for example ResourceIdTableA.ID_7F0B0001.
 */
public final class ResourceIdTableA {
  /**
   * 0x7f0b0001 is 0x7f0b0000 + 1, which is 2131427328 + 1 = 2131427329 in decimal. The top byte
   * 0x7f is below 0x80, so this value and every other value here is a positive int, and signed
   * comparison orders them the same way as their hex spelling.
   */
  public static final int ID_7F0B0001 = 0x7f0b0001;

  public static final int ID_7F0B0002 = 0x7f0b0002;

  public static final int ID_7F0B0003 = 0x7f0b0003;

  /**
   * This field is declared ahead of ID_7F0B0004 even though its value is larger. Declaration order
   * does not follow numeric order anywhere in this class, so code that needs the values sorted has
   * to sort them itself and cannot rely on the order written here.
   */
  public static final int ID_7F0B0005 = 0x7f0b0005;

  public static final int ID_7F0B0004 = 0x7f0b0004;

  public static final int ID_7F0B0007 = 0x7f0b0007;

  public static final int ID_7F0B0006 = 0x7f0b0006;

  public static final int ID_7F0B0008 = 0x7f0b0008;

  public static final int ID_7F0B0009 = 0x7f0b0009;

  /**
   * 0x7f0b000c is 2131427328 + 12 = 2131427340. Any value here splits the same way: value >>> 16
   * gives 0x7f0b (32523) for every entry, and value & 0xffff gives the part that tells entries
   * apart, which is 12 for this one.
   */
  public static final int ID_7F0B000C = 0x7f0b000c;

  public static final int ID_7F0B000A = 0x7f0b000a;

  public static final int ID_7F0B000F = 0x7f0b000f;

  public static final int ID_7F0B0010 = 0x7f0b0010;

  public static final int ID_7F0B000E = 0x7f0b000e;

  public static final int ID_7F0B000D = 0x7f0b000d;

  public static final int ID_7F0B000B = 0x7f0b000b;

  /**
   * The value jumps from the 0x000b area straight to 0x0077 (119), making it 2131427447. The gaps
   * between neighbouring fields carry no meaning, because nothing here derives one value from
   * another.
   */
  public static final int ID_7F0B0077 = 0x7f0b0077;

  public static final int ID_7F0B0126 = 0x7f0b0126;

  public static final int ID_7F0B018D = 0x7f0b018d;

  public static final int ID_7F0B0072 = 0x7f0b0072;

  public static final int ID_7F0B01A2 = 0x7f0b01a2;

  public static final int ID_7F0B01A1 = 0x7f0b01a1;

  public static final int ID_7F0B0071 = 0x7f0b0071;

  public static final int ID_7F0B0070 = 0x7f0b0070;

  public static final int ID_7F0B003D = 0x7f0b003d;

  public static final int ID_7F0B0129 = 0x7f0b0129;

  public static final int ID_7F0B0152 = 0x7f0b0152;

  public static final int ID_7F0B008B = 0x7f0b008b;

  /**
   * 0x7f0b0020 is 2131427328 + 32 = 2131427360. The five fields after it cover 0x0028 to 0x002c
   * (lower parts 40 to 44) in the order 2c, 2a, 29, 28, 2b.
   */
  public static final int ID_7F0B0020 = 0x7f0b0020;

  public static final int ID_7F0B002C = 0x7f0b002c;

  public static final int ID_7F0B002A = 0x7f0b002a;

  public static final int ID_7F0B0029 = 0x7f0b0029;

  public static final int ID_7F0B0028 = 0x7f0b0028;

  public static final int ID_7F0B002B = 0x7f0b002b;

  public static final int ID_7F0B0089 = 0x7f0b0089;

  public static final int ID_7F0B008A = 0x7f0b008a;

  public static final int ID_7F0B0088 = 0x7f0b0088;

  public static final int ID_7F0B0074 = 0x7f0b0074;

  public static final int ID_7F0B0102 = 0x7f0b0102;

  public static final int ID_7F0B00B5 = 0x7f0b00b5;

  public static final int ID_7F0B01AA = 0x7f0b01aa;

  public static final int ID_7F0B015D = 0x7f0b015d;

  public static final int ID_7F0B01AB = 0x7f0b01ab;

  public static final int ID_7F0B01A9 = 0x7f0b01a9;

  public static final int ID_7F0B01A7 = 0x7f0b01a7;

  public static final int ID_7F0B01A8 = 0x7f0b01a8;

  public static final int ID_7F0B00B9 = 0x7f0b00b9;

  public static final int ID_7F0B0150 = 0x7f0b0150;

  public static final int ID_7F0B014C = 0x7f0b014c;

  public static final int ID_7F0B014B = 0x7f0b014b;

  public static final int ID_7F0B014E = 0x7f0b014e;

  public static final int ID_7F0B014D = 0x7f0b014d;

  public static final int ID_7F0B014F = 0x7f0b014f;

  public static final int ID_7F0B012A = 0x7f0b012a;

  public static final int ID_7F0B0128 = 0x7f0b0128;

  /**
   * This starts a run of seven values written in ascending order, 0x7f0b0106 through 0x7f0b010c,
   * with lower parts 262 to 268. A range test such as v >= ID_7F0B0106 && v <= ID_7F0B010C picks
   * out this run, but it also matches any other constant whose value falls inside that span.
   */
  public static final int ID_7F0B0106 = 0x7f0b0106;

  public static final int ID_7F0B0107 = 0x7f0b0107;

  public static final int ID_7F0B0108 = 0x7f0b0108;

  public static final int ID_7F0B0109 = 0x7f0b0109;

  public static final int ID_7F0B010A = 0x7f0b010a;

  public static final int ID_7F0B010B = 0x7f0b010b;

  public static final int ID_7F0B010C = 0x7f0b010c;

  public static final int ID_7F0B0135 = 0x7f0b0135;

  public static final int ID_7F0B01A0 = 0x7f0b01a0;

  public static final int ID_7F0B019F = 0x7f0b019f;

  /**
   * 0x7f0b0016 is 2131427328 + 22 = 2131427350. Because each field is a constant variable, it can
   * serve as a case label in a switch over an int. The compiler rejects two labels that resolve to
   * the same value, so it catches an accidental duplicate where the constants are used.
   */
  public static final int ID_7F0B0016 = 0x7f0b0016;

  public static final int ID_7F0B0017 = 0x7f0b0017;

  public static final int ID_7F0B0018 = 0x7f0b0018;

  public static final int ID_7F0B0019 = 0x7f0b0019;

  public static final int ID_7F0B0014 = 0x7f0b0014;

  public static final int ID_7F0B0013 = 0x7f0b0013;

  public static final int ID_7F0B0015 = 0x7f0b0015;

  public static final int ID_7F0B0011 = 0x7f0b0011;

  public static final int ID_7F0B0012 = 0x7f0b0012;

  public static final int ID_7F0B00D0 = 0x7f0b00d0;

  public static final int ID_7F0B0103 = 0x7f0b0103;

  public static final int ID_7F0B018E = 0x7f0b018e;

  public static final int ID_7F0B008C = 0x7f0b008c;

  public static final int ID_7F0B0021 = 0x7f0b0021;

  public static final int ID_7F0B0154 = 0x7f0b0154;

  /**
   * Starting here, eighteen fields in a row hold exactly the values 0x7f0b0054 through 0x7f0b0065,
   * each one once. The first eleven are scrambled, and the last seven, 0x005b to 0x0061, are in
   * ascending order.
   */
  public static final int ID_7F0B0054 = 0x7f0b0054;

  public static final int ID_7F0B0065 = 0x7f0b0065;

  public static final int ID_7F0B0062 = 0x7f0b0062;

  public static final int ID_7F0B0056 = 0x7f0b0056;

  public static final int ID_7F0B0057 = 0x7f0b0057;

  public static final int ID_7F0B0064 = 0x7f0b0064;

  public static final int ID_7F0B0063 = 0x7f0b0063;

  public static final int ID_7F0B0059 = 0x7f0b0059;

  public static final int ID_7F0B005A = 0x7f0b005a;

  public static final int ID_7F0B0058 = 0x7f0b0058;

  public static final int ID_7F0B0055 = 0x7f0b0055;

  public static final int ID_7F0B005B = 0x7f0b005b;

  public static final int ID_7F0B005C = 0x7f0b005c;

  public static final int ID_7F0B005D = 0x7f0b005d;

  public static final int ID_7F0B005E = 0x7f0b005e;

  public static final int ID_7F0B005F = 0x7f0b005f;

  public static final int ID_7F0B0060 = 0x7f0b0060;

  public static final int ID_7F0B0061 = 0x7f0b0061;

  /**
   * Eight values are declared here in strictly descending order, from 0x7f0b006f down to
   * 0x7f0b0068 (lower parts 111 down to 104). The next two values below them, 0x0067 and 0x0066,
   * are declared much further down.
   */
  public static final int ID_7F0B006F = 0x7f0b006f;

  public static final int ID_7F0B006E = 0x7f0b006e;

  public static final int ID_7F0B006D = 0x7f0b006d;

  public static final int ID_7F0B006C = 0x7f0b006c;

  public static final int ID_7F0B006B = 0x7f0b006b;

  public static final int ID_7F0B006A = 0x7f0b006a;

  public static final int ID_7F0B0069 = 0x7f0b0069;

  public static final int ID_7F0B0068 = 0x7f0b0068;

  /**
   * Four values are declared in descending order, from 0x7f0b0161 down to 0x7f0b015e (lower parts
   * 353 down to 350).
   */
  public static final int ID_7F0B0161 = 0x7f0b0161;

  public static final int ID_7F0B0160 = 0x7f0b0160;

  public static final int ID_7F0B015F = 0x7f0b015f;

  public static final int ID_7F0B015E = 0x7f0b015e;

  public static final int ID_7F0B00B1 = 0x7f0b00b1;

  public static final int ID_7F0B014A = 0x7f0b014a;

  public static final int ID_7F0B0149 = 0x7f0b0149;

  public static final int ID_7F0B0148 = 0x7f0b0148;

  public static final int ID_7F0B0147 = 0x7f0b0147;

  public static final int ID_7F0B0030 = 0x7f0b0030;

  public static final int ID_7F0B002F = 0x7f0b002f;

  public static final int ID_7F0B002E = 0x7f0b002e;

  public static final int ID_7F0B002D = 0x7f0b002d;

  public static final int ID_7F0B00B6 = 0x7f0b00b6;

  public static final int ID_7F0B00B8 = 0x7f0b00b8;

  public static final int ID_7F0B00B7 = 0x7f0b00b7;

  public static final int ID_7F0B00B3 = 0x7f0b00b3;

  public static final int ID_7F0B00B2 = 0x7f0b00b2;

  public static final int ID_7F0B01A6 = 0x7f0b01a6;

  public static final int ID_7F0B00B4 = 0x7f0b00b4;

  public static final int ID_7F0B0105 = 0x7f0b0105;

  public static final int ID_7F0B0104 = 0x7f0b0104;

  /**
   * The three fields from here ascend from 0x7f0b0050 to 0x7f0b0052. The field after them drops
   * back to 0x7f0b004f, the value just below the run.
   */
  public static final int ID_7F0B0050 = 0x7f0b0050;

  public static final int ID_7F0B0051 = 0x7f0b0051;

  public static final int ID_7F0B0052 = 0x7f0b0052;

  public static final int ID_7F0B004F = 0x7f0b004f;

  public static final int ID_7F0B0151 = 0x7f0b0151;

  public static final int ID_7F0B00F2 = 0x7f0b00f2;

  public static final int ID_7F0B00F1 = 0x7f0b00f1;

  public static final int ID_7F0B00EE = 0x7f0b00ee;

  public static final int ID_7F0B00E1 = 0x7f0b00e1;

  public static final int ID_7F0B00E2 = 0x7f0b00e2;

  public static final int ID_7F0B00E0 = 0x7f0b00e0;

  /**
   * 0x7f0b00ff has the largest lower part that fits in one byte (255). Adding 1 carries into the
   * next byte and gives 0x7f0b0100, which is declared further down. Code that masked with 0xff
   * instead of 0xffff would therefore see 0x0100 and 0x0000 as the same.
   */
  public static final int ID_7F0B00FF = 0x7f0b00ff;

  public static final int ID_7F0B00DF = 0x7f0b00df;

  public static final int ID_7F0B00E9 = 0x7f0b00e9;

  public static final int ID_7F0B00E3 = 0x7f0b00e3;

  public static final int ID_7F0B00E4 = 0x7f0b00e4;

  public static final int ID_7F0B00E5 = 0x7f0b00e5;

  public static final int ID_7F0B00E6 = 0x7f0b00e6;

  public static final int ID_7F0B00E7 = 0x7f0b00e7;

  public static final int ID_7F0B00E8 = 0x7f0b00e8;

  public static final int ID_7F0B00EC = 0x7f0b00ec;

  public static final int ID_7F0B00EA = 0x7f0b00ea;

  public static final int ID_7F0B00EB = 0x7f0b00eb;

  public static final int ID_7F0B0073 = 0x7f0b0073;

  public static final int ID_7F0B01A3 = 0x7f0b01a3;

  /**
   * 0x7f0b010e to 0x7f0b0110 and then 0x7f0b0115 to 0x7f0b0117 each ascend by one. The values
   * between them, 0x0111 to 0x0114, are spread through a later block.
   */
  public static final int ID_7F0B010E = 0x7f0b010e;

  public static final int ID_7F0B010F = 0x7f0b010f;

  public static final int ID_7F0B0110 = 0x7f0b0110;

  public static final int ID_7F0B0115 = 0x7f0b0115;

  public static final int ID_7F0B0116 = 0x7f0b0116;

  public static final int ID_7F0B0117 = 0x7f0b0117;

  public static final int ID_7F0B0067 = 0x7f0b0067;

  public static final int ID_7F0B0066 = 0x7f0b0066;

  public static final int ID_7F0B00C2 = 0x7f0b00c2;

  public static final int ID_7F0B0026 = 0x7f0b0026;

  public static final int ID_7F0B00C0 = 0x7f0b00c0;

  public static final int ID_7F0B0179 = 0x7f0b0179;

  public static final int ID_7F0B00C1 = 0x7f0b00c1;

  public static final int ID_7F0B0053 = 0x7f0b0053;

  public static final int ID_7F0B0025 = 0x7f0b0025;

  public static final int ID_7F0B0027 = 0x7f0b0027;

  public static final int ID_7F0B00F7 = 0x7f0b00f7;

  public static final int ID_7F0B00F3 = 0x7f0b00f3;

  public static final int ID_7F0B00F4 = 0x7f0b00f4;

  public static final int ID_7F0B00F5 = 0x7f0b00f5;

  public static final int ID_7F0B0100 = 0x7f0b0100;

  public static final int ID_7F0B00F6 = 0x7f0b00f6;

  public static final int ID_7F0B00FE = 0x7f0b00fe;

  public static final int ID_7F0B00F8 = 0x7f0b00f8;

  public static final int ID_7F0B00F9 = 0x7f0b00f9;

  public static final int ID_7F0B00FA = 0x7f0b00fa;

  public static final int ID_7F0B00FB = 0x7f0b00fb;

  public static final int ID_7F0B00FC = 0x7f0b00fc;

  public static final int ID_7F0B00FD = 0x7f0b00fd;

  public static final int ID_7F0B00ED = 0x7f0b00ed;

  public static final int ID_7F0B00EF = 0x7f0b00ef;

  public static final int ID_7F0B00F0 = 0x7f0b00f0;

  public static final int ID_7F0B0136 = 0x7f0b0136;

  public static final int ID_7F0B012E = 0x7f0b012e;

  public static final int ID_7F0B012F = 0x7f0b012f;

  public static final int ID_7F0B008D = 0x7f0b008d;

  public static final int ID_7F0B0082 = 0x7f0b0082;

  public static final int ID_7F0B0084 = 0x7f0b0084;

  public static final int ID_7F0B00CF = 0x7f0b00cf;

  public static final int ID_7F0B00CE = 0x7f0b00ce;

  public static final int ID_7F0B0080 = 0x7f0b0080;

  public static final int ID_7F0B0086 = 0x7f0b0086;

  public static final int ID_7F0B0081 = 0x7f0b0081;

  public static final int ID_7F0B013C = 0x7f0b013c;

  public static final int ID_7F0B0139 = 0x7f0b0139;

  public static final int ID_7F0B013D = 0x7f0b013d;

  public static final int ID_7F0B013A = 0x7f0b013a;

  public static final int ID_7F0B013B = 0x7f0b013b;

  public static final int ID_7F0B0083 = 0x7f0b0083;

  public static final int ID_7F0B0085 = 0x7f0b0085;

  public static final int ID_7F0B0087 = 0x7f0b0087;

  public static final int ID_7F0B0198 = 0x7f0b0198;

  public static final int ID_7F0B0168 = 0x7f0b0168;

  public static final int ID_7F0B0169 = 0x7f0b0169;

  public static final int ID_7F0B0167 = 0x7f0b0167;

  public static final int ID_7F0B016A = 0x7f0b016a;

  public static final int ID_7F0B0091 = 0x7f0b0091;

  public static final int ID_7F0B0092 = 0x7f0b0092;

  public static final int ID_7F0B0090 = 0x7f0b0090;

  /**
   * From here, the fourteen values 0x7f0b0118 through 0x7f0b0125 are interleaved with the four
   * values 0x7f0b0111 through 0x7f0b0114. Each still holds a distinct value equal to its name.
   */
  public static final int ID_7F0B0118 = 0x7f0b0118;

  public static final int ID_7F0B0119 = 0x7f0b0119;

  public static final int ID_7F0B011A = 0x7f0b011a;

  public static final int ID_7F0B0111 = 0x7f0b0111;

  public static final int ID_7F0B011B = 0x7f0b011b;

  public static final int ID_7F0B011C = 0x7f0b011c;

  public static final int ID_7F0B0112 = 0x7f0b0112;

  public static final int ID_7F0B011D = 0x7f0b011d;

  public static final int ID_7F0B011E = 0x7f0b011e;

  public static final int ID_7F0B011F = 0x7f0b011f;

  public static final int ID_7F0B0113 = 0x7f0b0113;

  public static final int ID_7F0B0120 = 0x7f0b0120;

  public static final int ID_7F0B0121 = 0x7f0b0121;

  public static final int ID_7F0B0122 = 0x7f0b0122;

  public static final int ID_7F0B0114 = 0x7f0b0114;

  public static final int ID_7F0B0123 = 0x7f0b0123;

  public static final int ID_7F0B0124 = 0x7f0b0124;

  public static final int ID_7F0B0125 = 0x7f0b0125;

  public static final int ID_7F0B0076 = 0x7f0b0076;

  public static final int ID_7F0B00D3 = 0x7f0b00d3;

  public static final int ID_7F0B00C3 = 0x7f0b00c3;

  public static final int ID_7F0B00C4 = 0x7f0b00c4;

  public static final int ID_7F0B012C = 0x7f0b012c;

  public static final int ID_7F0B012D = 0x7f0b012d;

  public static final int ID_7F0B012B = 0x7f0b012b;

  public static final int ID_7F0B01A5 = 0x7f0b01a5;

  public static final int ID_7F0B013F = 0x7f0b013f;

  public static final int ID_7F0B016E = 0x7f0b016e;

  public static final int ID_7F0B016F = 0x7f0b016f;

  public static final int ID_7F0B016B = 0x7f0b016b;

  public static final int ID_7F0B00CB = 0x7f0b00cb;

  public static final int ID_7F0B00CC = 0x7f0b00cc;

  public static final int ID_7F0B001D = 0x7f0b001d;

  public static final int ID_7F0B001C = 0x7f0b001c;

  public static final int ID_7F0B001F = 0x7f0b001f;

  public static final int ID_7F0B001E = 0x7f0b001e;

  public static final int ID_7F0B0190 = 0x7f0b0190;

  /**
   * Six neighbouring values appear here in no single direction: 0x7f0b019a, 0x7f0b0199, and then
   * 0x7f0b019e down to 0x7f0b019b (lower parts 409 to 414).
   */
  public static final int ID_7F0B019A = 0x7f0b019a;

  public static final int ID_7F0B0199 = 0x7f0b0199;

  public static final int ID_7F0B019E = 0x7f0b019e;

  public static final int ID_7F0B019D = 0x7f0b019d;

  public static final int ID_7F0B019C = 0x7f0b019c;

  public static final int ID_7F0B019B = 0x7f0b019b;

  public static final int ID_7F0B017D = 0x7f0b017d;

  public static final int ID_7F0B017C = 0x7f0b017c;

  public static final int ID_7F0B017B = 0x7f0b017b;

  public static final int ID_7F0B017A = 0x7f0b017a;

  public static final int ID_7F0B0165 = 0x7f0b0165;

  public static final int ID_7F0B016D = 0x7f0b016d;

  public static final int ID_7F0B016C = 0x7f0b016c;

  public static final int ID_7F0B009F = 0x7f0b009f;

  public static final int ID_7F0B007A = 0x7f0b007a;

  public static final int ID_7F0B009D = 0x7f0b009d;

  public static final int ID_7F0B0093 = 0x7f0b0093;

  public static final int ID_7F0B0157 = 0x7f0b0157;

  public static final int ID_7F0B0156 = 0x7f0b0156;

  public static final int ID_7F0B015A = 0x7f0b015a;

  public static final int ID_7F0B015B = 0x7f0b015b;

  public static final int ID_7F0B0159 = 0x7f0b0159;

  public static final int ID_7F0B0098 = 0x7f0b0098;

  public static final int ID_7F0B008F = 0x7f0b008f;

  public static final int ID_7F0B0096 = 0x7f0b0096;

  public static final int ID_7F0B0094 = 0x7f0b0094;

  public static final int ID_7F0B0095 = 0x7f0b0095;

  public static final int ID_7F0B015C = 0x7f0b015c;

  public static final int ID_7F0B009C = 0x7f0b009c;

  public static final int ID_7F0B009B = 0x7f0b009b;

  public static final int ID_7F0B009A = 0x7f0b009a;

  public static final int ID_7F0B0164 = 0x7f0b0164;

  public static final int ID_7F0B008E = 0x7f0b008e;

  public static final int ID_7F0B0097 = 0x7f0b0097;

  public static final int ID_7F0B0099 = 0x7f0b0099;

  public static final int ID_7F0B0158 = 0x7f0b0158;

  public static final int ID_7F0B0162 = 0x7f0b0162;

  public static final int ID_7F0B0163 = 0x7f0b0163;

  public static final int ID_7F0B018F = 0x7f0b018f;

  public static final int ID_7F0B00BC = 0x7f0b00bc;

  public static final int ID_7F0B00BB = 0x7f0b00bb;

  public static final int ID_7F0B00BA = 0x7f0b00ba;

  public static final int ID_7F0B0023 = 0x7f0b0023;

  public static final int ID_7F0B0180 = 0x7f0b0180;

  public static final int ID_7F0B0183 = 0x7f0b0183;

  public static final int ID_7F0B0185 = 0x7f0b0185;

  public static final int ID_7F0B0182 = 0x7f0b0182;

  public static final int ID_7F0B0127 = 0x7f0b0127;

  public static final int ID_7F0B0187 = 0x7f0b0187;

  public static final int ID_7F0B018A = 0x7f0b018a;

  public static final int ID_7F0B0188 = 0x7f0b0188;

  public static final int ID_7F0B018B = 0x7f0b018b;

  public static final int ID_7F0B0189 = 0x7f0b0189;

  public static final int ID_7F0B018C = 0x7f0b018c;

  public static final int ID_7F0B00D2 = 0x7f0b00d2;

  public static final int ID_7F0B00A1 = 0x7f0b00a1;

  public static final int ID_7F0B00A3 = 0x7f0b00a3;

  public static final int ID_7F0B00A2 = 0x7f0b00a2;

  public static final int ID_7F0B00BF = 0x7f0b00bf;

  public static final int ID_7F0B00BE = 0x7f0b00be;

  public static final int ID_7F0B00BD = 0x7f0b00bd;

  public static final int ID_7F0B007D = 0x7f0b007d;

  public static final int ID_7F0B0143 = 0x7f0b0143;

  public static final int ID_7F0B007C = 0x7f0b007c;

  public static final int ID_7F0B007E = 0x7f0b007e;

  public static final int ID_7F0B007F = 0x7f0b007f;

  public static final int ID_7F0B007B = 0x7f0b007b;

  public static final int ID_7F0B0101 = 0x7f0b0101;

  public static final int ID_7F0B0191 = 0x7f0b0191;

  public static final int ID_7F0B00D6 = 0x7f0b00d6;

  public static final int ID_7F0B00DD = 0x7f0b00dd;

  public static final int ID_7F0B00A0 = 0x7f0b00a0;

  public static final int ID_7F0B00DA = 0x7f0b00da;

  public static final int ID_7F0B00DB = 0x7f0b00db;

  public static final int ID_7F0B00D9 = 0x7f0b00d9;

  public static final int ID_7F0B0186 = 0x7f0b0186;

  public static final int ID_7F0B00D8 = 0x7f0b00d8;

  public static final int ID_7F0B00DE = 0x7f0b00de;

  public static final int ID_7F0B00D1 = 0x7f0b00d1;

  public static final int ID_7F0B00D5 = 0x7f0b00d5;

  public static final int ID_7F0B00DC = 0x7f0b00dc;

  public static final int ID_7F0B009E = 0x7f0b009e;

  public static final int ID_7F0B00D4 = 0x7f0b00d4;

  /**
   * 0x7f0b0170 to 0x7f0b0178 appear here mostly ascending. 0x0175 is placed before 0x0173, 0x0178
   * comes before 0x0177, and 0x7f0b0176 is declared further down.
   */
  public static final int ID_7F0B0170 = 0x7f0b0170;

  public static final int ID_7F0B0171 = 0x7f0b0171;

  public static final int ID_7F0B0172 = 0x7f0b0172;

  public static final int ID_7F0B0175 = 0x7f0b0175;

  public static final int ID_7F0B0173 = 0x7f0b0173;

  public static final int ID_7F0B0174 = 0x7f0b0174;

  public static final int ID_7F0B0178 = 0x7f0b0178;

  public static final int ID_7F0B0177 = 0x7f0b0177;

  public static final int ID_7F0B00D7 = 0x7f0b00d7;

  public static final int ID_7F0B0184 = 0x7f0b0184;

  public static final int ID_7F0B017F = 0x7f0b017f;

  public static final int ID_7F0B0181 = 0x7f0b0181;

  public static final int ID_7F0B0140 = 0x7f0b0140;

  public static final int ID_7F0B0042 = 0x7f0b0042;

  public static final int ID_7F0B0040 = 0x7f0b0040;

  public static final int ID_7F0B0043 = 0x7f0b0043;

  public static final int ID_7F0B003E = 0x7f0b003e;

  public static final int ID_7F0B003B = 0x7f0b003b;

  public static final int ID_7F0B0037 = 0x7f0b0037;

  public static final int ID_7F0B0038 = 0x7f0b0038;

  public static final int ID_7F0B0047 = 0x7f0b0047;

  public static final int ID_7F0B004A = 0x7f0b004a;

  public static final int ID_7F0B004B = 0x7f0b004b;

  public static final int ID_7F0B0048 = 0x7f0b0048;

  public static final int ID_7F0B0036 = 0x7f0b0036;

  public static final int ID_7F0B003C = 0x7f0b003c;

  public static final int ID_7F0B0049 = 0x7f0b0049;

  public static final int ID_7F0B010D = 0x7f0b010d;

  public static final int ID_7F0B00B0 = 0x7f0b00b0;

  /**
   * 0x7f0b01b4 is 2131427328 + 436 = 2131427764, one of the highest values in the class. The
   * highest of all, 0x7f0b01b6, appears further down.
   */
  public static final int ID_7F0B01B4 = 0x7f0b01b4;

  public static final int ID_7F0B00A7 = 0x7f0b00a7;

  public static final int ID_7F0B00AA = 0x7f0b00aa;

  public static final int ID_7F0B00AB = 0x7f0b00ab;

  public static final int ID_7F0B01AD = 0x7f0b01ad;

  public static final int ID_7F0B00A5 = 0x7f0b00a5;

  public static final int ID_7F0B00AF = 0x7f0b00af;

  public static final int ID_7F0B01B2 = 0x7f0b01b2;

  public static final int ID_7F0B01B0 = 0x7f0b01b0;

  public static final int ID_7F0B01B1 = 0x7f0b01b1;

  public static final int ID_7F0B0197 = 0x7f0b0197;

  public static final int ID_7F0B0196 = 0x7f0b0196;

  public static final int ID_7F0B0195 = 0x7f0b0195;

  public static final int ID_7F0B0194 = 0x7f0b0194;

  public static final int ID_7F0B0192 = 0x7f0b0192;

  public static final int ID_7F0B0193 = 0x7f0b0193;

  public static final int ID_7F0B0032 = 0x7f0b0032;

  public static final int ID_7F0B0033 = 0x7f0b0033;

  public static final int ID_7F0B0031 = 0x7f0b0031;

  public static final int ID_7F0B0176 = 0x7f0b0176;

  public static final int ID_7F0B017E = 0x7f0b017e;

  public static final int ID_7F0B0034 = 0x7f0b0034;

  public static final int ID_7F0B00CD = 0x7f0b00cd;

  public static final int ID_7F0B0079 = 0x7f0b0079;

  public static final int ID_7F0B0078 = 0x7f0b0078;

  public static final int ID_7F0B0035 = 0x7f0b0035;

  public static final int ID_7F0B004D = 0x7f0b004d;

  public static final int ID_7F0B004C = 0x7f0b004c;

  public static final int ID_7F0B0046 = 0x7f0b0046;

  public static final int ID_7F0B004E = 0x7f0b004e;

  public static final int ID_7F0B0039 = 0x7f0b0039;

  public static final int ID_7F0B003A = 0x7f0b003a;

  public static final int ID_7F0B0044 = 0x7f0b0044;

  public static final int ID_7F0B003F = 0x7f0b003f;

  public static final int ID_7F0B0045 = 0x7f0b0045;

  public static final int ID_7F0B0041 = 0x7f0b0041;

  public static final int ID_7F0B0144 = 0x7f0b0144;

  public static final int ID_7F0B00AC = 0x7f0b00ac;

  public static final int ID_7F0B00A6 = 0x7f0b00a6;

  public static final int ID_7F0B00A4 = 0x7f0b00a4;

  public static final int ID_7F0B00A8 = 0x7f0b00a8;

  public static final int ID_7F0B00A9 = 0x7f0b00a9;

  public static final int ID_7F0B00AE = 0x7f0b00ae;

  public static final int ID_7F0B00AD = 0x7f0b00ad;

  public static final int ID_7F0B01AC = 0x7f0b01ac;

  /**
   * 0x7f0b01b6 is the largest value declared here: 2131427328 + 438 = 2131427766. The smallest
   * value in ResourceIdTableB is 2131492864, which is 65098 higher, so the two classes' ranges do
   * not overlap.
   */
  public static final int ID_7F0B01B6 = 0x7f0b01b6;

  public static final int ID_7F0B01B3 = 0x7f0b01b3;

  public static final int ID_7F0B00C7 = 0x7f0b00c7;

  public static final int ID_7F0B00C8 = 0x7f0b00c8;

  public static final int ID_7F0B00CA = 0x7f0b00ca;

  public static final int ID_7F0B00C9 = 0x7f0b00c9;

  public static final int ID_7F0B00C6 = 0x7f0b00c6;

  public static final int ID_7F0B01A4 = 0x7f0b01a4;

  public static final int ID_7F0B01B5 = 0x7f0b01b5;

  public static final int ID_7F0B01AE = 0x7f0b01ae;

  public static final int ID_7F0B0022 = 0x7f0b0022;

  public static final int ID_7F0B0166 = 0x7f0b0166;

  public static final int ID_7F0B01AF = 0x7f0b01af;

  public static final int ID_7F0B00C5 = 0x7f0b00c5;

  public static final int ID_7F0B0075 = 0x7f0b0075;

  public static final int ID_7F0B0137 = 0x7f0b0137;

  public static final int ID_7F0B0130 = 0x7f0b0130;

  public static final int ID_7F0B0146 = 0x7f0b0146;

  public static final int ID_7F0B0145 = 0x7f0b0145;

  public static final int ID_7F0B001A = 0x7f0b001a;

  public static final int ID_7F0B0024 = 0x7f0b0024;

  public static final int ID_7F0B001B = 0x7f0b001b;

  public static final int ID_7F0B0131 = 0x7f0b0131;

  public static final int ID_7F0B013E = 0x7f0b013e;

  public static final int ID_7F0B0138 = 0x7f0b0138;

  public static final int ID_7F0B0155 = 0x7f0b0155;

  public static final int ID_7F0B0141 = 0x7f0b0141;

  public static final int ID_7F0B0132 = 0x7f0b0132;

  public static final int ID_7F0B0142 = 0x7f0b0142;

  public static final int ID_7F0B0133 = 0x7f0b0133;

  public static final int ID_7F0B0134 = 0x7f0b0134;

  public static final int ID_7F0B0153 = 0x7f0b0153;

  /**
   * The smallest value, 0x7f0b0000 (2131427328), has a lower part of zero and is declared last.
   * Every decimal figure given above is counted up from this base.
   */
  public static final int ID_7F0B0000 = 0x7f0b0000;
}
