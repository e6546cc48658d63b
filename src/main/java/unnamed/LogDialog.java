/*
 * Asks the user to confirm clearing: OK runs LogOkListener and the negative button runs
 * LogCancelListener. build() sets both buttons and must run before show(). Back or an outside
 * touch also dismiss the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordera.sip.R;

/**
 * LogDialog Class asks the User to confirm the log action.
 */
public final class LogDialog extends AlertDialog {

	/**
	 * Package-visible because the confirm listener passes it to the task.
	 */
	Activity activity;
	
	/**
	 * Public Constructor LogDialog
	 * @param activity
	 */
	public LogDialog(Activity activity) {
		super(activity, R.style.NewDialog);
		this.activity = activity;
	}

	/**
	 * Builds the Dialog
	 * @return
	 */
	public final AlertDialog build() {
        setTitle(activity.getString(R.string.dialog_log_title));
        setIcon(R.drawable.ic_attention);
        setMessage(activity.getString(R.string.dialog_log_text));
        setCancelable(true);
		setCanceledOnTouchOutside(true);
       	setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.dialog_log_btn_ok), new LogOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.dialog_log_btn_cancel), new LogCancelListener(this));
        return this;
	}
	
}
