/*
 * Holds two public static final int constants and nothing else, with no methods or state.
 */
package com.lordera.sip;

public final class BoolIds {
    public static final int BOOL_7F050000 = 2131034112;
    public static final int BOOL_7F050001 = 2131034113;
}
