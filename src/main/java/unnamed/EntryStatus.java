package unnamed;

/**
 * An enumeration for the possible states of entries while they are synced.
 */
enum EntryStatus {
	/**
	 * Package-private, so only classes in this package can use these states.
	 */
	ENTRY_NEW, ENTRY_EQUAL, ENTRY_MODIFIED, ENTRY_MODIFIED_NOSYNC, EXCEPTION
}
