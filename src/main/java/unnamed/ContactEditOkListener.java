/*
 * Opens the contact edit activity with the contact as the user_object extra, then cancels the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.gui.fragments.activities.ContactEdit;

/**
 * Listener Class ContactEditOkListener
 */
final class ContactEditOkListener implements DialogInterface.OnClickListener {
	
	private final Contact contact;
	final ContactEditDialog owner;
	
	ContactEditOkListener(ContactEditDialog contactEditDialog, Contact contact) {
		this.owner = contactEditDialog;
		this.contact = contact;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.activity.getApplicationContext(), ContactEdit.class);
		intent.putExtra("user_object", contact);
		// Started for a result with request code 0, so the result returns to the dialog's
		// activity.
		owner.activity.startActivityForResult(intent, 0);
		owner.cancel();
	}
}
