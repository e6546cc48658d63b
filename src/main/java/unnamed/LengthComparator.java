/*
 * Orders strings longest first: compare casts both arguments to String and returns 1, -1 or 0 from
 * their lengths alone, ignoring the characters.
 */
package unnamed;

import java.util.Comparator;

final class LengthComparator implements Comparator
{
   @Override
   public final int compare(Object o1, Object o2)
   {
      return compareByLength((String) o1, (String) o2);
   }

   private static int compareByLength(String s1,String s2)
   {
      if (s1.length() < s2.length())
         return 1;
      else if (s1.length() > s2.length())
         return -1;
      else
         return 0;
   }

}
