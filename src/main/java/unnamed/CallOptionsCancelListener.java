/*
 * Handles the call options dialog's negative button by cancelling the held dialog rather than the
 * DialogInterface passed in.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener Class CallOptionsCancelListener
 */
final class CallOptionsCancelListener implements DialogInterface.OnClickListener {
	
	final CallOptionsDialog owner;
	
	CallOptionsCancelListener(CallOptionsDialog callOptionsDialog) {
		this.owner = callOptionsDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.cancel();
	}
}
