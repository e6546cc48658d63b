/*
 * Inserts a contact through ContactManager on a worker thread, which returns the new id. Back on
 * the UI thread, -1 means failure and sends CONTACT_INSERT_NOK. Any other id is written into the
 * contact, the contact is added to ContactRepository, and CONTACT_INSERT_OK is sent carrying the
 * id.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.lordera.sip.entity.Contact;

public final class InsertContactTask extends AsyncTask {
    private final Context context;
    private static final String TAG = "InsertContact";
    private final Contact contact;
    private final Handler handler;
    
    protected final Object doInBackground(Object ... params) {
    	 ContactManager contactManager = new ContactManager(context);
         return contactManager.insertContact(contact);
    }
    
    protected final void onPostExecute(Object result) {
    	// The cast and intValue() expect a non-null Integer from insertContact. -1 is the only
    	// value treated as failure.
    	Integer contactId = (Integer)result;
        super.onPostExecute(contactId);
        
        if (contactId.intValue() != -1) {
	        // The id is set before the repository add, so the cached contact carries its database
	        // id.
	        contact.id = contactId;
	        ContactRepository.getInstance().addContact(contact);
		    // The id travels in arg1. For example, id 42 arrives as msg.arg1 == 42 with what set
		    // to the CONTACT_INSERT_OK ordinal.
		    Message.obtain(handler, UiEvent.CONTACT_INSERT_OK.ordinal(), contactId.intValue(), 0).sendToTarget();
        }
        else {
	        handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_INSERT_NOK.ordinal()));
        }
	}

    
    
	public InsertContactTask(Context context, Contact contact, Handler handler) {
		this.context = context;
		this.contact = contact;
		this.handler = handler;
	}

	/**
	 * Performs the same insert as doInBackground and returns the id, or -1.
	 */
	private Integer insertContact() {
        ContactManager contactManager = new ContactManager(context);
        return contactManager.insertContact(contact);
 }

 private void handleInsertResult(Integer contactId) {
        super.onPostExecute(contactId);
        
        if (contactId.intValue() != -1) {
	        contact.id = contactId;
	        ContactRepository.getInstance().addContact(contact);
		    Message.obtain(handler, UiEvent.CONTACT_INSERT_OK.ordinal(), contactId.intValue(), 0).sendToTarget();
        }
        else {
	        handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_INSERT_NOK.ordinal()));
        }
 }
	 

}
