/*
 * Shows a list dialog offering the gallery and, when a stored preference says the device has a
 * camera, the camera as attachment sources, and reports the pick to a handler. The constructor
 * reads the camera flag once. build() must run before show(), because it creates the item list,
 * the adapter and the list view, and the adapter reads hasCamera and activity from this dialog. A
 * click posts a UiEvent ordinal to the handler and cancels the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lordera.sip.R;
import com.lordera.sipstack.utils.PreferenceReader;

import java.util.ArrayList;

public final class AttachmentDialog extends AlertDialog implements AdapterView.OnItemClickListener {

	 /**
	  * Read by the adapter and the click handler to decide whether row 1 exists; it stays false
	  * unless the preference is true.
	  */
	 boolean hasCamera = false;
	 Activity activity;
	 
	 /** Dependencies */
	 private Handler handler;
	 private Context context;
	
	/**
	 * Public Constructor
	 * @param activity
	 * @param handler
	 */
	public AttachmentDialog(Activity activity,Handler handler) {
		super(activity, R.style.NewDialog);
		this.activity = activity;
		this.handler = handler;
		this.context = activity.getApplicationContext();
        PreferenceReader preferenceReader = new PreferenceReader(context);
        this.hasCamera = preferenceReader.getPreferenceBooleanValue("has_camera");
	}
	
	/**
	 * Builds the alert
	 * @return
	 */
	public final AlertDialog build() {
        // Only the number of entries matters, because the adapter labels rows by position. One
        // entry gives just the gallery row; two add the camera row.
        ArrayList<String> list = new ArrayList<String>();
        // gallery entry, plus camera entry if a camera is available
        list.add("1");
        if(hasCamera) {
            list.add("2");
        }
        
        AttachmentAdapter adapter = new AttachmentAdapter(this, activity, list);
        
        // Resolves the theme's row background attribute; if the theme does not define it, the
        // orange drawable is used instead.
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[] { R.attr.background_row_general });   
        int backgroundGeneral = typedArray.getResourceId(0, R.drawable.background_adapter_user_active_orange);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_attachment, null);
        setView(layout);
        setTitle(activity.getString(R.string.messages_box_choose));
        setIcon(R.drawable.icon);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ListView listView = (ListView) layout.findViewById(R.id.alertList);
        listView.setSelector(backgroundGeneral);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Returns itself so the caller can chain show().
        return this;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		if (pos == 0) {
			// Only the event's ordinal travels as the message's what; the receiving handler must
			// map it back with the same UiEvent order.
			handler.sendEmptyMessage(UiEvent.MESSAGE_SELECT_GALLERY.ordinal());
			cancel();
		}
		// Repeats the check from build(): without a camera there is no row 1 to click.
		if(pos == 1 && hasCamera){
			handler.sendEmptyMessage(UiEvent.MESSAGE_SELECT_CAMERA.ordinal());
			cancel();
		}
		
	}

}
