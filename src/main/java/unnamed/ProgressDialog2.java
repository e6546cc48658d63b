package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lordera.sip.R;

/**
 * ProgressDialog2 Class
 */
public final class ProgressDialog2 extends Dialog {

	/**
	 * Private Constructor ProgressDialog2.
	 * Instances are created by the static factory methods.
	 */
	private ProgressDialog2(Context context) {
		super(context, R.style.NewDialog);
	}
	
	/**
	 * Creates a non-cancelable Progress Dialog
	 * @param context
	 * @param title
	 * @return
	 */
	private static ProgressDialog2 createDefault(Context context, CharSequence title) {
		return build(context, title, false);
	}

	/**
	 * Creates a non-cancelable Progress Dialog with Title
	 * @param context
	 * @param title
	 * @return
	 */
	public static ProgressDialog2 create(Context context, CharSequence title) {
		// This is the only public factory, and it always yields a non-cancelable dialog.
		ProgressDialog2 dialog = build(context, title, false);
		return dialog;
	}

	/**
	 * Builds a Progress Dialog 
	 * @param context
	 * @param title
	 * @param cancelable
	 * @return
	 */
	private static ProgressDialog2 createCancelable(Context context, CharSequence title, boolean cancelable) {
		ProgressDialog2 dialog = build(context, title, cancelable);
		return dialog;
	}

	/**
	 * Builds a Progress Dialog with Progress Bar
	 * @param context
	 * @param title
	 * @param cancelable
	 * @return
	 */
	private static ProgressDialog2 build(Context context, CharSequence title, boolean cancelable) {
		// Every factory ends here: a titled dialog whose only added content is a spinner.
		ProgressDialog2 dialog = new ProgressDialog2(context);
		dialog.setTitle(title);
		dialog.setCancelable(cancelable);
		// No listener: when cancelable, back dismisses the dialog without notifying the caller.
		dialog.setOnCancelListener(null);
		ProgressBar pb = new ProgressBar(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(pb, lp);
		return dialog;
	}

}
