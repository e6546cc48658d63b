/*
 * Closes the contact edit dialog when its negative button is pressed; nothing else happens.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener Class ContactEditCancelListener
 */
final class ContactEditCancelListener implements DialogInterface.OnClickListener {
	
	final ContactEditDialog owner;
	
	ContactEditCancelListener(ContactEditDialog contactEditDialog) {
		this.owner = contactEditDialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.cancel();
	}
}
