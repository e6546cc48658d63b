/*
 * Holds a single public static final int constant, with no methods or state.
 */
package com.lordera.sip;

public final class ResourceIdsQuaternary {
    public static final int RES_7F0A0000 = 2131361792;
}
