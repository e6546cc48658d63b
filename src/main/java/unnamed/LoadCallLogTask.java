/*
 * Loads the call history from CallLogDao on a worker thread and gives each linked entry a display
 * name from ContactRepository. On the UI thread the list goes into HistoryCache and the history
 * adapter is refilled. The outcome is reported as LOG_LOAD_OK or LOG_LOAD_NOK on the handler. A
 * null list from loading counts as failure.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;

import java.util.ArrayList;

public final class LoadCallLogTask extends AsyncTask {
    private final ContactRepository contactStore;
    private final Activity activity;
    private final Handler handler;
    
    protected final Object doInBackground(Object ... params) {
    	 return loadLog();
    }
    
    protected final void onPostExecute(Object result) {
		ArrayList<CallLogEntry> list = (ArrayList<CallLogEntry>)result;
        super.onPostExecute(list);
        if (list != null) {
				try {
					// The cache is set first, and the adapter is then filled from
					// HistoryCache.getHistoryForPreference. The adapter therefore shows the
					// preference-filtered view rather than the raw list.
					HistoryCache.setHistory(list);
					ConversationManager.getHistoryAdapter().setItems(HistoryCache.getHistoryForPreference(activity.getApplicationContext()));
		            ConversationManager.getHistoryAdapter().notifyDataSetChanged();
					handler.sendMessage(handler.obtainMessage(UiEvent.LOG_LOAD_OK.ordinal()));
				} catch (Exception e) {
					// If the adapter update throws after the cache was set, the cache keeps the
					// new list but NOK is still sent.
					handler.sendMessage(handler.obtainMessage(UiEvent.LOG_LOAD_NOK.ordinal()));
				}
        }
        else {
            handler.sendMessage(handler.obtainMessage(UiEvent.LOG_LOAD_NOK.ordinal()));
        }
	}

	public LoadCallLogTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// The repository singleton is captured once at construction and read later on the worker
		// thread.
		contactStore = ContactRepository.getInstance();
	}

	private ArrayList<CallLogEntry> loadLog() {
		ArrayList<CallLogEntry> list = null;
	
		try {
			// Any exception while loading or naming entries sets the whole result to null, and
			// onPostExecute reports that as LOG_LOAD_NOK.
			list = CallLogDao.getHistory(activity);
			
			if (ValueChecks.hasItems(list) && contactStore != null) 
			{
				Contact contact;
				for (CallLogEntry entry: list) 
				{
					// Only entries with a foreign key that ValueChecks.isPresent accepts are
					// renamed; the others keep their name from getHistory. A null foreign key
					// would throw on intValue(), and the catch below then discards the whole list.
					if (entry != null && ValueChecks.isPresent(entry.getForeignKey().intValue())) 
					{
						// Names are chosen in this order: the linked contact's display name, then
						// a fixed service label for the three spellings of the service number,
						// then the raw number. For example, an unnamed entry for "+2000" gets the
						// label, while "5551234" is named "5551234".
						contact = contactStore.getContactById(entry.getForeignKey().intValue());
						
						// Set Name if exists
						if (contact != null && ValueChecks.hasText(contact.displayName)) 
						{
							entry.setName(contact.displayName);
						} 
						// No Name, Set Number if not a service number
						else {
							if (ValueChecks.equalsIgnoreCase(entry.getNumber(), "2000") || 
								ValueChecks.equalsIgnoreCase(entry.getNumber(), "002000") ||
								ValueChecks.equalsIgnoreCase(entry.getNumber(), "+2000")) 
							{
								// Service numbers get a fixed display name
								entry.setName("lordera Service");
							} 
							// Set Number as Display
							else {
								entry.setName(entry.getNumber());
							}
						}
					}
				}
			}
			
		} catch (Exception e) 
		{
			list = null;
		}
		return list;
	}	


		private void handleLoadResult(ArrayList<CallLogEntry> list) {
		        super.onPostExecute(list);
		        if (list != null) {
						try {
							HistoryCache.setHistory(list);
							ConversationManager.getHistoryAdapter().setItems(HistoryCache.getHistoryForPreference(activity.getApplicationContext()));
				            ConversationManager.getHistoryAdapter().notifyDataSetChanged();
							handler.sendMessage(handler.obtainMessage(UiEvent.LOG_LOAD_OK.ordinal()));
						} catch (Exception e) {
							handler.sendMessage(handler.obtainMessage(UiEvent.LOG_LOAD_NOK.ordinal()));
						}
		        }
		        else {
		            handler.sendMessage(handler.obtainMessage(UiEvent.LOG_LOAD_NOK.ordinal()));
		        }
		}

	
}
