/*
 * Reads the grouped message map from MessageIndex on a worker thread. On the UI thread it hands
 * the map to the shared message adapter and reports MESSAGES_LOAD_OK or MESSAGES_LOAD_NOK to the
 * handler. A null map, or any exception while updating the adapter, is reported as NOK.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoadMessagesTask extends AsyncTask {
    private static final String TAG = "LoadMessages";
    private Handler handler;
    
    protected final Object doInBackground(Object ... params) {
    	 return loadAllMessages();
    }
    
    protected final void onPostExecute(Object result) {
    	HashMap<String, ArrayList<SmsMessage2>> messages = (HashMap<String, ArrayList<SmsMessage2>>) result;
    	super.onPostExecute(messages);
		if (messages != null) {
			try {
				// If getMessageAdapter returns null, the call throws and the catch reports NOK
				// instead of crashing the UI thread.
				ConversationManager.getMessageAdapter().onContactsGrouped(messages);
				ConversationManager.getMessageAdapter().notifyDataSetChanged();
				handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_OK.ordinal()));
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_NOK.ordinal()));
			}
		}
		else {
			handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_NOK.ordinal()));
		}
    }
    
    public LoadMessagesTask(Handler handler) {
		this.handler = handler;
	}
    
    private static HashMap<String, ArrayList<SmsMessage2>> loadAllMessages() {
		HashMap<String, ArrayList<SmsMessage2>> messages = null;
		try {
			// Only a NullPointerException is caught, which leaves the result null. Any other
			// exception is not caught here. The map is passed on as MessageIndex returns it.
			messages = MessageIndex.getEntriesByKey();
		} catch (NullPointerException e) {
		}
		return messages;
	}
	
	/**
	 * Applies the same adapter update and handler messages as onPostExecute to an already-cast
	 * map.
	 */
	private void handleAllMessagesResult(HashMap<String,ArrayList<SmsMessage2>> messages) {
			super.onPostExecute(messages);
			if (messages != null) {
				try {
					ConversationManager.getMessageAdapter().onContactsGrouped(messages);
					ConversationManager.getMessageAdapter().notifyDataSetChanged();
					handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_OK.ordinal()));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_NOK.ordinal()));
				}
			}
			else {
				handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_NOK.ordinal()));
			}
	}	

    
    
}
