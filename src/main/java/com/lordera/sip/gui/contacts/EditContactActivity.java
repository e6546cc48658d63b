/*
 * Shows a form for creating or editing one contact: first and last name fields, plus lists of
 * phone and email EditText fields that grow and shrink at run time. onCreate reads the launching
 * intent to pick the mode, then populateFields fills the form. onClick handles the add and remove
 * buttons, saving and cancelling. Saving rebuilds the Contact from the form, inserts it through
 * ContactRepository, swaps it into ContactStore under its new id, refreshes ContactListManager and
 * returns it to the caller as the "user_object" extra with RESULT_OK.
 */
package com.lordera.sip.gui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.lordera.sip.R;
import com.lordera.sip.entity.contact.Contact;
import com.lordera.sip.entity.contact.Email;
import com.lordera.sip.entity.contact.PhoneP;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AccountBalance;
import unnamed.ContactListManager;
import unnamed.ContactRepository;
import unnamed.ContactStore;
import unnamed.EditContactViews;
import unnamed.SyncHelper;

public class EditContactActivity extends Activity implements View.OnClickListener {
	//Views
	private EditContactViews contactViews;
	/**
	 * MODE_EDIT and MODE_NEW are only compared with mode. MODE_EDIT means contact holds the
	 * Contact being edited; MODE_NEW means saving creates a fresh Contact.
	 */
	private static int MODE_EDIT = 1;
	private static int MODE_NEW = 2;
	private int mode;
	//dynamic values
	private Vector<EditText> phoneFields;
	/**
	 * Like phoneFields above, this holds the email EditTexts in the order they were added to
	 * emailContainer. Each add and remove updates the list and the container together, so the last
	 * element is the last view shown.
	 */
	private Vector<EditText> emailFields;
	/**
	 * Prefilled into the first phone field only in new mode. It stays empty unless the intent
	 * carries a "phone_number" string.
	 */
	private String initialPhone;
	private Contact contact = null;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//Default Android stuff
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_contact);
        //Init views
        contactViews = new EditContactViews(this);
        //Bind listeners
        SyncHelper.bindListeners(this, contactViews.addPhoneButton, contactViews.addEmailButton, contactViews.removeEmailButton, contactViews.removePhoneButton, contactViews.saveButton, contactViews.cancelButton);
        //Prepare fields
        phoneFields = new Vector<EditText>();
        emailFields = new Vector<EditText>();
        initialPhone = "";
        // Mode is MODE_EDIT only when the extras carry a "user_object" parcelable. Without extras,
        // or without that key, the form starts in MODE_NEW with contact null.
        if(getIntent().getExtras() != null) {
        	if (getIntent().getExtras().getString("phone_number") != null) {
        		initialPhone = getIntent().getExtras().getString("phone_number");
        	}
        	if(getIntent().getExtras().getParcelable("user_object") != null) {
        		contact = (Contact)getIntent().getExtras().getParcelable("user_object");
        		mode = MODE_EDIT;
        	} else {
        		mode = MODE_NEW;
        		contact = null;
        	}
        } else {
        	mode = MODE_NEW;
         	contact = null;
        }
        // The ""+ turns the balance returned by AccountBalance into text.
        contactViews.balanceView.setText(""+AccountBalance.getBalance());
        // populateFields must run after mode, contact and initialPhone are set, since it reads all
        // three.
        populateFields();
    }
	
	private void populateFields() {
		if(mode != MODE_NEW) {
			//populate from the existing Contact
			String first, last;
        	// The stored name is split at its first space: "Ann Lee Smith" gives first "Ann" and
        	// last "Lee Smith". A name with no space goes wholly into the first-name field. A
        	// saved "Ann " (empty last name plus the joining space) splits back into "Ann" and "".
        	if(contact.getName().indexOf(" ") == -1) {
        		first = contact.getName().substring(0, contact.getName().length()).trim();
        		last = "";
        	} else {
        		first = contact.getName().substring(0, contact.getName().indexOf(" ")).trim();
        		last = contact.getName().substring(contact.getName().indexOf(" "), contact.getName().length()).trim();
        	}
        	contactViews.firstNameField.setText(first);
        	contactViews.lastNameField.setText(last);
        	
        	// Edit mode adds one field per stored phone and email, so a contact with no phones
        	// gets no phone field. New mode always starts with one phone field and one email
        	// field.
        	for(PhoneP currentPhone : contact.getPhones()) {
        		addPhoneField(currentPhone.getNumber());
        	}
        	
        	for(Email email : contact.getEmails()) {
        		addEmailField(email.getAddress());
        	}
		} else {
			//populate with the fields passed in the intent
			addPhoneField(initialPhone);
			addEmailField("");
		}
	}
	
	//Adds an empty phone field
	private void addEmptyPhoneField() {
		addPhoneField("");
	}
	
	/**
	 * Creates a phone-keyboard EditText prefilled with s and appends it to both phoneContainer and
	 * phoneFields, keeping the two in step.
	 */
	private void addPhoneField(String s) {
		EditText e = new EditText(this);
		e.setInputType(InputType.TYPE_CLASS_PHONE);
		e.setText(s);
		contactViews.phoneContainer.addView(e);
		phoneFields.add(e);
	}
	
	//Removes the last phone field, keeping at least one
	private void removePhoneField() {
		if(phoneFields.size() > 1) {
			contactViews.phoneContainer.removeView(phoneFields.get(phoneFields.size() - 1));
			phoneFields.remove(phoneFields.size() - 1);
		}
	}
	
	private void addEmailField(String s) {
		EditText e = new EditText(this);
		e.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		e.setText(s);
		contactViews.emailContainer.addView(e);
		emailFields.add(e);
	}
	
	//Adds an empty email field
	private void addEmptyEmailField() {
		addEmailField("");
	}
	
	//Removes the last email field
	private void removeEmailField() {
		if(emailFields.size() > 0) {
			contactViews.emailContainer.removeView(emailFields.get(emailFields.size() - 1));
			emailFields.remove(emailFields.size() - 1);
		}
	}
	
	//Validates the input and saves the contact
	private void saveContact() {
		if(phoneFields.size() <= 0 || (phoneFields.size() == 1 && phoneFields.get(0).getText().toString().trim().length() == 0) || contactViews.firstNameField.getText().toString().trim().length() == 0) {
			Toast.makeText(EditContactActivity.this, getString(R.string.error_values_not_correct), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String old_id = "";
		
		if(mode == MODE_NEW) {
			contact = new Contact();
		} else {
			old_id = contact.getId();
		}
		
		//Set the name of the contact
		contact.setName(contactViews.firstNameField.getText().toString() + " " + contactViews.lastNameField.getText().toString());
		//Set the phones of the contact
		contact.setPhones(collectPhones());
		//Set the emails of the contact
		contact.setEmails(collectEmails());
		int newId = ContactRepository.getInstance().insertContact(contact);
		if(newId == -1) {
			Toast.makeText(EditContactActivity.this, getString(R.string.error_insert_contact), Toast.LENGTH_SHORT).show();
		} else {
			contact.setId(Integer.toString(newId));
			
			if(old_id.length() > 0) {
				ContactStore.getInstance().removeContact(old_id);
			}
			ContactStore.getInstance().storeContact(contact);
			ContactListManager.getInstance().refresh();
			
			Intent intent = new Intent();
			
			intent.putExtra("user_object", contact);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * Builds one PhoneP per phone field with non-empty text, in field order, each with type "2"
	 * and priority 1.0. The length check is untrimmed, so a field holding only spaces still yields
	 * a phone entry.
	 */
	private ArrayList<PhoneP> collectPhones() {
		ArrayList<PhoneP> result = new ArrayList<PhoneP>();
		for(EditText e : phoneFields) {
			if(e != null && e.getText().length() > 0) {
				PhoneP tmp = new PhoneP();
				tmp.setNumber(e.getText().toString());
				tmp.setType("2");
				tmp.setPriority(1.0);
				
				result.add(tmp);
			}
		}
		return result;
	}
	
	/**
	 * Builds one Email per email field with non-empty untrimmed text, in field order, setting only
	 * the address.
	 */
	private ArrayList<Email> collectEmails() {
		ArrayList<Email> result = new ArrayList<Email>();
		for(EditText e : emailFields) {
			if(e != null && e.getText().length() > 0) {
				Email tmp = new Email();
				tmp.setAddress(e.getText().toString());
				
				result.add(tmp);
			}
		}
		return result;
	}
	
	//Cancels editing
	private void cancelEdit() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed here are ignored.
		switch (v.getId()) {
			case R.id.btAddPhone: 
				addPhoneField("");
				break;
			case R.id.btAddEmail:
				addEmailField("");
				break;
			case R.id.btRemoveEmail:
				// Email fields may be removed down to none. The phone case below stops at one
				// field, so the form always keeps a phone input.
				if(emailFields.size() > 0) {
					contactViews.emailContainer.removeView(emailFields.get(emailFields.size() - 1));
					emailFields.remove(emailFields.size() - 1);
				}
				break;
			case R.id.btRemovePhone:
				if(phoneFields.size() > 1) {
					contactViews.phoneContainer.removeView(phoneFields.get(phoneFields.size() - 1));
					phoneFields.remove(phoneFields.size() - 1);
				}
				break;
			case R.id.btRemove:
				// Validation rejects the save when there is no phone field, when the only phone
				// field is blank after trimming, or when the first name is blank. The toast is
				// shown and the activity stays open.
				if(phoneFields.size() <= 0 || (phoneFields.size() == 1 && phoneFields.get(0).getText().toString().trim().length() == 0) || contactViews.firstNameField.getText().toString().trim().length() == 0) {
					Toast.makeText(EditContactActivity.this, getString(R.string.error_values_not_correct), Toast.LENGTH_SHORT).show();
					return;
				}
				
				String old_id = "";
				
				// In edit mode the old id is kept so the previous ContactStore entry can be
				// dropped after the insert gives the contact a new id.
				if(mode == MODE_NEW) {
					contact = new Contact();
				} else {
					old_id = contact.getId();
				}
				
				//Set the name of the contact
				contact.setName(contactViews.firstNameField.getText().toString() + " " + contactViews.lastNameField.getText().toString());
				//Set the phones of the contact
				contact.setPhones(collectPhones());
				//Set the emails of the contact
				contact.setEmails(collectEmails());
				// insertContact returns the new id, or -1 on failure. On -1 the user sees an error
				// and stays on the form, though contact already holds the form values.
				int newId = ContactRepository.getInstance().insertContact(contact);
				if(newId == -1) {
					Toast.makeText(EditContactActivity.this, getString(R.string.error_insert_contact), Toast.LENGTH_SHORT).show();
				} else {
					contact.setId(Integer.toString(newId));
					
					// Removing under old_id before storing keeps ContactStore from holding both
					// the previous and the new copy of an edited contact. In new mode old_id stays
					// empty and nothing is removed.
					if(old_id.length() > 0) {
						ContactStore.getInstance().removeContact(old_id);
					}
					ContactStore.getInstance().storeContact(contact);
					ContactListManager.getInstance().refresh();
					
					Intent intent = new Intent();
					
					// The saved contact, carrying its new id, goes back to the caller as
					// "user_object" with RESULT_OK.
					intent.putExtra("user_object", contact);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			case R.id.btCancel:
				// Cancel returns RESULT_CANCELED without touching the repository or the store.
				setResult(RESULT_CANCELED);
				finish();
				break;
		}
	}
}
