/*
 * Seventeen constants that fill 2131296256 to 2131296272 once each. id008 holds the lowest value.
 * id009 to id011 equal base plus suffix, for example id010 = 2131296256 + 10, while elsewhere
 * suffix and offset differ, as with id002 at offset 6.
 */
package com.lordera.sip;

public final class ViewIds {
  public static final int id000 = 2131296257;
  
  public static final int id001 = 2131296258;
  
  public static final int id002 = 2131296262;
  
  public static final int id003 = 2131296260;
  
  public static final int id004 = 2131296261;
  
  public static final int id005 = 2131296259;
  
  public static final int id006 = 2131296263;
  
  public static final int id007 = 2131296264;
  
  public static final int id008 = 2131296256;
  
  public static final int id009 = 2131296265;
  
  public static final int id010 = 2131296266;
  
  public static final int id011 = 2131296267;
  
  public static final int id012 = 2131296269;
  
  public static final int id013 = 2131296268;
  
  public static final int id014 = 2131296270;
  
  public static final int id015 = 2131296272;
  
  public static final int id016 = 2131296271;
}
