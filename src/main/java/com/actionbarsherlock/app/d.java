/*
 * Declares three callback methods, each taking no arguments and returning nothing.
 */
package com.actionbarsherlock.app;

public interface d {

    public void a();

    public void b();

    public void c();
}
