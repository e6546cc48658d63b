/*
 * Chooses which entries the history list shows and maps a stored preference int back to a
 * constant.
 */
package unnamed;

/**
 * Views of the history list, stored by ordinal in the "history_list_id" preference (0 by default).
 */
public enum HistoryListType
{
   LOG_ALL,
   LOG_MESSAGES,
   LOG_PHONENUMBERS,
   EXCEPTION;

   /**
    * Example: 1 gives LOG_MESSAGES. Any stored value outside 0 to 3 gives EXCEPTION.
    */
   public static HistoryListType fromOrdinal(int ordinal)
   {
      final HistoryListType[] values = HistoryListType.values();

      if (ordinal >= 0 && ordinal < values.length)
         return values[ordinal];
      else
         return EXCEPTION;
   }
}
