/*
 * On confirm, starts a ClearDatabaseTask with the dialog's activity and cancels the dialog without
 * waiting for the task.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * LogOkListener
 */
final class LogOkListener implements DialogInterface.OnClickListener {
	
	final LogDialog owner;
	
	LogOkListener(LogDialog logDialog) {
		this.owner = logDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ClearDatabaseTask task = new ClearDatabaseTask(owner.activity);
		task.execute(new Void[0]);
		owner.cancel();
	}
}
