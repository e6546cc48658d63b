/*
 * Dialog button listener that asks the fragment's billing service to buy credit for the stored
 * phone number and shows the billing-not-supported error when the request returns false.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final TopupFragment activity;
    
    private final String phoneNumber;

    ConfirmDialogListener(final TopupFragment activity, final String phoneNumber) {
    	this.activity = activity;
    	this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton) {
	if (!this.activity.billingService.requestPurchase(this.phoneNumber)) {
	    this.activity.showErrorDialog(TopupFragment.DIALOG_BILLING_NOT_SUPPORTED);
	}
	// Runs in both cases, so the dialog closes whether or not the request was accepted.
	dialog.cancel();
    }

}
