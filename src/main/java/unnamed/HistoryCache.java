/*
 * Keeps call log entries in one static list, newest first because addHistoryEntry inserts at index
 * 0. setHistory copies into that same list instead of replacing it, so a list already returned for
 * LOG_ALL keeps reflecting later changes. getHistoryForPreference reads "history_list_id" from the
 * default preferences. It returns the whole list, a new list of entries in state 4 or 5, or a new
 * list of entries in state 1, 2 or 3.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lordera.sip.entity.CallLogEntry;

import java.util.ArrayList;

/**
 * Хранилище истории звонков
 * 
 */
public final class HistoryCache
{
  private static ArrayList<CallLogEntry> history = new ArrayList<CallLogEntry>();

  private static void resetHistory()
  {
    history = new ArrayList<CallLogEntry>();
  }

  private static ArrayList<CallLogEntry> getHistory()
  {
    return history;
  }
  
  public static void setHistory(ArrayList<CallLogEntry> historyList)
  {
    // Without this check, passing the cached list itself would clear it before addAll and leave it
    // empty. A null argument passes the check, clears the history and then makes addAll throw
    // NullPointerException.
    if (historyList == history) return;
    history.clear();
    history.addAll(historyList);
  }
  
  public static void removeHistoryEntry(CallLogEntry entry)
  {
    // Removes only the first entry equal to the argument.
    history.remove(entry);
  }
  
  public static void addHistoryEntry(CallLogEntry entry)
  {
    history.add(0, entry);
  }
  
  public static void clearHistory()
  {
    history.clear();
  }
  
  private static ArrayList<CallLogEntry> getCompletedEntries()
  {
    ArrayList<CallLogEntry> completedEntries = new ArrayList<CallLogEntry>();
    if (!ValueChecks.hasItems(history)) return completedEntries;
    for (CallLogEntry entry : history)
    {
      if (entry != null
          && (entry.getState() == 4
          || entry.getState() == 5))
      {
        completedEntries.add(entry);
      }
    }
    return completedEntries;
  }
  
  private static ArrayList<CallLogEntry> getActiveEntries()
  {
    ArrayList<CallLogEntry> activeEntries = new ArrayList<CallLogEntry>();
    if (!ValueChecks.hasItems(history)) return activeEntries;
    for (CallLogEntry entry : history)
    {
      if (entry != null
          && (entry.getState() == 2
          || entry.getState() == 1
          || entry.getState() == 3))
      {
        activeEntries.add(entry);
      }
    }
    return activeEntries;
  }
  
  public static ArrayList<CallLogEntry> getHistoryForPreference(Context context)
  {
    ArrayList<CallLogEntry> callHistory = null;
    // context must be non-null; a missing preference passes 0 to HistoryListType.fromOrdinal.
    SharedPreferences defaultPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    int historyListId =
        defaultPreferences.getInt("history_list_id", 0);
    HistoryListType listType = HistoryListType.fromOrdinal(historyListId);
    switch (listType)
    {
      case LOG_ALL :
        // Returns the live list, so callers that edit it change the cache; the default branch does
        // the same.
        callHistory = history;
        break;
      case LOG_MESSAGES :
        callHistory = new ArrayList<CallLogEntry>();
        if (ValueChecks.hasItems(history))
        {
          for (CallLogEntry entry : history)
          {
            if (entry != null
                && (entry.getState() == 4
                || entry.getState() == 5))
            {
              callHistory.add(entry);
            }
          }
        }
        break;
      case LOG_PHONENUMBERS :
        callHistory = getActiveEntries();
        break;
      default :
        callHistory = history;
        break;
    }
    return callHistory;
  }
}
