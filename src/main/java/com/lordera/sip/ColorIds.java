/*
 * Six constants that fill 2131165184 to 2131165189 once each, in value order color000, color005,
 * color001, color004, color002, color003.
 */
package com.lordera.sip;

public final class ColorIds {
  public static final int color000 = 2131165184;
  
  public static final int color001 = 2131165186;
  
  public static final int color002 = 2131165188;
  
  public static final int color003 = 2131165189;
  
  public static final int color004 = 2131165187;
  
  public static final int color005 = 2131165185;
}
