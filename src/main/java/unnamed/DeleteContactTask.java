/*
 * The constructor stores the contact, context and handler; doInBackground runs the removals;
 * onPostExecute turns the boolean into CONTACT_DELETE_OK or CONTACT_DELETE_NOK on the handler. The
 * handler is used without a null check, so callers must pass one.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.Contact;

/**
 * Removes one contact from ContactManager, ContactLookup and ContactRepository on a worker thread, then
 * reports the outcome to the handler.
 */
public final class DeleteContactTask extends AsyncTask {
    private Context context;
    private Contact contact;
    private Handler handler;
	
	
	
	
    protected final Object doInBackground(Object ... params)
    {
    	Boolean result = false;
    	// A null contact or context skips every store and reports failure. Exceptions from the
    	// stores are not caught here.
    	if(contact != null && this.context != null)
        {
            // ContactManager and ContactLookup are created per call from the stored context.
            // ContactRepository is a shared singleton.
            ContactManager contactManager = new ContactManager(this.context);
            contactManager.deleteContact(contact.id);
            ContactLookup contactMatchStore = new ContactLookup(this.context);
            contactMatchStore.removeContact(contact);
            ContactRepository.getInstance().deleteContact(contact);
            	            // The repository's name index is rebuilt after the removal, so the
            	            // index is built from the list without this contact.
            	            ContactRepository.getInstance().rebuildNameIndex();
            result = true;
        }
    	return result;
    }
   
    protected final void onPostExecute(Object response) {
		        Boolean result = (Boolean)response;
		        super.onPostExecute(result);
		        if(result) {
		            // The message's what field is the UiEvent ordinal, so the receiving handler
		            // must compare msg.what against the same enum's ordinals.
		            handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_DELETE_OK.ordinal()));
		        } else
		        {
		            handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_DELETE_NOK.ordinal()));
		        }
    }
    
	public DeleteContactTask(Contact contact, Context context, Handler handler) {
		this.context = context;
		this.contact = contact;
		this.handler = handler;
	}	
	
	/**
	 * Runs the same removal steps as doInBackground and returns the same flag.
	 */
	private Boolean deleteContact() {
	    boolean flag = false;
	    if(contact != null && this.context != null)
	    {
	        ContactManager contactManager = new ContactManager(this.context);
	        contactManager.deleteContact(contact.id);
	        // Remove from the contact lookup
            ContactLookup contactMatchStore = new ContactLookup(this.context);
            contactMatchStore.removeContact(contact);            
	        
	        ContactRepository.getInstance().deleteContact(contact);
	        ContactRepository.getInstance().rebuildNameIndex();
	        flag = true;
	    }
	    return flag;
	}



 private void handleDeleteResult(Boolean result) {
        super.onPostExecute(result);
        if(result) {
            handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_DELETE_OK.ordinal()));
        } else
        {
            handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_DELETE_NOK.ordinal()));
        }
 }
	

}
