/*
 * Asks the user to confirm a phone number, shown with a leading plus between two text resources,
 * and sends the answer to a handler through two listener classes. build() sets the title, message
 * and both buttons, and must run before show(). The dialog cannot be cancelled by back or an
 * outside touch, so one of the two buttons is the only way out.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.lordera.sip.R;

/**
 * Class CheckNumberDialog
 */
public final class CheckNumberDialog extends AlertDialog {

	/** Activity */
	private Activity activity;

	/**
	 * Public Constructor
	 * @param activity
	 */
	public CheckNumberDialog(Activity activity) {
		super(activity, R.style.NewDialog);
		this.activity = activity;
	}

	/**
	 * Builds the dialog
	 * @param handler
	 * @param number
	 * @return
	 */
	public final AlertDialog build(Handler handler, String number) {
        setTitle(activity.getString(R.string.dialog_check_number_header));
        StringBuilder msg = new StringBuilder(String.valueOf(activity.getString(R.string.dialog_check_number_text1)));
        // For number 4930123 the message reads text1, then " +4930123 ", then text2.
        msg.append(" ").append("+").append(number).append(" ").append(activity.getString(R.string.dialog_check_number_text2));
        setMessage(msg.toString());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.dialog_check_number_btn_ok_validation),
                new CheckNumberOkListener(this, handler));
        setButton(DialogInterface.BUTTON_NEGATIVE,	activity.getString(R.string.dialog_check_number_btn_cancel),
        		new CheckNumberCancelListener(this, handler));
        return this;
	}

}
