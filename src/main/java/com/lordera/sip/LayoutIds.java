package com.lordera.sip;

/**
 * The 25 values run without a gap from 2130968576 to 2130968600. Each suffix is the offset from
 * the first value, so layout024 = 2130968576 + 24. These are compile-time constants copied into
 * the classes that read them, so those classes must be recompiled after any change.
 */
public final class LayoutIds {
  public static final int layout000 = 2130968576;
  
  public static final int layout001 = 2130968577;
  
  public static final int layout002 = 2130968578;
  
  public static final int layout003 = 2130968579;
  
  public static final int layout004 = 2130968580;
  
  public static final int layout005 = 2130968581;
  
  public static final int layout006 = 2130968582;
  
  public static final int layout007 = 2130968583;
  
  public static final int layout008 = 2130968584;
  
  public static final int layout009 = 2130968585;
  
  public static final int layout010 = 2130968586;
  
  public static final int layout011 = 2130968587;
  
  public static final int layout012 = 2130968588;
  
  public static final int layout013 = 2130968589;
  
  public static final int layout014 = 2130968590;
  
  public static final int layout015 = 2130968591;
  
  public static final int layout016 = 2130968592;
  
  public static final int layout017 = 2130968593;
  
  public static final int layout018 = 2130968594;
  
  public static final int layout019 = 2130968595;
  
  public static final int layout020 = 2130968596;
  
  public static final int layout021 = 2130968597;
  
  public static final int layout022 = 2130968598;
  
  public static final int layout023 = 2130968599;
  
  public static final int layout024 = 2130968600;
}
