package unnamed;

/**
 * Row types of the call list adapter.
 */
enum RowType {
    /** This is the first group. */
    FIRST_GROUP,

    /** This represents a group. */
    GROUP,

    /** This represents a call record entry of the user. */
    USER
}
