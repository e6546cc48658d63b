/*
 * Cancels the log confirmation dialog when its negative button is pressed, with no other effect.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener Class LogCancelListener
 */
final class LogCancelListener implements DialogInterface.OnClickListener {
	
	final LogDialog owner;
	
	LogCancelListener(LogDialog logDialog) {
		this.owner = logDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.cancel();
	}
}
