/*
 * Holds one string constant that names a permission under the app's package.
 */
package com.lordera.sip;

public final class C2dmPermissions {
	
	public static final String C2D_MESSAGE_PERMISSION = "com.lordera.sip.permission.C2D_MESSAGE";
}
