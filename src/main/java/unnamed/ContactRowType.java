package unnamed;

/**
 * Row types of the contacts list. The number of values is
 * used as the number of available views of the adapter.
 */
enum ContactRowType {
	
	/** Identifies the first group in the list. */
	FIRST_GROUP,
	
	/** Identifies a grouped row. */
	GROUP,
	
	/** Identifies a contact item. */
	USER;
}
