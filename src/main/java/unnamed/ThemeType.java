/*
 * Enumerates three classic themes and their dark variants plus EXCEPTION; fromOrdinal maps an int
 * to its constant, returning EXCEPTION when out of range.
 */
package unnamed;

public enum ThemeType
{
   THEME_CLASSIC,
   THEME_ELECTRIC,
   THEME_LIME,
   THEME_CLASSIC_DARK,
   THEME_ELECTRIC_DARK,
   THEME_LIME_DARK,
   EXCEPTION;   
   

   public static ThemeType fromOrdinal(int ordinal)
   {
      final ThemeType[] values = ThemeType.values();
      
      if (ordinal >= 0 && ordinal < values.length)
         return values[ordinal];
      
      return EXCEPTION;
   }
}
