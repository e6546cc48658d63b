/*
 * Shows a message dialog whose text, built from string resources and parsed as HTML, contains a
 * link, and makes that link clickable once the dialog starts. build() picks the title and message
 * by link type; any type other than the two lists gets only the link text and no title. The single
 * button cancels the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lordera.sip.R;

/**
 * Class LinkInfoDialog shows an informational message containing a clickable link.
 */
public final class LinkInfoDialog extends AlertDialog {
	
	/** Activity */
	private Activity activity;
	
	/**
	 * Constructor
	 * @param activity
	 */
	public LinkInfoDialog(Activity activity) {
		super(activity, R.style.NewDialog);
		this.activity = activity;
	}

	public final AlertDialog build(int typeOfLink) {
		LinkType type = LinkType.fromOrdinal(typeOfLink);
		Spanned spannedMessage;
		switch (type) {
		case CALLLIST: 
			setTitle(activity.getString(R.string.call_list_link_title));
			StringBuilder message = new StringBuilder();
			// The parts are joined with single spaces and the middle part is the link resource, so
			// the link sits inside the sentence.
			message.append(activity.getString(R.string.call_list_link_message1)).append(" ");
			message.append(activity.getString(R.string.link_link)).append(" ");
			message.append(activity.getString(R.string.call_list_link_message2));
			spannedMessage = Html.fromHtml(message.toString());
			break;
		case INVOICELIST: 
			setTitle(activity.getString(R.string.invoice_list_link_title));
			StringBuilder message2 = new StringBuilder();
			message2.append(activity.getString(R.string.invoice_list_link_message1)).append(" ");
			message2.append(activity.getString(R.string.link_link)).append(" ");
			message2.append(activity.getString(R.string.invoice_list_link_message2));
			spannedMessage = Html.fromHtml(message2.toString());
			break;
		default: 
			spannedMessage = Html.fromHtml(activity.getString(R.string.link_link));
			break;
		}
        setIcon(R.drawable.icon);
        setMessage(spannedMessage);
        setCancelable(true);
		setCanceledOnTouchOutside(true);
        // This two-argument setButton sets the positive button.
        setButton(activity.getString(R.string.link_btn_ok), new LinkInfoOkListener(this));
        return this;
	}

	/**
	 * The message view exists only once the dialog is created, so the movement method is set here
	 * and not in build(). Without it the link would show but not respond to taps.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		// make the links in the message clickable
		((TextView)findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

}
