/*
 * Dialog button listener that only cancels the dialog it belongs to; the stored fragment is not
 * used.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final TopupFragment activity;
    
    CancelDialogListener(final TopupFragment activity) {
    	this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton) {
    	dialog.cancel();
    }
}
