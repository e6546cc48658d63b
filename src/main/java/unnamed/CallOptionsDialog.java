/*
 * Shows options for one message or call entry: delete it, call the other party, and open their
 * contact card when one is found. build() takes the other party's number from the entry, looks up
 * a contact or creates a service contact for two fixed numbers, normalizes the number, and sets up
 * the list, adapter and cancel button. It must run before any click, because onItemClick reads the
 * number and contact it stores. Each click either starts a background task or an activity, and
 * then cancels the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.SmsMessage2;
import com.lordera.sip.gui.activities.CallScreen;
import com.lordera.sip.gui.fragments.activities.ContactDetail;

import java.util.ArrayList;

/**
 * Class CallOptionsDialog displays Options
 */
public final class CallOptionsDialog extends AlertDialog implements AdapterView.OnItemClickListener {
	
	/** Fields */
	Activity activity;
	private String name;
	private SmsMessage2 call;
	/**
	 * Set by build(): trimmed, then normalized if it has text; it stays null when the entry is
	 * null or has no number.
	 */
	private String number;
	/**
	 * Stays null unless build() found a contact or created the service contact; it decides whether
	 * the third row exists.
	 */
	private Contact contact = null;
	
	/**
	 * Public Constructor
	 * @param activity
	 * @param call
	 * @param name
	 */
	public CallOptionsDialog(Activity activity, SmsMessage2 call, String name) {
		super(activity, R.style.NewDialog);
		this.activity = activity;
		this.call = call;
		this.name = name;
	}

	public final AlertDialog build() {
		ArrayList<String> list = new ArrayList<String>();
        // The delete and call rows are always present; the adapter labels rows by position, so
        // these strings are never shown.
        list.add("1");
        list.add("2");
        
        // number of the other party, trimmed
        number = getNumber() != null ? getNumber().trim() : null;
        
        /** Adds 'Go To Contact Card' Menu Item if Contact Exists */
        if (ValueChecks.hasText(number)) {
        	// These two numbers are compared case-insensitively with the trimmed number and get a
        	// service contact instead of a repository lookup.
        	if (!ValueChecks.equalsIgnoreCase(number, "2000") &&
        			!ValueChecks.equalsIgnoreCase(number, "+4915550002000")) {
        		// The returned instance is discarded; the lookup below is a static call.
        		ContactRepository.getInstance();
        		contact = ContactRepository.findContactByNumber(number);
        	} else {
        		contact = new Contact();
        		contact.setAsLorderaService();
        	}
        	// A null lookup result leaves only two rows, so position 2 can never be clicked.
        	if (contact != null) {
        		list.add("3");
        	}
        }
        
        // normalize the number
        if (ValueChecks.hasText(number))
        	number = PhoneNumberNormalizer.normalize(number);
        
        CallOptionsAdapter adapter = new CallOptionsAdapter(this, activity, list);
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[] { R.attr.background_row_general });   
        int backgroundGeneral = typedArray.getResourceId(0, R.drawable.background_adapter_user_active_orange);
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().
        		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The negative button cancels through a separate listener class.
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.edit_message_cancel),
        		new CallOptionsCancelListener(this));
        return this;
	}
	
	/**
	 * The other party is the destination when the user sent the entry, otherwise the origin; a
	 * null entry gives null.
	 */
	private String getNumber() {
		if (call != null) {
			if (call.sentFromUser()) {
				return call.destinationNumber;
			}
			return call.originNumber;
		} else {
			return null;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		// Positions follow the order build() added the items: 0 delete, 1 call, 2 contact card.
		switch (pos) {
		
		case 0:
            // The delete row hands the whole entry to a background task and closes the dialog at
            // once, without waiting for the task.
            ConversationLoadTask task = new ConversationLoadTask(activity, call);
            task.execute(new Void[0]);
            cancel();
            break;
            
        case 1:
        	if (ValueChecks.hasText(number)) {
        		Intent intent = new Intent(activity, CallScreen.class);
        		// A plus is prefixed to the stored number, so 4930123 is passed as +4930123; the
        		// name extra is added only when it is non-empty.
        		intent.putExtra("extra_number_outgoing_call", "+" + number);
        		if (ValueChecks.hasText(name)) {
        			intent.putExtra("extra_name_outgoing_call", name);
        		}
        		activity.startActivity(intent);
        		cancel();
        		break;
        	} else {
        		// Without a usable number, the call row only closes the dialog.
        		cancel();
            	break;
        	}
        	
        case 2:
        	// Checked again here, although row 2 only exists when a contact was found.
        	if (contact != null) {
        		Intent intent = new Intent(activity, ContactDetail.class);
            	intent.putExtra("user_object", contact);
            	activity.startActivity(intent);
    			cancel();
        	}
        	break;
        	
		}
		
	}
	
}
