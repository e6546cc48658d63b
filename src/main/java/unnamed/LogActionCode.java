/*
 * Maps a clicked menu item id back to the action it starts.
 */
package unnamed;

/**
 * Actions of the history row's action mode; the ordinal is the menu item id.
 */
public enum LogActionCode
{
   START_CALL,
   NEW_MESSAGE,
   DELETE_SINGLE_LOG,
   CREATE_CONTACT,
   EXCEPTION;

   /**
    * Example: item id 2 gives DELETE_SINGLE_LOG, and id 9 gives EXCEPTION.
    */
   public static LogActionCode fromOrdinal(int ordinal)
   {
      final LogActionCode[] values = LogActionCode.values();

      // Out-of-range ids map to EXCEPTION. Keep the constant order stable.
      if (ordinal >= 0 && ordinal < values.length)
         return values[ordinal];
      else
         return EXCEPTION;
   }
}
