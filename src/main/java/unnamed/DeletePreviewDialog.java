/*
 * Asks the user to confirm deleting a preview. Confirming sends DELETE_PREVIEW_OK to the handler,
 * while cancelling only closes the dialog. build() must run before show(), and back or an outside
 * touch also close the dialog without any message.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.lordera.sip.R;

/**
 * Class DeletePreviewDialog
 */
public final class DeletePreviewDialog extends AlertDialog {

	/** Activity */
	private Activity activity;
	
	/** Handler */
	Handler handler;

	/**
	 * Public Constructor
	 * @param activity
	 * @param handler
	 */
	public DeletePreviewDialog(Activity activity, Handler handler) {
		super(activity, R.style.NewDialog);
		this.activity = activity;
		// Package-visible field that the confirm listener reads to post its message.
		this.handler = handler;
	}

	/**
	 * Builds the Dialog
	 * @return
	 */
	public final AlertDialog build() {
        setTitle(activity.getString(R.string.dialog_delete_preview_titel));
        setIcon(R.drawable.ic_attention);
        setMessage(activity.getString(R.string.dialog_delete_preview_text));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.dialog_delete_preview_btn_ok),
        		new DeletePreviewOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.dialog_delete_preview_btn_cancel),
        		new DeletePreviewCancelListener(this));
        return this;
	}

}
