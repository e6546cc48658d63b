/*
 * Keeps the widgets of a contact detail layout together with the Context the caller passed in: the
 * photo, the name, the phone and email containers, and the mail text and its delimiter. Binding
 * runs in the constructor, so the fields are ready once it returns. An id absent from the layout
 * leaves its field null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.sip.R;

public final class ContactInfoHolder {
	
	public View view;
	public Context context;
	public ImageView contactImage;
	public TextView userNameView;
	public LinearLayout phoneNumbersLayout;
	public LinearLayout emailsLayout;
	public TextView mailView;
	public TextView mailDelimiterView;
	
	public ContactInfoHolder(View layout, Context context){
		
		this.view = layout;
		this.context = context;
		bindViews();
	}
	
	private void bindViews(){
		
		contactImage = (ImageView)view.findViewById(R.id.imUser);
		userNameView = (TextView)view.findViewById(R.id.tvUserName);
		phoneNumbersLayout = (LinearLayout)view.findViewById(R.id.llPhoneNumbers);
		mailView = (TextView)view.findViewById(R.id.tvMail);
		emailsLayout = (LinearLayout)view.findViewById(R.id.llEmails);
		mailDelimiterView = (TextView)view.findViewById(R.id.tvMailDelimiter);
	}
}
