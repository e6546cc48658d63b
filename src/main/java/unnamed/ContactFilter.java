/*
 * fromOrdinal turns the stored preference back into a filter by position, so reordering the
 * constants would change what saved choices mean.
 */
package unnamed;

/**
 * Filters of the contacts list, stored by ordinal in the "contact_list_id" preference. The first
 * three are the entries of the main screen's filter submenu, in its order.
 */
public enum ContactFilter
{
   CONTACTS_ALL,
   CONTACTS_FREE,
   CONTACTS_FAVORITES,
   CONTACTS_FORFREE,
   CONTACTS_100FREE,
   EXCEPTION;

   public static ContactFilter fromOrdinal(int ordinal)
   {
      final ContactFilter[] values = ContactFilter.values();

      // Stored values out of range, such as -1 or 6, give EXCEPTION.
      if (ordinal >= 0 && ordinal < values.length)
         return values[ordinal];
      else
         return EXCEPTION;
   }
}
