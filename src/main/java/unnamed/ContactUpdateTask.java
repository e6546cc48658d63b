/*
 * Saves an edited contact in place of its original off the UI thread and reports the outcome to a
 * Handler. updateContact checks both contacts for null, counts their differences, and has
 * ContactManager save clones of both. It keeps the edited contact in a field. On the UI thread,
 * onPostExecute uses that field on success to refresh the ContactRepository entry, then sends
 * CONTACT_UPDATE_OK; otherwise it sends CONTACT_UPDATE_NOK.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.Contact;

/**
 * Takes two contacts: args[0] is the edited one and args[1] the original it replaces. Reports
 * CONTACT_UPDATE_OK or _NOK.
 */
public final class ContactUpdateTask
    extends AsyncTask
{
    private final Context context;
    private final Handler handler;
    private Contact editedContact;

    protected Boolean doInBackground(Object[] args) {
        // args must hold the edited contact at index 0 and the original at index 1, both typed as
        // Contact.
        Boolean result = Boolean.valueOf(updateContact((Contact) args[0], (Contact) args[1]));
        return result;
    }

    protected void onPostExecute(Object _result) {

        Boolean result = (Boolean)_result;
        super.onPostExecute(result);

        if (result.booleanValue()) {
            // editedContact was set by updateContact on the background thread; the name index is
            // rebuilt only when the repository's updateContact returns true.
            if (ContactRepository.getInstance().updateContact(editedContact)) {
                ContactRepository.getInstance().rebuildNameIndex();
            }
            handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_UPDATE_OK.ordinal()));
        } else {
            handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_UPDATE_NOK.ordinal()));
        }
    }

    public ContactUpdateTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private Boolean updateContact(Contact... contacts) {
        editedContact = contacts[0];
        Contact originalContact = contacts[1];
        // A null contact throws instead of returning false, so doInBackground fails and no handler
        // message is sent.
        if (editedContact == null) {
            throw new NullPointerException("Cannot update contact with a new contact that is null!");
        }
        if (originalContact == null) {
            throw new NullPointerException("Cannot update contact that is null!");
        }

        editedContact.logContact("SAVE");
        originalContact.logContact("SAVE");

        ContactManager manager = new ContactManager(context);
        // Counted before the save, which trims the phone and email lists the clones share.
        int changes = new ContactLookup(context).countChanges(editedContact, originalContact);

        // do not allow the user to NOT change a contact
        // at all
        Boolean success = manager.updateContact(originalContact.clone(), editedContact.clone());
        // A save that reports success with no counted differences becomes a failure: changes 0
        // gives false, changes 2 keeps true, and a failed save stays false whatever the count.
        if (success && changes <= 0) {
            success = Boolean.valueOf(false);
        }

        editedContact.logContact("SAVE");
        originalContact.logContact("SAVE");

        return success;
    }

    private void deliverResult(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            if (ContactRepository.getInstance().updateContact(editedContact)) {
                ContactRepository.getInstance().rebuildNameIndex();
            }
            handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_UPDATE_OK.ordinal()));
        } else {
            handler.sendMessage(handler.obtainMessage(UiEvent.CONTACT_UPDATE_NOK.ordinal()));
        }
    }
}
