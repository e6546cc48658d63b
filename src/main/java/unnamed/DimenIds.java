/*
 * Holds six dimension resource ids that cover 0x7F070000 (2131165184) through 0x7F070005
 * (2131165189), declared in the order 0, 2, 4, 5, 3, 1.
 */
package unnamed;

/** Dimension resource ids, named by their id value. */
public final class DimenIds {
    public static final int DIMEN_7F070000 = 2131165184;

    public static final int DIMEN_7F070002 = 2131165186;

    public static final int DIMEN_7F070004 = 2131165188;

    public static final int DIMEN_7F070005 = 2131165189;

    public static final int DIMEN_7F070003 = 2131165187;

    public static final int DIMEN_7F070001 = 2131165185;
}
