/*
 * Handles the check-number dialog's cancel button: it posts MESSAGE_SENDING_DIALOG's ordinal to
 * the handler and then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Listener Class CheckNumberCancelListener.
 */
final class CheckNumberCancelListener implements DialogInterface.OnClickListener {

	/** Handler */
	private final Handler handler;

	/** Dialog */
	final CheckNumberDialog owner;
	
	/**
	 * Constructor CheckNumberCancelListener
	 * @param checkNumberDialog
	 * @param handler
	 */
	CheckNumberCancelListener(CheckNumberDialog checkNumberDialog, Handler handler) {
		this.owner = checkNumberDialog;
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only the event ordinal is sent; no data travels with the message.
		handler.sendEmptyMessage(UiEvent.MESSAGE_SENDING_DIALOG.ordinal());
		owner.cancel();
	}

}
