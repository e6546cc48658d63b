/*
 * Alert dialog telling the user that no position is available, with one OK button that cancels it.
 * Nothing is configured until build is called; build sets up this instance and returns it for
 * showing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordera.sip.R;

public final class GeoNoPositionDialog extends AlertDialog {
    private Activity activity = null;

    public GeoNoPositionDialog(Activity activity) {
        super(activity, R.style.NewDialog);
        this.activity = activity;
    }

    public final AlertDialog build() {
        setTitle(activity.getString(R.string.messages_geo_no_position));
        setIcon(R.drawable.ic_attention);
        // Back and outside touches dismiss it as well as the button.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.dialog_check_number_btn_ok), new GeoDialogDismissListener(this));
        return this;
    }
}
