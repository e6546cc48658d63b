/*
 * Holds 17 view resource ids that cover every value from 0x7F090000 (2131296256) through
 * 0x7F090010 (2131296272) exactly once, in shuffled order.
 */
package unnamed;

/** View resource ids, named by their id value. */
public final class ViewIds {
    public static final int VIEW_7F090001 = 2131296257;

    public static final int VIEW_7F090002 = 2131296258;

    public static final int VIEW_7F090006 = 2131296262;

    public static final int VIEW_7F090004 = 2131296260;

    public static final int VIEW_7F090005 = 2131296261;

    public static final int VIEW_7F090003 = 2131296259;

    public static final int VIEW_7F090007 = 2131296263;

    public static final int VIEW_7F090008 = 2131296264;

    /**
     * The lowest id is ninth in the list: 0x7F090000 is 2131296256.
     */
    public static final int VIEW_7F090000 = 2131296256;

    public static final int VIEW_7F090009 = 2131296265;

    public static final int VIEW_7F09000A = 2131296266;

    public static final int VIEW_7F09000B = 2131296267;

    public static final int VIEW_7F09000D = 2131296269;

    public static final int VIEW_7F09000C = 2131296268;

    public static final int VIEW_7F09000E = 2131296270;

    /**
     * 0x10 is 16, so 2131296256 + 16 = 2131296272, the largest id; it is declared before 0x0F.
     */
    public static final int VIEW_7F090010 = 2131296272;

    public static final int VIEW_7F09000F = 2131296271;
}
