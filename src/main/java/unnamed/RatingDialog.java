/*
 * Alert dialog showing the rating title and text, with a positive button handled by
 * RatingOkListener and a negative one that only cancels. The constructor sets nothing else; build
 * configures this same instance and returns it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.lordera.sip.R;

public class RatingDialog extends AlertDialog {

    /**
     * Only used in build, to look up strings and the icon.
     */
    Activity activity;

    public RatingDialog(Activity activity) {
        super(activity, R.style.NewDialog);
        this.activity = activity;
    }

    public final AlertDialog build() {

        setTitle(activity.getString(R.string.rating_dialog_title));
        setIcon(activity.getResources().getDrawable(R.drawable.icon));
        setMessage(activity.getString(R.string.rating_dialog_text));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.rating_dialog_btn_ok), new RatingOkListener(this));
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.rating_dialog_btn_nok), new RatingDismissListener(this));

        return this;
    }

}
