/*
 * Labels the call options rows by position: row 0 delete, row 1 call, row 2 contact card, each
 * with its icon. These replace whatever item string the base adapter wrote into the text view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordera.sip.R;

import java.util.List;

/**
 * Adapter listing the options of the CallOptionsDialog.
 */
final class CallOptionsAdapter extends ArrayAdapter<String> {
	
	final CallOptionsDialog owner;
	
	/**
	 * Constructor 
	 * @param callOptionsDialog
	 * @param context
	 * @param items
	 */
	CallOptionsAdapter(CallOptionsDialog callOptionsDialog, Context context, List<String> items) {
		// Uses the shared dialog row layout; the text view id tells the base adapter where to put
		// each item string.
		super(context, R.layout.adapter_dialog, R.id.text_dialog, items);
		this.owner = callOptionsDialog;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		View view = super.getView(pos, convertView, parent);
		TextView text = (TextView) view.findViewById(R.id.text_dialog);
		ImageView image = (ImageView) view.findViewById(R.id.image_dialog);
		if (pos == 0) {
			text.setText(owner.activity.getString(R.string.edit_message_delete));
			image.setImageResource(R.drawable.ab_discard_white);
		}
		if (pos == 1) {
			text.setText(owner.activity.getString(R.string.edit_message_call));
			image.setImageResource(R.drawable.access_call);
		}
		// Row 2 exists only when the dialog found a contact, because only then does it add a third
		// item.
		if (pos == 2) {
			text.setText(owner.activity.getString(R.string.edit_message_contact));
			image.setImageResource(R.drawable.ab_person);
		}
		return view;
	}
	
}
