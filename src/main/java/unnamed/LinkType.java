/*
 * Maps the int handed to the info dialog back to a link kind.
 */
package unnamed;

/**
 * Kinds of link LinkInfoDialog explains, passed to it by ordinal.
 */
public enum LinkType
{
   CALLLIST,
   INVOICELIST,
   EXCEPTION;

   /**
    * 0 gives CALLLIST, 1 gives INVOICELIST, and anything else gives EXCEPTION.
    */
   public static LinkType fromOrdinal(int ordinal)
   {
      final LinkType[] values = LinkType.values();

      if (ordinal >= 0 && ordinal < values.length)
         return values[ordinal];
      else
         return EXCEPTION;
   }
}
