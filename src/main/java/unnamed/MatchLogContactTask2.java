/*
 * Resets the call-log history stored for one contact on a background thread, then redraws the
 * history list. matchLogContact calls CallLogDao.resetContactHistory with the constructor's
 * context and contact and always returns null, so onPostExecute ignores the result and only calls
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.lordera.sip.entity.Contact;

import java.util.ArrayList;

public final class MatchLogContactTask2 extends AsyncTask {

    private static final String TAG = "MatchLogContact";
    private Context context =null;
    private Contact contact= null;


    protected ArrayList<Contact> doInBackground(Object[] args) {

        ArrayList<Contact> result =matchLogContact();

        return result;
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute((ArrayList<Contact>) result);

        // The history adapter is used without a null check, so it must exist when the task
        // finishes.
        ConversationManager.getHistoryAdapter().notifyDataSetChanged();
    }



    public MatchLogContactTask2(Context context, Contact contact) {
        this.contact = contact;
        this.context = context;
    }

    private ArrayList<Contact> matchLogContact() {

        ArrayList<Contact> contacts;
        CallLogDao.resetContactHistory(context,contact);

        contacts=null;
        return contacts;

    }

    private void deliverResult(ArrayList<Contact> contacts) {
        super.onPostExecute(contacts);
        ConversationManager.getHistoryAdapter().notifyDataSetChanged();
    }

}
