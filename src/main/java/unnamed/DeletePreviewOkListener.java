/*
 * Posts DELETE_PREVIEW_OK through the owner's handler, then cancels the dialog that was clicked.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener Class DeletePreviewOkListener
 */
final class DeletePreviewOkListener implements DialogInterface.OnClickListener {
	
	final DeletePreviewDialog owner;
	
	/**
	 * Listener Class DeletePreviewOkListener
	 * @param deletePreviewDialog
	 */
	DeletePreviewOkListener(DeletePreviewDialog deletePreviewDialog) {
		this.owner = deletePreviewDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// obtainMessage takes a pooled Message with only its what set, which has the same effect
		// as sendEmptyMessage.
		owner.handler.sendMessage(owner.handler.obtainMessage(UiEvent.DELETE_PREVIEW_OK.ordinal()));
		dialog.cancel();
	}

}
