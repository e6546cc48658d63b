/*
 * Backs the attachment dialog's list. Each row reuses the view the base adapter inflates, then
 * overwrites its text and icon by position, so the item strings only set how many rows there are.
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
 * Adapter listing the attachment sources of the AttachmentDialog.
 */
final class AttachmentAdapter extends ArrayAdapter<String> {
	
	final AttachmentDialog owner;

	AttachmentAdapter(AttachmentDialog attachmentDialog, Context context, List<String> objects) {
		super(context, R.layout.adapter_dialog, R.id.text_dialog, objects);
		this.owner = attachmentDialog;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates or recycles the row and writes the item string into the text
		// view; the code below replaces that text.
		View view = super.getView(position, convertView, parent);
		
		TextView text = (TextView) view.findViewById(R.id.text_dialog);
		ImageView image = (ImageView) view.findViewById(R.id.image_dialog);
		
		if (position == 0) {
			text.setText(owner.activity.getString(R.string.messages_box_gallery));
			image.setImageResource(R.drawable.ab_picture);
		}
		// Row 1 is relabelled only when the owner found a camera, the same flag the owner uses to
		// add the second item.
		if (position == 1 && owner.hasCamera) {
			text.setText(owner.activity.getString(R.string.messages_box_camera));
			image.setImageResource(R.drawable.ab_camera);
		}
		return view;
	}
	
}
