/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package com.actionbarsherlock.app;

public interface a {

    public void a();
}
