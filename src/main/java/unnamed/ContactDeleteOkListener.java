/*
 * On confirm, runs a DeleteContactTask with the held contact, the application context and the
 * handler, then cancels the dialog without waiting for the task.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import com.lordera.sip.entity.Contact;

/**
 * Listener class ContactDeleteOkListener implements OnClickListener
 */
final class ContactDeleteOkListener implements DialogInterface.OnClickListener {

	/** Contact & Handler */
	private final Contact contact;
	/**
	 * Passed on unchanged to the task.
	 */
	private final Handler handler;
	
	/** Dialog */
	final ContactDeleteDialog owner;

	/**
	 * Constructor ContactDeleteOkListener
	 * @param contactDeleteDialog
	 * @param contact
	 * @param handler
	 */
	ContactDeleteOkListener(ContactDeleteDialog contactDeleteDialog, Contact contact, Handler handler) {
		
		this.owner = contactDeleteDialog;
		this.contact = contact;
		this.handler = handler;
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	DeleteContactTask task = new DeleteContactTask(contact, owner.activity.getApplicationContext(), handler);
    	task.execute(new Void[0]);
    	owner.cancel();
	}

}
