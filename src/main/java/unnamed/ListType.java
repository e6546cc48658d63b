/*
 * Selects which list's pair of keys ScrollPositions reads and writes.
 */
package unnamed;

public enum ListType
{
   CONTACT,
   MESSAGE,
   LOGS,
   CALLLIST;
}
