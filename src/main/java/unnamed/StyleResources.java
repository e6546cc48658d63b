/*
 * Holds one compile-time int constant, style_7f0e0000, equal to 2131623936.
 */
package unnamed;

public final class StyleResources {

  public static final int style_7f0e0000 = 0x7f0e0000;
}
