/*
 * Holds 136 int constants for attribute resources that cover every id from 0x7F010000 (2130771968)
 * through 0x7F010087 (2130772103) exactly once, with no gaps. Each value is 2130771968 plus the
 * last two hex digits of its name. Declaration order is not numeric order, so a constant's place
 * in the list says nothing about its value.
 */
package unnamed;

/** Attribute resource ids, named by their id value. */
public final class AttrIds {
    /**
     * The first entry is not the lowest id: 0x51 is 81, so 2130771968 + 81 = 2130772049.
     */
    public static final int ATTR_7F010051 = 2130772049;
    public static final int ATTR_7F010052 = 2130772050;
    public static final int ATTR_7F010003 = 2130771971;
    public static final int ATTR_7F010040 = 2130772032;
    /**
     * 0x84 is 132, giving 2130772100; this and the next entry are among the eight ids from 0x80 to
     * 0x87, which are scattered through the list rather than grouped at its end.
     */
    public static final int ATTR_7F010084 = 2130772100;
    public static final int ATTR_7F010085 = 2130772101;
    public static final int ATTR_7F010019 = 2130771993;
    public static final int ATTR_7F010041 = 2130772033;
    /**
     * The ids from 0x74 through 0x7D run in order here, each one greater than the last, from
     * 2130772084 up to 2130772093.
     */
    public static final int ATTR_7F010074 = 2130772084;
    public static final int ATTR_7F010075 = 2130772085;
    public static final int ATTR_7F010076 = 2130772086;
    public static final int ATTR_7F010077 = 2130772087;
    public static final int ATTR_7F010078 = 2130772088;
    public static final int ATTR_7F010079 = 2130772089;
    public static final int ATTR_7F01007A = 2130772090;
    public static final int ATTR_7F01007B = 2130772091;
    public static final int ATTR_7F01007C = 2130772092;
    public static final int ATTR_7F01007D = 2130772093;
    public static final int ATTR_7F01003B = 2130772027;
    public static final int ATTR_7F010005 = 2130771973;
    /**
     * The order breaks here: 0x64, 0x67, 0x66, 0x65 give 2130772068, 2130772071, 2130772070,
     * 2130772069, so entries next to each other in the source are not always next to each other in
     * value.
     */
    public static final int ATTR_7F010064 = 2130772068;
    public static final int ATTR_7F010067 = 2130772071;
    public static final int ATTR_7F010066 = 2130772070;
    public static final int ATTR_7F010065 = 2130772069;
    public static final int ATTR_7F010029 = 2130772009;
    public static final int ATTR_7F01002D = 2130772013;
    public static final int ATTR_7F010039 = 2130772025;
    public static final int ATTR_7F010082 = 2130772098;
    public static final int ATTR_7F010044 = 2130772036;
    public static final int ATTR_7F01004F = 2130772047;
    public static final int ATTR_7F01004B = 2130772043;
    public static final int ATTR_7F01004D = 2130772045;
    public static final int ATTR_7F010046 = 2130772038;
    public static final int ATTR_7F010047 = 2130772039;
    public static final int ATTR_7F010060 = 2130772064;
    public static final int ATTR_7F010055 = 2130772053;
    public static final int ATTR_7F010061 = 2130772065;
    public static final int ATTR_7F010056 = 2130772054;
    public static final int ATTR_7F010062 = 2130772066;
    public static final int ATTR_7F010063 = 2130772067;
    /**
     * 0x36 is 54, so the value is 2130771968 + 54 = 2130772022.
     */
    public static final int ATTR_7F010036 = 2130772022;
    public static final int ATTR_7F010023 = 2130772003;
    public static final int ATTR_7F010024 = 2130772004;
    public static final int ATTR_7F010025 = 2130772005;
    public static final int ATTR_7F01003F = 2130772031;
    public static final int ATTR_7F01003A = 2130772026;
    public static final int ATTR_7F01005C = 2130772060;
    public static final int ATTR_7F01002E = 2130772014;
    public static final int ATTR_7F01004E = 2130772046;
    public static final int ATTR_7F010045 = 2130772037;
    public static final int ATTR_7F010043 = 2130772035;
    public static final int ATTR_7F010081 = 2130772097;
    public static final int ATTR_7F010086 = 2130772102;
    public static final int ATTR_7F01002F = 2130772015;
    public static final int ATTR_7F010050 = 2130772048;
    public static final int ATTR_7F01005D = 2130772061;
    public static final int ATTR_7F01005E = 2130772062;
    /**
     * 0x6F to 0x73 appear as 6F, 71, 72, 73, 70: 2130772079, then 2130772081 to 2130772083, then
     * 2130772080.
     */
    public static final int ATTR_7F01006F = 2130772079;
    public static final int ATTR_7F010071 = 2130772081;
    public static final int ATTR_7F010072 = 2130772082;
    public static final int ATTR_7F010073 = 2130772083;
    public static final int ATTR_7F010070 = 2130772080;
    public static final int ATTR_7F010068 = 2130772072;
    public static final int ATTR_7F010069 = 2130772073;
    public static final int ATTR_7F01006A = 2130772074;
    public static final int ATTR_7F01006B = 2130772075;
    public static final int ATTR_7F01006C = 2130772076;
    public static final int ATTR_7F01006D = 2130772077;
    public static final int ATTR_7F01006E = 2130772078;
    public static final int ATTR_7F01004A = 2130772042;
    public static final int ATTR_7F010004 = 2130771972;
    public static final int ATTR_7F01002C = 2130772012;
    public static final int ATTR_7F010042 = 2130772034;
    public static final int ATTR_7F010048 = 2130772040;
    public static final int ATTR_7F01003E = 2130772030;
    public static final int ATTR_7F01007E = 2130772094;
    /**
     * 0x7F (127) is followed by 0x80 (128), giving 2130772095 and then 2130772096; the ids
     * continue past 0x7F without a gap.
     */
    public static final int ATTR_7F01007F = 2130772095;
    public static final int ATTR_7F010080 = 2130772096;
    public static final int ATTR_7F010083 = 2130772099;
    public static final int ATTR_7F01000E = 2130771982;
    public static final int ATTR_7F01004C = 2130772044;
    public static final int ATTR_7F01001A = 2130771994;
    public static final int ATTR_7F010027 = 2130772007;
    public static final int ATTR_7F010028 = 2130772008;
    public static final int ATTR_7F010031 = 2130772017;
    public static final int ATTR_7F010035 = 2130772021;
    /**
     * This is the largest id in the class: 0x87 is 135, so 2130771968 + 135 = 2130772103.
     */
    public static final int ATTR_7F010087 = 2130772103;
    public static final int ATTR_7F010022 = 2130772002;
    public static final int ATTR_7F010021 = 2130772001;
    public static final int ATTR_7F01003D = 2130772029;
    public static final int ATTR_7F010001 = 2130771969;
    public static final int ATTR_7F01005A = 2130772058;
    public static final int ATTR_7F010057 = 2130772055;
    public static final int ATTR_7F010059 = 2130772057;
    public static final int ATTR_7F010058 = 2130772056;
    public static final int ATTR_7F01001B = 2130771995;
    public static final int ATTR_7F010026 = 2130772006;
    public static final int ATTR_7F01001D = 2130771997;
    public static final int ATTR_7F01001C = 2130771996;
    public static final int ATTR_7F010053 = 2130772051;
    public static final int ATTR_7F010054 = 2130772052;
    public static final int ATTR_7F01001E = 2130771998;
    public static final int ATTR_7F01001F = 2130771999;
    public static final int ATTR_7F010020 = 2130772000;
    public static final int ATTR_7F01005F = 2130772063;
    public static final int ATTR_7F01005B = 2130772059;
    public static final int ATTR_7F01003C = 2130772028;
    /**
     * This is the lowest id, 0x7F010000 = 2130771968, which is the base that every other entry
     * adds its suffix's last two hex digits to.
     */
    public static final int ATTR_7F010000 = 2130771968;
    public static final int ATTR_7F010049 = 2130772041;
    public static final int ATTR_7F010032 = 2130772018;
    public static final int ATTR_7F010033 = 2130772019;
    public static final int ATTR_7F010034 = 2130772020;
    public static final int ATTR_7F01000F = 2130771983;
    /**
     * 0x0D, 0x0B, 0x0A, 0x07, 0x06, 0x08, 0x0C run out of order, going from 2130771981 down to
     * 2130771974 and back up to 2130771980.
     */
    public static final int ATTR_7F01000D = 2130771981;
    public static final int ATTR_7F01000B = 2130771979;
    public static final int ATTR_7F01000A = 2130771978;
    public static final int ATTR_7F010007 = 2130771975;
    public static final int ATTR_7F010006 = 2130771974;
    public static final int ATTR_7F010008 = 2130771976;
    public static final int ATTR_7F01000C = 2130771980;
    public static final int ATTR_7F01002B = 2130772011;
    public static final int ATTR_7F01002A = 2130772010;
    /**
     * 0x10 is 16, so 2130771968 + 16 = 2130771984; the run up to 0x18 that follows is shuffled.
     */
    public static final int ATTR_7F010010 = 2130771984;
    public static final int ATTR_7F010011 = 2130771985;
    public static final int ATTR_7F010014 = 2130771988;
    public static final int ATTR_7F010013 = 2130771987;
    public static final int ATTR_7F010016 = 2130771990;
    public static final int ATTR_7F010018 = 2130771992;
    public static final int ATTR_7F010017 = 2130771991;
    public static final int ATTR_7F010015 = 2130771989;
    public static final int ATTR_7F010012 = 2130771986;
    public static final int ATTR_7F010009 = 2130771977;
    public static final int ATTR_7F010030 = 2130772016;
    public static final int ATTR_7F010038 = 2130772024;
    public static final int ATTR_7F010037 = 2130772023;
    /**
     * This entry is declared last but is the third lowest id: 0x02 gives 2130771970.
     */
    public static final int ATTR_7F010002 = 2130771970;
}
