/*
 * Holds one static map from a key to a list of SmsMessage2 entries, and setEntriesByKey stores the
 * caller's map itself. removeEntry finds the first list containing a message and removes it. It
 * drops the key once that list is empty and returns the key, or null.
 */
package unnamed;

import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Индекс Сообщений
 * 
 */
public final class MessageIndex
{
  private static HashMap<String, ArrayList<SmsMessage2>> entriesByKey = null;

  private static void reset()
  {
    entriesByKey = null;
  }

  public static HashMap<String, ArrayList<SmsMessage2>> getEntriesByKey()
  {
    return entriesByKey;
  }

  public static void setEntriesByKey(
      HashMap<String, ArrayList<SmsMessage2>> messagesByName)
  {
    entriesByKey = messagesByName;
  }

  public static String removeEntry(SmsMessage2 message)
  {
    if (entriesByKey == null || message == null) return null;
    Set<String> messageKeys = entriesByKey.keySet();
    Iterator<String> keyIt = messageKeys.iterator();
    String key = null;
    ArrayList<SmsMessage2> messages = null;
    while (keyIt.hasNext())
    {
      key = keyIt.next();
      messages = entriesByKey.get(key);
      // Every value in the map must be non-null, since contains is called on it directly.
      if (messages.contains(message))
      {
        messages.remove(message);
        if (messages.size() <= 0)
        {
          // Removing from the map during key iteration raises no ConcurrentModificationException
          // here, because the method returns before the iterator advances again.
          entriesByKey.remove(key);
        }
        return key;
      }
    }
    return null;
  }
}
