/*
 * Turns UiEvent messages, identified by ordinal in msg.what, into UI updates on the top-up
 * fragment. A purchase result shows a toast and starts a PaymentOptionsTask that is given this
 * handler. PURCHASE_OPTIONS_OK carries a package list in msg.obj and refills the adapter. Credit
 * events start a CreditInfoTask or refresh the action bar subtitle.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lordera.sip.R;
import com.lordera.sip.entity.PurchasePackages;

/**
 * Handler for showing information to the user.
 */
final class PurchaseHandler extends Handler {

    final TopupFragment activity;
    
    PurchaseHandler(final TopupFragment activity) {
	this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
	// msg.what must be a UiEvent ordinal, as PurchaseObserver sends.
	final UiEvent messageType = UiEvent.fromOrdinal(msg.what);
	
	
	Toast info = null;
	switch (messageType) {

	// request a reload of the package list
	case PURCHASE_OK:

	    // No toast is made when appContext is null; any toast made is shown once at the end.
	    info = this.activity.appContext != null ? Toast.makeText(this.activity.appContext, this.activity.getText(R.string.payment_success), Toast.LENGTH_SHORT) : null;
	    
	    if (this.activity.activity != null) {
			new PaymentOptionsTask(this.activity.activity, this).execute();
			// Reads the balance that PurchaseObserver stored in SipPreferences before sending
			// PURCHASE_OK.
			this.activity.activity.getSupportActionBar().setSubtitle("Credit: " + SipPreferences.getBalance() + "\u20ac");		
		}
		
		break;

	case PURCHASE_NOK:

	    info = this.activity.appContext != null ? Toast.makeText(this.activity.appContext, this.activity.getText(R.string.payment_failure), Toast.LENGTH_SHORT) : null;
	
	    if (this.activity.activity != null) {
	    	new PaymentOptionsTask(this.activity.activity, this).execute();
	    }
	    
	    break;

	case PURCHASE_OPTIONS_OK:
		this.activity.paymentOptions = (PurchasePackages)msg.obj;

		// The wait layout is hidden in both branches, even when the adapter or list view is not
		// ready.
		if (this.activity.paymentOptions != null) {
		    if (this.activity.adapter != null && this.activity.listView != null) {
			this.activity.adapter.clearItems();
			this.activity.adapter.setPackages(this.activity.paymentOptions);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.adapter.getCount();
			this.activity.listView.setVisibility(View.VISIBLE);
			this.activity.hideNoOptions();
		    }
		    this.activity.hideWaitLayout();
		}
		else {
		    this.activity.showNoOptions();
		    this.activity.hideWaitLayout();
		}
		break;

	case GET_CREDIT_INFO:
		if (this.activity.activity != null) {
			new CreditInfoTask(this.activity.activity, this).execute();
		}
		break;
		
	case GET_CREDIT_INFO_OK:
		if (this.activity.activity != null) {
			this.activity.activity.getSupportActionBar().setSubtitle("Credit: " + SipPreferences.getBalance() + "\u20ac");
		}
		break;
		
	default:
	    break;
	}

	if (info != null) {
	    info.show();
	}
    }
}
