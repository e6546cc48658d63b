/*
 * Receives in-app billing callbacks for the top-up fragment. A successful state change with a
 * present credit stores it in SipPreferences and posts PURCHASE_OK to the fragment's handler. A
 * failed one posts PURCHASE_NOK. Unsupported billing and service exceptions are shown as dialogs
 * here.
 */
package unnamed;

import android.os.Handler;


/**
 * This class implements the observer that listens to in-app billing purchase
 * events.
 */
final class PurchaseObserver extends com.lordera.sip.billing.PurchaseObserver {

	private static final String TAG2 = "AppPurchaseObserver";
	
	final TopupFragment activity2;
	
    public PurchaseObserver(final TopupFragment activity, final Handler handler) {
	// The fragment's activity field is read at construction and handed to the superclass.
	super(activity.activity, handler);
	this.activity2 = activity;
    }

    @Override
    public final void onBillingSupported(final boolean supported) {
	if (!supported) {
		this.activity2.showErrorDialog(TopupFragment.DIALOG_BILLING_NOT_SUPPORTED);
	}
    }

    @Override
    public final void onResponseCodeReceived(final PurchaseResult code) {
	
	// Response codes only build local strings; no UI action follows from them.
	if (code == PurchaseResult.RESULT_OK) {
	    

	    String text = "purchase was successfully sent to server " + code;
	}
	else if (code == PurchaseResult.RESULT_USER_CANCELED) {
		String text = "user canceled purchase " + code;
	}
	else {
		String text = "purchase failed " + code;
	}
    }

    @Override
    public final void onStateChanged(final boolean purchaseState, final double credit) {
	
	if (purchaseState) {
		String text = "Payment procedure successful! new credit: " + credit;
		
		// Success without a present credit sends no message, so the handler shows no toast.
		if (ValueChecks.isPresent(credit)) {
			// save preferences
			SipPreferences.setBalance(credit);
			
			this.activity2.handler.sendMessage(this.activity2.handler.obtainMessage(UiEvent.PURCHASE_OK.ordinal()));
		}

	}
	else {	
		this.activity2.handler.sendMessage(this.activity2.handler.obtainMessage(UiEvent.PURCHASE_NOK.ordinal()));
	}
    }

    @Override
    public final void onResultReceived(final ServiceException exception) {
	    if (exception != null) {
	    	// The dialog text comes from the exception's buildMessage.
	    	final MessageDialog resultDialog = new MessageDialog(this.activity2.activity, exception.buildMessage(), false);
			resultDialog.show();
	    }
    }

}
