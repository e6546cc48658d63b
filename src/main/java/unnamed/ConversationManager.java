/*
 * Holds the contacts, call log, conversation list and message detail adapters in static fields and
 * feeds the contacts adapter from ContactRepository. initialize must run first: releaseAll
 * dereferences all four adapters without null checks, and refreshContactList does nothing while
 * contactAdapter is null. refreshContactList passes appContext to the repository so that the saved
 * contact filter applies.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Адаптроры контактов, истории звнонков, смс сообщений
 * 
 */
public final class ConversationManager extends Object
{
  /**
   * The Activity given to initialize; refreshContactList uses it to read the contact filter
   * preference.
   */
  private static Context                  appContext      = null;

  private static ContactsAdapter          contactAdapter  = null;
  private static CallLogAdapter           historyAdapter  = null;
  /**
   * Note the types: messageAdapter holds a ConversationListAdapter and callLogAdapter holds a
   * MessageDetailAdapter.
   */
  private static ConversationListAdapter  messageAdapter  = null;
  private static MessageDetailAdapter       callLogAdapter  = null;

  /**
   * Освобождает адаптеры контактов, сообщений, истории
   */
  public static void releaseAll()
  {
    // Throws NullPointerException if initialize has not run; the adapters are cleared rather than
    // set to null, so the getters still return them.
    contactAdapter.clearContacts();
    historyAdapter.clear();
    messageAdapter.clear();
    callLogAdapter.clear();
  }

  /**
   * Инициализация адаптеров
   * 
   */
  public static void initialize(Activity activity)
  {
    contactAdapter = new ContactsAdapter(activity);
    historyAdapter = new CallLogAdapter(activity);
    messageAdapter = new ConversationListAdapter(activity);
    callLogAdapter = new MessageDetailAdapter(activity);
    appContext = activity;
  }

  /**
   * Обновляем массив котактов
   * 
   */
  public static void refreshContactList()
  {
    if (contactAdapter != null)
    {
      // make sure the repository's storage exists
      ContactRepository.getInstance();
      // The filtered list is null when the repository is empty or nothing matches, and the adapter
      // then receives that null.
      contactAdapter.setContacts(ContactRepository.getFilteredContactList(appContext));
      contactAdapter.notifyDataSetChanged();
    }
  }

  public static ContactsAdapter getContactAdapter()
  {
    return contactAdapter;
  }

  public static CallLogAdapter getHistoryAdapter()
  {
    return historyAdapter;
  }

  public static ConversationListAdapter getMessageAdapter()
  {
    return messageAdapter;
  }

  public static MessageDetailAdapter getCallLogAdapter()
  {
    return callLogAdapter;
  }

}
