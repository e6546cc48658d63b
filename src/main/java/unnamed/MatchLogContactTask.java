/*
 * Links call-log entries to the given contact through CallLogDao on a worker thread, then
 * refreshes the shared history adapter on the UI thread. The task carries no result, and no
 * handler is notified.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.lordera.sip.entity.Contact;

import java.util.ArrayList;

public final class MatchLogContactTask extends AsyncTask {
	private Contact contact = null;
	private Context context = null;
    private static final String TAG = "MatchLogContact";
    
    protected final Object doInBackground(Object ... params) {
    	// Exceptions from linkContactHistory are not caught here. The returned value is always
    	// null.
    	CallLogDao.linkContactHistory(context, contact);
    	return null;
    }
    
    protected final void onPostExecute(Object result) {
    	// The result is always null, and casting null succeeds. The list is only passed on to
    	// super.
    	ArrayList<Contact> list = (ArrayList<Contact>)result;
        super.onPostExecute(list);
        // The refresh lets the history rows show the new link. It requires getHistoryAdapter to
        // return an adapter.
        ConversationManager.getHistoryAdapter().notifyDataSetChanged();
	}

	public MatchLogContactTask(Context context, Contact contact) {
		this.contact = contact;
		this.context = context;
	}

	private ArrayList<Contact> matchLogContacts() {
			CallLogDao.linkContactHistory(context, contact);
		return null;
	}	



 private void handleMatchResult(ArrayList<Contact> list) {
        super.onPostExecute(list);
        ConversationManager.getHistoryAdapter().notifyDataSetChanged();
 }
 

}
