/*
 * Asks the user whether to edit a contact. The confirm button opens the edit screen through
 * ContactEditOkListener, and the negative button cancels. build() must run before show(), and it
 * can be called with a different contact each time.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;

/**
 * Class ContactEditDialog informs User about Contact Edit
 */
public final class ContactEditDialog extends AlertDialog {
	
	/**
	 * Package-visible so the confirm listener can start the edit activity from it.
	 */
	Activity activity;
	
	private static final int defaultIndex = 0;
	
	/**
	 * Public Constructor
	 * @param activity
	 */
	public ContactEditDialog(Activity activity) {
		super(activity, R.style.NewDialog);
		this.activity = activity;
	}
	
	/**
	 * Builds the Dialog
	 * @param contact
	 * @return
	 */
	public final AlertDialog build(Contact contact) {
        setTitle(activity.getString(R.string.dialog_contact_edit_title));
        setIcon(R.drawable.ic_attention);
        setMessage(activity.getString(R.string.dialog_contact_edit_text));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.dialog_contact_ok),
        		new ContactEditOkListener(this, contact));
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.dialog_contact_cancel),
        		new ContactEditCancelListener(this));
        return this;
	}
	
}
