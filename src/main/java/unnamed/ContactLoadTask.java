/*
 * Looks up a contact by id off the UI thread and always posts NOTIFICATION_GET_CONTACT with the
 * contact found, or null.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.Contact;

public final class ContactLoadTask extends AsyncTask<Object, Integer, Boolean> {
	
	private Context context 			= null;
	/**
	 * A negative id, the default included, skips the lookup, and null is posted.
	 */
	private int contactId 				= -1;
	private Contact contact 			= null;
	private Handler handler;
	
	@Override
	protected Boolean doInBackground(Object... params) {
		 return loadContact();		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		notifyContact();
	}
	
	
	 public ContactLoadTask(Context ctx, Handler handler, int id) {
		 this.context = ctx;
		 this.contactId = id;
		 this.handler = handler;
	 }
	 
	 
	 private Boolean loadContact() {
		 try {
			if (contactId >= 0) {
				contact = ContactLookup.lookupContact(context, contactId);
			}
		 }
		 catch (Exception e) {
		 }
	 
		 // Always reports success. A failed lookup is swallowed and leaves contact null.
		 return true;
	 }
    	 
    	 
	 private void notifyContact() {	 
		 // The handler is used without a null check, so callers must pass one.
		 handler.sendMessage(handler.obtainMessage(UiEvent.NOTIFICATION_GET_CONTACT.ordinal(), contact));
	 }
	 
}
