/*
 * A one-method contract: nothing is passed in, and the only result is the boolean handled flag.
 */
package com.actionbarsherlock.app;

/**
 * Contract with one callback that takes no arguments and answers whether the implementer handled it.
 */
public interface b {

    public boolean a();
}
