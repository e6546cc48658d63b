/*
 * Closes the contact delete dialog when its negative button is pressed, without touching the
 * contact or the handler.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener class ContactDeleteCancelListener implements OnClickListener
 */
final class ContactDeleteCancelListener implements DialogInterface.OnClickListener {
	
	/** Dialog */
	final ContactDeleteDialog owner;
	
	/**
	 * Constructor ContactDeleteCancelListener
	 * @param contactDeleteDialog
	 */
	ContactDeleteCancelListener(ContactDeleteDialog contactDeleteDialog) {
		this.owner = contactDeleteDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.cancel();
	}

}
