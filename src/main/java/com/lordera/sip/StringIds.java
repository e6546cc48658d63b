/*
 * Ten constants that fill 2131558400 to 2131558409 once each. Names do not follow values:
 * string001 holds the lowest, while string000 is 2131558402, offset 2.
 */
package com.lordera.sip;

public final class StringIds {
  public static final int string000 = 2131558402;
  
  public static final int string001 = 2131558400;
  
  public static final int string002 = 2131558403;
  
  public static final int string003 = 2131558401;
  
  public static final int string004 = 2131558408;
  
  public static final int string005 = 2131558407;
  
  public static final int string006 = 2131558405;
  
  public static final int string007 = 2131558406;
  
  public static final int string008 = 2131558404;
  
  public static final int string009 = 2131558409;
}
