/*
 * Loads one conversation on a worker thread. It fetches two contact photos and picks the message
 * list from MessageIndex whose key normalizes to the same number as contactNumber. On the UI
 * thread the list and photos go into the call-log adapter, and MESSAGES_LOAD_OK or
 * MESSAGES_LOAD_NOK is sent with contactPhoto as the message object.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.Map;

public final class LoadConversationTask extends AsyncTask {
	private String contactNumber;
    private Context context;
    private Handler handler = null;
    /**
     * Both photos are written by loadMessages on the worker thread and read in onPostExecute. They
     * stay null when no matching contact is found or when the lookup throws first.
     */
    private Bitmap contactPhoto = null;
    private Bitmap myPhoto = null;

    protected final Object doInBackground(Object ... params) {
    	return loadMessages();
    }
    
    protected final void onPostExecute(Object result) {
    	ArrayList<SmsMessage2> list = (ArrayList<SmsMessage2>)result;
        super.onPostExecute(list);
        MessageDetailAdapter adapter = ConversationManager.getCallLogAdapter();
        // With a non-empty list, the adapter shows the messages. With an adapter and a number but
        // no messages, the adapter receives an empty list instead, so an earlier conversation is
        // not left on screen. Without an adapter or a number, the adapter is not touched.
        if (adapter != null && ValueChecks.hasItems(list) && ValueChecks.hasText(this.contactNumber)) {
	        adapter.notifyDataSetInvalidated();
	        adapter.setPlaceholders(contactPhoto, myPhoto);
	        adapter.onMessagesLoaded(list, contactNumber);
	        adapter.notifyDataSetChanged();
        }
        else if (adapter != null && ValueChecks.hasText(this.contactNumber)) {
            // Replaces a null or empty result with a fresh empty list, so onMessagesLoaded never
            // receives null.
            list = new ArrayList<SmsMessage2>();
            adapter.notifyDataSetInvalidated();
            adapter.setPlaceholders(contactPhoto, myPhoto);
            adapter.onMessagesLoaded(list, contactNumber);
            adapter.notifyDataSetChanged();
        	
        }
        // An empty conversation reports NOK, even though the adapter was updated. The message
        // object is contactPhoto, which may be null.
        if (ValueChecks.hasItems(list)) {
            handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_OK.ordinal(),contactPhoto));
        }
        else {
            handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_NOK.ordinal(),contactPhoto));
        }
	}
	
	public LoadConversationTask(Context context, Handler handler, String contactNumber) {
		this.context = context;
		this.contactNumber = contactNumber;
		this.handler = handler;
	}
	
	private ArrayList<SmsMessage2> loadMessages() {
		ArrayList<SmsMessage2> messages = null;
		try {
			ContactManager contactManager = new ContactManager(this.context);
	        if (ValueChecks.hasText(this.contactNumber)) {
	        	// myPhoto is taken from the contact that matches contactNumber. contactPhoto is
	        	// taken from the contact that matches the validated CLI.
	        	Contact cntct = ContactRepository.getInstance().findContactByNumber(this.contactNumber);
	        	if (cntct != null) {
	        	  myPhoto = contactManager.getContactPhoto(cntct.id);
	        	}
	        }
	        if (ValueChecks.hasText(SipPreferences.getValidatedCli())) {
	        	Contact cntct = ContactRepository.getInstance().findContactByNumber(SipPreferences.getValidatedCli());
	        	if (cntct != null) {
	        		contactPhoto = contactManager.getContactPhoto(cntct.id);
	        	}
	        }
			// Scans every MessageIndex key and normalizes both sides, so differently formatted
			// forms of the same number can match. The comparison ignores case, and the first match
			// wins.
			for (Map.Entry<String, ArrayList<SmsMessage2>> entry: MessageIndex.getEntriesByKey().entrySet()) {
				String normalizedSaved = PhoneNumberNormalizer.normalize(entry.getKey());
				String contactNo = PhoneNumberNormalizer.normalize(this.contactNumber);
				// Is Found
				if (ValueChecks.equalsIgnoreCase(normalizedSaved,contactNo)) {
					messages = entry.getValue();
					break;
				}
			}
		} catch (Exception e) {
		}
		return messages;
	}

	
	private void handleMessagesResult(ArrayList<SmsMessage2> list) {
	        super.onPostExecute(list);
	        MessageDetailAdapter adapter = ConversationManager.getCallLogAdapter();
	        if (adapter != null && ValueChecks.hasItems(list) && ValueChecks.hasText(this.contactNumber)) {
		        adapter.notifyDataSetInvalidated();
		        adapter.setPlaceholders(contactPhoto, myPhoto);
		        adapter.onMessagesLoaded(list, contactNumber);
		        adapter.notifyDataSetChanged();
	        }
	        else if (adapter != null && ValueChecks.hasText(this.contactNumber)) {
	            list = new ArrayList<SmsMessage2>();
	            adapter.notifyDataSetInvalidated();
	            adapter.setPlaceholders(contactPhoto, myPhoto);
	            adapter.onMessagesLoaded(list, contactNumber);
	            adapter.notifyDataSetChanged();
	        	
	        }
	        if (ValueChecks.hasItems(list)) {
	            handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_OK.ordinal(),contactPhoto));
	        }
	        else {
	            handler.sendMessage(handler.obtainMessage(UiEvent.MESSAGES_LOAD_NOK.ordinal(),contactPhoto));
	        }
	}	
	
	
}
