/*
 * Looks up and keeps the widgets of a contact edit layout: the name fields, the add buttons for
 * phones and emails, their list containers and the scroll view. Callers then reach them without
 * repeated findViewById calls. The constructor stores the root view and binds every field at once,
 * so all fields are set as soon as construction returns.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lordera.sip.R;

public final class ContactEditHolder {

	public View view;
	
	public RelativeLayout topLayout;
	public EditText lastNameField;
	public EditText firstNameField;
	public ImageButton addPhoneButton;
	public LinearLayout phonesLayout;
	public ImageButton addEmailButton;
	public LinearLayout emailsLayout;
	public ScrollView scrollView;
	
	public ContactEditHolder(View layout){
		
		this.view = layout;
		bindViews();
	}
	
	private void bindViews(){
		
		// Each cast assumes the widget under that id has the named type; a mismatch throws
		// ClassCastException.
		topLayout = (RelativeLayout)view.findViewById(R.id.top);
		lastNameField = (EditText)view.findViewById(R.id.tvLastName);
		firstNameField = (EditText)view.findViewById(R.id.tvFistName);
		addPhoneButton = (ImageButton)view.findViewById(R.id.btAddPhone);
		phonesLayout = (LinearLayout)view.findViewById(R.id.llPhones);
		emailsLayout = (LinearLayout)view.findViewById(R.id.llEmails);
		addEmailButton = (ImageButton)view.findViewById(R.id.btAddEmail);
		scrollView = (ScrollView)view.findViewById(R.id.svEditContact);
	}
}
