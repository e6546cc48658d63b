/*
 * Names each dialog of the main screens by ordinal and maps an int dialog id back to its constant,
 * with EXCEPTION as the catch-all.
 */
package unnamed;

/**
 * Ids of the dialogs the main screens show with showDialog(ordinal()).
 */
public enum DialogId
{
   DIALOG_INCOMING_CALL,
   DIALOG_INCOMING_CALL_FAILURE,
   EDIT_CONTACT,
   DELETE_CONTACT,
   SORT_CONTACTS,
   LOADING,
   EXCEPTION;

   /**
    * Example: fromCode(3) is DELETE_CONTACT, while fromCode(7) and fromCode(-1) are EXCEPTION.
    */
   public static DialogId fromCode(int code)
   {
      final DialogId[] values = DialogId.values();

      // Out-of-range ids map to EXCEPTION. Keep the constant order stable.
      if (code >= 0 && code < values.length)
         return values[code];
      else
         return EXCEPTION;
   }
}
