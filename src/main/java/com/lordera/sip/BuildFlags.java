/*
 * Holds one compile-time boolean constant, which is set to true.
 */
package com.lordera.sip;

public final class BuildFlags {
	public static final boolean DEBUG_ENABLED = true;
}
