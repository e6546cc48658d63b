/*
 * Enumerates screen and menu actions; fromCode maps an int back to one, treating the platform home
 * id as BACK_BUTTON and any other code as an ordinal.
 */
package unnamed;

public enum ScreenId
{
   INTRODUCTION,
   TOPUP,
   PACKAGES,
   INVOICE,
   SETTINGS,
   DEV_SETTINGS,
   CALLLIST,
   REDEEM_CODE,
   HELP,
   ALIAS_CLI,
   INVITE_FRIENDS,
   
   DELETE_ALL_LOGS,
   
   SHOW_ALL_CONTACTS,
   SHOW_FORFREE_CONTACTS,
   SHOW_100FREE_CONTACTS,
   SHOW_FREE_CONTACTS,
   SHOW_FAVORITES_CONTACTS,
   SHOW_CONTACTS_DROPDOWN,
   NEW_MESSSAGE,
   CREATE_CONTACT,
   BACK_BUTTON,
   ADD_SMILEY,
   ADD_ATTACHMENT,
   SAVE_CONTACT,
   EDIT_CONTACT,
   
   SHOW_LOG_DROPDOWN,
   SHOW_LOG_ALL,
   SHOW_LOG_MESSAGES,
   SHOW_LOG_CALLS,
   
   EDIT_FAVORITE,
   SEARCH,
   
   TAPJOY,
   TAPJOY_MENU,
   EXCEPTION;
   
   public static ScreenId fromCode(int code)
   {
      final ScreenId[] values = ScreenId.values();
      
      // The home id is tested before the range check, so it yields BACK_BUTTON even if its value
      // would also fall inside the ordinal range.
      if (code == android.R.id.home)
        try { return BACK_BUTTON; } catch(Exception ex){}
      
      // Example: 0 gives INTRODUCTION and 5 gives DEV_SETTINGS; any negative code, or one equal to
      // or above values.length, gives EXCEPTION.
      if (code >= 0 && code < values.length)  
         return values[code];
      else
         return EXCEPTION;
   }
}
