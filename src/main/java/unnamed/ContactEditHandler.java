/*
 * Handles the save result that ContactEditFragment posts, where msg.what is a UiEvent ordinal. A
 * successful update runs the log-matching task, returns the contact to the caller as RESULT_OK
 * (-1) and closes the screen. A successful insert first stores the new id on the contact, then
 * runs the matching task and closes. Either failure shows a short toast. Each branch that touches
 * the screen first checks that the owner still has an activity, so a result that arrives after
 * detachment changes nothing visible.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordera.sip.R;

final class ContactEditHandler extends Handler {
    final ContactEditFragment owner;

    ContactEditHandler(ContactEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.what must be an ordinal that UiEvent.fromOrdinal accepts. Events other than the four
        // contact results fall to the default branch and are ignored.
        UiEvent event = UiEvent.fromOrdinal(msg.what);
        switch (event) {
            case CONTACT_UPDATE_OK:
                if (this.owner.activity != null) {
                    new MatchLogContactTask2(this.owner.activity, this.owner.contact).execute(new Void[0]);
                    Intent intent = new Intent();
                    intent.putExtra("user_object", this.owner.contact);
                    this.owner.activity.setResult(-1, intent);
                    this.owner.activity.finish();
                    return;
                }
                return;
            case CONTACT_UPDATE_NOK:
                if (this.owner.activity != null) {
                    Toast.makeText(this.owner.activity, this.owner.getString(R.string.error_update_contact), 0).show();
                    return;
                }
                return;
            case CONTACT_INSERT_OK:
                // arg1 carries the id of the newly inserted contact
                this.owner.contact.id = msg.arg1;
                // The id is assigned before the null check, so the fragment's contact keeps it
                // even when the activity is already gone.
                if (this.owner.activity != null) {
                    new MatchLogContactTask(this.owner.activity.getApplicationContext(), this.owner.contact).execute(new Void[0]);
                    this.owner.activity.finish();
                    return;
                }
                return;
            case CONTACT_INSERT_NOK:
                if (this.owner.activity != null) {
                    Toast.makeText(this.owner.activity, this.owner.getString(R.string.error_insert_contact), 0).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
