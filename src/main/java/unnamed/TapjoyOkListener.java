/*
 * Positive button handler for TapjoyOfferDialog. It connects to Tapjoy, registers the dialog for
 * video callbacks, sets the validated CLI as user ID and opens the offers. It then posts
 * TAPJOY_DIALOG_OK to the dialog's handler and cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tapjoy.TapjoyConnect;

final class TapjoyOkListener implements DialogInterface.OnClickListener {
    final TapjoyOfferDialog dialog;

    TapjoyOkListener(TapjoyOfferDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // The connect request comes first because the following calls go through the instance it
        // creates.
        TapjoyConnect.requestTapjoyConnect(dialog.activity.getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
        TapjoyConnect.getTapjoyConnectInstance().initVideoAd(dialog);
        TapjoyConnect.getTapjoyConnectInstance().setUserID(SipPreferences.getValidatedCli());
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
        dialog.handler.sendMessage(dialog.handler.obtainMessage(UiEvent.TAPJOY_DIALOG_OK.ordinal()));
        dialog.cancel();
    }

}
