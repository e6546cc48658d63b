/*
 * Holds a single public static final int constant, with no methods or state.
 */
package com.lordera.sip;

public final class RawIds {
    public static final int RAW_7F0E0000 = 2131623936;
}
