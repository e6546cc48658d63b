/*
 * Handles the check-number dialog's confirm button: it posts MESSAGE_ASK_SENDING_DIALOG's ordinal
 * to the handler, then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Listener Class CheckNumberOkListener.
 */
final class CheckNumberOkListener implements DialogInterface.OnClickListener {

	/** Handler */
	private final Handler handler;

	/** Dialog */
	final CheckNumberDialog owner;
	
	/**
	 * Constructor CheckNumberOkListener
	 * @param checkNumberDialog
	 * @param handler
	 */
	CheckNumberOkListener(CheckNumberDialog checkNumberDialog, Handler handler) {
		this.owner = checkNumberDialog;
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The cancel listener posts a different event, which lets the handler tell the two answers
		// apart.
		handler.sendEmptyMessage(UiEvent.MESSAGE_ASK_SENDING_DIALOG.ordinal());
		owner.cancel();
	}

}
