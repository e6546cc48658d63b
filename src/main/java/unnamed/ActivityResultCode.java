/*
 * Maps an int result code back to a constant by array position, so the declaration order is what
 * screens agree on.
 */
package unnamed;

/**
 * Result codes the app's screens hand back with setResult(ordinal()). Ordinal 0 is what a screen
 * returns when it finishes without a result (RESULT_CANCELED), so it means nothing happened.
 */
public enum ActivityResultCode
{
   NO_RESULT,
   FINISH_APP,
   RESTART,
   DEV_SETTINGS_MODIFIED,
   /**
    * Also serves as the fallback for codes outside 0 to 4.
    */
   EXCEPTION;

   public static ActivityResultCode fromOrdinal(int ordinal)
   {
      final ActivityResultCode[] values = ActivityResultCode.values();

      // Out-of-range codes, such as RESULT_OK (-1), map to EXCEPTION. Keep the constant order stable.
      if (ordinal >= 0 && ordinal < values.length)
         return values[ordinal];
      else
         return EXCEPTION;
   }
}
