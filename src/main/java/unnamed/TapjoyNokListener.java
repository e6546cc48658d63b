/*
 * Negative button handler for TapjoyOfferDialog. It posts TAPJOY_DIALOG_NOK, as its ordinal, to
 * the dialog's handler and then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class TapjoyNokListener implements DialogInterface.OnClickListener {
    final TapjoyOfferDialog dialog;

    TapjoyNokListener(TapjoyOfferDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialog.handler.sendMessage(dialog.handler.obtainMessage(UiEvent.TAPJOY_DIALOG_NOK.ordinal()));
        dialog.cancel();
    }

}
