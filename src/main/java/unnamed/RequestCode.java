/*
 * Enumerates request codes; fromOrdinal maps an int back to the constant at that position and
 * returns EXCEPTION for negative or too-large values.
 */
package unnamed;

public enum RequestCode
{
   GALLERY_IMAGE,
   CAPTURE_IMAGE,
   FINISH_FROM_MAINPAGER,
   FINISH_FROM_VERIFICATION,
   FROM_GEO_SETTINGS,
   FINISH_FROM_EDIT_DEV_SETTINGS,
   EXCEPTION;

   public static RequestCode fromOrdinal(int ordinal)
   {
      final RequestCode[] values = RequestCode.values();
      
      if (ordinal >= 0 && ordinal < values.length)
         return values[ordinal];
      else
         return EXCEPTION;
   }
}
