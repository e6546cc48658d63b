/*
 * Cancels the delete-preview dialog through the DialogInterface the click passes in.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener Class DeletePreviewCancelListener
 */
final class DeletePreviewCancelListener implements DialogInterface.OnClickListener {

	final DeletePreviewDialog owner;
	
	DeletePreviewCancelListener(DeletePreviewDialog deletePreviewDialog) {
		this.owner = deletePreviewDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
