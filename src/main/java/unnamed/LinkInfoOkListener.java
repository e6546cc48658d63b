/*
 * Cancels the link info dialog when its only button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

/** 
 * LinkInfoOkListener Class 
 */
final class LinkInfoOkListener implements DialogInterface.OnClickListener {
	
	final LinkInfoDialog owner;
	
	/**
	 * Constructor Link Info Dialog
	 * @param linkInfoDialog
	 */
	LinkInfoOkListener(LinkInfoDialog linkInfoDialog) {
		this.owner = linkInfoDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.cancel();
	}
}
