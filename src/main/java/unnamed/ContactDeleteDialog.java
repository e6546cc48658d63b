/*
 * Asks the user to confirm deleting a contact. build() gives the contact and handler to the
 * confirm listener, which starts the deletion; the negative button only cancels. build() must run
 * before show(), and only the listener holds the contact and handler.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;

/**
 * Class ContactDeleteDialog informs User about deleting Contact.
 */
public final class ContactDeleteDialog extends AlertDialog {

	/** Activity */
	Activity activity;
	
	/**
	 * Public Constructor
	 * @param activity
	 */
	public ContactDeleteDialog(Activity activity) {
		super(activity, R.style.NewDialog);
		this.activity = activity;
	}

	/**
	 * Builds the Dialog
	 * @param contact
	 * @param handler
	 * @return
	 */
	public final AlertDialog build(Contact contact, Handler handler) {
        setTitle(activity.getString(R.string.dialog_contact_delete_title));
        setIcon(R.drawable.ic_attention);
        setMessage(activity.getString(R.string.dialog_contact_delete_text));
        // Back or an outside touch closes the dialog just like the negative button, with no
        // deletion.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.dialog_contact_ok),
        		new ContactDeleteOkListener(this, contact, handler));
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.dialog_contact_cancel),
        		new ContactDeleteCancelListener(this));
        return this;
	}

}
