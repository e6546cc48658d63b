/*
 * Alert dialog offering Tapjoy content. Its two buttons are wired to TapjoyOkListener and
 * TapjoyNokListener, which report the choice to the supplied handler as UiEvent ordinals. build
 * configures this same instance and returns it. The dialog is also the TapjoyVideoNotifier that
 * the OK listener registers with initVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.lordera.sip.R;
import com.tapjoy.TapjoyVideoNotifier;

public class TapjoyOfferDialog extends AlertDialog implements TapjoyVideoNotifier {

    Activity activity;
    /**
     * Receives TAPJOY_DIALOG_OK or TAPJOY_DIALOG_NOK from the button listeners, so it must be
     * non-null before a button is tapped.
     */
    Handler handler;

    public TapjoyOfferDialog(Activity activity, Handler handler) {
        super(activity, R.style.NewDialog);
        this.activity = activity;
        this.handler = handler;
    }

    public final AlertDialog build() {

        setTitle(activity.getResources().getString(R.string.tapjoy_dialog_title));
        setIcon(R.drawable.ab_tapjoy);
        setMessage(activity.getResources().getString(R.string.tapjoy_dialog_text));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setButton(BUTTON_POSITIVE, activity.getResources().getString(R.string.tapjoy_dialog_btn_ok), new TapjoyOkListener(this));
        setButton(BUTTON_NEGATIVE, activity.getResources().getString(R.string.tapjoy_dialog_btn_nok), new TapjoyNokListener(this));

        return this;
    }

    @Override
    public void videoReady() {
    }

    @Override
    public void videoError(int statusCode) {
    }

    @Override
    public void videoComplete() {
    }

}
