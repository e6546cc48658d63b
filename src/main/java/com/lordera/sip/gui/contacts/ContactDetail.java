/*
 * Shows one contact, passed in the launching intent under "user_object": its name, the account
 * balance, a favorite marker, a photo, and one tappable row for each phone number and email
 * address. onCreate sets up the repository, the broadcast receiver, preferences, the view holder
 * and the sync helper, then populateViews builds the rows from the contact. onResume binds to
 * SipService and onPause unbinds, so the binding lasts only while the screen is in the foreground.
 * onClick sends button taps to the message, invite or favorite handling, and an edit result
 * replaces the contact and rebuilds every view.
 */
package com.lordera.sip.gui.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordera.sip.R;
import com.lordera.sip.entity.contact.Contact;
import com.lordera.sip.entity.contact.Email;
import com.lordera.sip.entity.contact.PhoneP;
import com.lordera.sip.gui.messages.MessageDetail;
import com.lordera.sip.service.SipService;
import com.lordera.sip.service.SipServiceApi;

import java.util.Iterator;

import unnamed.AccountBalance;
import unnamed.ContactActionListener;
import unnamed.ContactActions;
import unnamed.ContactDetailViews;
import unnamed.ContactListManager;
import unnamed.ContactRepository;
import unnamed.ContactStore;
import unnamed.DialogFactory;
import unnamed.EmailRowClickListener;
import unnamed.FavoriteUpdater;
import unnamed.InviteAdapter;
import unnamed.InviteCallback;
import unnamed.InviteDialogBuilder;
import unnamed.PhoneRowClickListener;
import unnamed.SyncHelper;

/**
 * Individual contact details page.
 * 
 */
public class ContactDetail extends Activity implements View.OnClickListener, InviteCallback, ContactActionListener {

	// Debug stuff
	private static final String TAG = "ContactDetail";
	
	private ContactDetailViews views;
	/**
	 * Filled by onCreateDialog in the same order as contact.getPhones(), so a position in the
	 * dialog list is also a position in that phone list.
	 */
	private String[] phoneNumbers;
	SharedPreferences prefs;
	private Context context;

	/**
	 * Dialog ids passed to showDialog; onCreateDialog also handles 1002 for the invite dialog, so
	 * the ids must stay distinct.
	 */
	private static final int DIALOG_SEND_MESSAGE = 110;
	/**
	 * Only results that come back with this request code replace the displayed contact in
	 * onActivityResult.
	 */
	private static final int REQUEST_EDIT_CONTACT = 101;
	private ContactRepository repository;
	/**
	 * Every view-building method reads from this field, so it must be non-null before
	 * populateViews runs.
	 */
	private Contact contact; // the actual contacts object
	
	private EmailRowClickListener emailClickListener;
	private InviteDialogBuilder inviteDialog;
	PhoneRowClickListener phoneClickListener;

	/**
	 * Set to null in onDestroy, so the finished activity keeps no reference to the service.
	 */
	SipServiceApi sipService;
	/**
	 * Created once per activity, so the same object reaches bindService in onResume and
	 * unbindService in onPause; unbinding needs the exact connection that was used to bind.
	 */
	private ServiceConnection serviceConnection = new SipServiceConnection(this);
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts for the
	 * whole life of the activity.
	 */
	private BroadcastReceiver registrationReceiver = new RegistrationReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contact_detail);

		// Contact repository
		repository = ContactRepository.getInstance();

		// Registration receiver
		registerReceiver(registrationReceiver, new IntentFilter("com.lordera.sip.service.REGISTRATION_CHANGED"));

		// Preferences
		context = this.getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false, so a missing preference counts as "sync not finished".
		boolean isSync = prefs.getBoolean("phonebookSyncFinished", false);

		// View factory
		views = new ContactDetailViews(this, context);
		
		// Set up synchronisation
		if (!isSync) {
			// Before the phonebook sync finishes, only the message button is handed to the sync
			// helper. Afterwards, the invite button and the favorite icon are passed too.
			SyncHelper.startSync(this, views.syncView, views.messageButton);
		} else {
			SyncHelper.startSync(this, views.syncView, views.inviteButton, views.messageButton, views.favoriteIcon);
		}
		
		// Set up listeners
		emailClickListener = new EmailRowClickListener(this);
		phoneClickListener = new PhoneRowClickListener(this);
		
		// Check if the user returned a user object or not
		contact = getIntent().getParcelableExtra("user_object");
		// Without a contact every later step would dereference null, so the screen shows a toast
		// and closes. finish does not return from onCreate, which is why populateViews sits in the
		// else branch.
		if (contact == null) {
			Toast.makeText(this, "Contact object not set", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			populateViews();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sipService = null;

		// unregisterReceiver throws if the receiver is not registered; the exception is swallowed
		// so that destruction still completes.
		try { unregisterReceiver(registrationReceiver); } 
		catch (Exception e) { }
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Intent intent = new Intent(this, SipService.class);
		// Binds again on each resume and pairs with the unbind in onPause.
		bindService(intent, serviceConnection, 1);
	}

	/**
	 * Unbind from sip call service
	 */
	@Override
	protected void onPause() { 
		super.onPause();
		
		// unbindService throws when there is no active binding; the exception is swallowed so that
		// pausing still completes.
		try { unbindService(serviceConnection); } 
		catch (Exception e) { }
	}

	/**
	 * Fill out the views of this layout using information in 
	 * the contact object. 
	 */
	private void populateViews() {

		// This is an exact, case-sensitive name match; only that contact loses the invite, message
		// and favorite controls.
		if (contact.getName().equals("lordera Service")) {
			views.inviteButton.setVisibility(View.GONE);
			views.messageButton.setVisibility(View.GONE);
			views.favoriteIcon.setVisibility(View.GONE);
		}

		// Set the individual elements
		views.nameView.setText(contact.getName());
		// The balance comes from AccountBalance, not from anything stored on the contact.
		views.balanceView.setText(AccountBalance.getBalance() + "");

		// Favorite or not?
		if (contact.isFavorite()) {
			views.favoriteIcon.setVisibility(View.VISIBLE);
		} else {
			views.favoriteIcon.setVisibility(View.GONE);
		}

		// Load the photo
		Bitmap bmp = null;
		// Contact ids are strings. A non-numeric id makes parseLong throw, and that or any
		// repository failure is caught, which leaves bmp null and shows the default picture.
		try { bmp = repository.getPhoto(this, Long.parseLong(contact.getId())); }
		catch (Exception e) { e.printStackTrace(); }
		if (bmp == null) {
			views.photoView.setImageResource(R.drawable.ic_contact_picture);
		} else {
			views.photoView.setImageBitmap(bmp);
		}

		// Add the phone rows
		addPhoneRows(); // add in the phones

		// Add the email rows
		addEmailRows();

	}

	/**
	 * Loads the contacts individual profile picture.
	 */
	private void loadPhoto() {
		Bitmap bmp = null;
		try { bmp = repository.getPhoto(this, Long.parseLong(contact.getId())); }
		catch (Exception e) { e.printStackTrace(); }
		// Same fallback as in populateViews: a missing photo or a failed lookup shows
		// ic_contact_picture.
		if (bmp == null) {
			views.photoView.setImageResource(R.drawable.ic_contact_picture);
		} else {
			views.photoView.setImageBitmap(bmp);
		}
	}

	/**
	 * Adds phone numbers to the current view, together with their cost indicators.
	 */
	private void addPhoneRows() {

		Iterator<PhoneP> iter = contact.getPhones().iterator();
		// The container is cleared first, so a rebuild after an edit replaces the rows instead of
		// adding duplicates.
		views.phoneContainer.removeAllViews();

		while (iter.hasNext()) {
			PhoneP ph = iter.next();
			View row = View.inflate(this, R.layout.row_phone_number, null);

			// Row sub items
			TextView tvType = (TextView) row.findViewById(R.id.tvType);
			TextView tvNumber = (TextView) row.findViewById(R.id.tvNumber);
			ImageView imFree = (ImageView)row.findViewById(R.id.imFree);
			ImageView imFree100 = (ImageView)row.findViewById(R.id.imFree100);
			RelativeLayout rlMain = (RelativeLayout) row.findViewById(R.id.rlMain);

			// Number type
			if (ph.getType() != null) {
				// Type codes "2", "1" and "3" map to mobile, home and work, and any other non-null
				// code shows "other". A null type leaves tvType with whatever text the row layout
				// gives it.
				if (ph.getType().equals("2")) tvType.setText(getString(R.string.options_call_mobile));
				else if (ph.getType().equals("1")) tvType.setText(getString(R.string.options_call_home));
				else if (ph.getType().equals("3")) tvType.setText(getString(R.string.options_call_work));
				else tvType.setText(getString(R.string.options_call_other));
			}

			// Cost
			String costInfo = "costs: " + ph.getCost()	+ " || number: " + ph.getType();
			// "minutes" is tested first and wins. For example, tariff "free minutes" with cost
			// 0.00 shows imFree100, not imFree. The free icon needs a cost of exactly 0.00 and
			// "free" in the tariff, and a null tariff hides both icons.
			if (ph.getTariff() != null && ph.getTariff().contains("minutes")) {
				imFree100.setVisibility(View.VISIBLE);
				imFree.setVisibility(View.GONE);
			} else if (ph.getTariff() != null && ph.getCost() == 0.00 && ph.getTariff().contains("free")) {
				imFree.setVisibility(View.VISIBLE);
				imFree100.setVisibility(View.GONE);
			} else {
				imFree.setVisibility(View.GONE);
				imFree100.setVisibility(View.GONE);
			}

			// Actual number
			tvNumber.setText(ph.getNumber());

			// The number is stored as the row's tag because the one phoneClickListener instance is
			// attached to every row.
			rlMain.setTag(ph.getNumber());
			rlMain.setOnClickListener(phoneClickListener);
			rlMain.setBackgroundResource(R.drawable.background_adapter_user);

			views.phoneContainer.addView(row);
			// Dividers go only between rows: three phones give three rows and two dividers, with
			// none after the last row.
			if (iter.hasNext()) addDivider(views.phoneContainer);
		}
	}

	/**
	 * Adds email address rows to the view
	 */
	private void addEmailRows() {

		views.emailContainer.removeAllViews();

		Iterator<Email> iter = contact.getEmails().iterator();

		// With no emails the whole section is hidden, and the loop below adds nothing.
		if (contact.getEmails().size() == 0) views.emailSection.setVisibility(View.GONE);
		else views.emailSection.setVisibility(View.VISIBLE);

		while (iter.hasNext()) {
			Email em = iter.next();
			View row = View.inflate(this, R.layout.row_email, null);

			// Row sub items
			TextView tvEmail = (TextView) row.findViewById(R.id.tvEmail);
			LinearLayout llEmail = (LinearLayout) row.findViewById(R.id.llEmail);
			// As with phone rows, the address is kept as the tag because emailClickListener is
			// shared by every row.
			llEmail.setTag(em.getAddress());
			llEmail.setBackgroundResource(R.drawable.background_adapter_user);
			llEmail.setOnClickListener(emailClickListener);
			tvEmail.setText(em.getAddress());
			views.emailContainer.addView(row);

			// Dividers go only between rows, as in addPhoneRows.
			if (iter.hasNext()) addDivider(views.emailContainer);
		}
	}

	/**
	 * Helper method to add a divider line to the current view. 
	 * 
	 * @param llParent LinearLayout container to insert the divider into
	 */
	private void addDivider(LinearLayout llParent) {
		// Inflated with no parent and appended at the end of the container, so it lands after the
		// row that was just added.
		llParent.addView(View.inflate(this, R.layout.custom_line_white, null));
	}

	/**
	 * Adds a phone number row item to the group.
	 * 
	 * @param phone The phone number object to add to the list
	 */
	private void addPhoneRow(PhoneP phone) {

		// Builds one row the way each pass of addPhoneRows does. It neither clears phoneContainer
		// nor adds a divider, so the caller must manage separators and old rows.
		View row = View.inflate(this, R.layout.row_phone_number, null);

		// Row sub items
		TextView tvType = (TextView) row.findViewById(R.id.tvType);
		TextView tvNumber = (TextView) row.findViewById(R.id.tvNumber);
		ImageView imFree = (ImageView)row.findViewById(R.id.imFree);
		ImageView imFree100 = (ImageView)row.findViewById(R.id.imFree100);
		RelativeLayout rlMain = (RelativeLayout) row.findViewById(R.id.rlMain);

		// Number type
		if (phone.getType() != null) {
			if (phone.getType().equals("2")) tvType.setText(getString(R.string.options_call_mobile));
			else if (phone.getType().equals("1")) tvType.setText(getString(R.string.options_call_home));
			else if (phone.getType().equals("3")) tvType.setText(getString(R.string.options_call_work));
			else tvType.setText(getString(R.string.options_call_other));
		}

		// Cost
		String costInfo = "costs: " + phone.getCost() + " || number: " + phone.getType();
		if (phone.getTariff() != null && phone.getTariff().contains("minutes")) {
			imFree100.setVisibility(View.VISIBLE);
			imFree.setVisibility(View.GONE);
		} else if (phone.getTariff() != null && phone.getCost() == 0.00 && phone.getTariff().contains("free")) {
			imFree.setVisibility(View.VISIBLE);
			imFree100.setVisibility(View.GONE);
		} else {
			imFree.setVisibility(View.GONE);
			imFree100.setVisibility(View.GONE);
		}

		// Actual number
		tvNumber.setText(phone.getNumber());

		rlMain.setTag(phone.getNumber());
		rlMain.setOnClickListener(phoneClickListener);
		rlMain.setBackgroundResource(R.drawable.background_adapter_user);

		views.phoneContainer.addView(row);

	}

	/**
	 * Adds an email address row item to the group.
	 * 
	 * @param email the email address object to be added to the current view. 
	 */
	private void addEmailRow(Email email) {

		// Like one pass of addEmailRows, but without the divider and without changing the
		// section's visibility.
		View row = View.inflate(this, R.layout.row_email, null);

		// Row sub items
		TextView tvEmail = (TextView) row.findViewById(R.id.tvEmail);
		LinearLayout llEmail = (LinearLayout) row.findViewById(R.id.llEmail);
		llEmail.setTag(email.getAddress());
		llEmail.setBackgroundResource(R.drawable.background_adapter_user);
		llEmail.setOnClickListener(emailClickListener);
		tvEmail.setText(email.getAddress());

		// Add the row
		views.emailContainer.addView(row);
	}

	/**
	 * On click listener, processes the clicks on the message, invite and favorite buttons.
	 * 
	 * @param view the source of the click
	 */
	public void onClick(View view) {

		// Clicks from views whose id is not listed below fall through and do nothing.
		switch (view.getId()) {

		// Message
		case R.id.btMessage:
			// With exactly one phone, the message thread opens directly on index 0. With zero or
			// several phones, the chooser dialog opens instead, and zero phones give an empty
			// list.
			if (contact.getPhones().size() == 1)
				sendMessageTo(0);
			else
				showDialog(DIALOG_SEND_MESSAGE);
			break;

		// Invite contact to use lordera
		case R.id.btInvite:
			// The invite routes work like this. No phones and exactly one email sends an email
			// directly. Any email, or a phone count other than one, opens the invite dialog: 2
			// phones open the dialog, and so do 1 phone plus 1 email. Exactly one phone with no
			// emails, or with a null email list, sends an SMS.
			if (contact.getEmails() != null && contact.getPhones().size() == 0 && contact.getEmails().size() == 1) {
				ContactActions.sendEmail(this, new String[]{contact.getEmails().get(0).getAddress()});
			} else if ((contact.getEmails() != null && contact.getEmails().size() != 0) || 
					contact.getPhones().size() != 1) {
				inviteDialog = new InviteDialogBuilder(this, this);
				inviteDialog.build(contact).show();
			} else {
				// Send sms directly as there is only one number
				ContactActions.sendSms(this, new String[]{contact.getPhones().get(0).getNumber()});
			}
			
			break;

		// Favorite contact
		case R.id.btFavorite:

			// Toggle the favorite state
			boolean newFav;
			// Flips the current state. The local contact is updated before the repository and the
			// shared store are told.
			if (contact.isFavorite()) {
				newFav = false;
			} else {
				newFav = true;
			}

			// Update the contact
			String userId = contact.getId();
			contact.setFavorite(newFav);
			
			// Contact updates
			ContactRepository.getInstance().setFavorite(userId, newFav);
			// Persists the toggled contact through FavoriteUpdater after the repository flag has
			// been set.
			new FavoriteUpdater(this).update(contact);

			// Update the displayed lists
			ContactStore.getInstance().getContacts().get(Integer.parseInt(userId)).setFavorite(newFav);
			// The shared contacts adapter is reset, the display list is refilled from
			// ContactStore, and the list adapter is notified, so the contact lists show the new
			// favorite state.
			ContactListManager.getContactsAdapter().reset();
			ContactListManager.getDisplayList().setItems(ContactStore.getInstance().getContacts());
			ContactListManager.getListAdapter().notifyDataSetChanged();

			// Update the main favorite icon indicator
			if (newFav) views.favoriteIcon.setVisibility(View.VISIBLE);
			else views.favoriteIcon.setVisibility(View.GONE);

			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SEND_MESSAGE:

			// showDialog reuses a dialog once it has been created, so this array is built only the
			// first time the dialog is shown.
			phoneNumbers = new String[contact.getPhones().size()];
			Iterator<PhoneP> iter = contact.getPhones().iterator();

			int i = 0;
			while (iter.hasNext()) {
				phoneNumbers[i] = iter.next().getNumber();
				i++;
			}

			// Passing -1 as the checked item means no number starts out selected.
			dialog = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.dialog_send_message_header))
			.setSingleChoiceItems(phoneNumbers, -1, new PhoneChoiceListener(this))
			.create();
			break;
		// The invite dialog comes from DialogFactory, with this activity as the callback for the
		// chosen mode.
		case 1002:
			dialog = DialogFactory.createInviteDialog(this, this);
			break;
		}
		// Unknown ids return null, and no dialog is shown.
		return dialog;
	}

	/**
	 * Builds the same number array as onCreateDialog, in phone-list order; an empty phone list
	 * gives a zero-length array.
	 */
	private String[] getPhoneNumbers() {
		String[] result = new String[contact.getPhones().size()];
		Iterator<PhoneP> iter = contact.getPhones().iterator();
		int i = 0;
		while (iter.hasNext()) {
			result[i] = iter.next().getNumber();
			i++;
		}
		return result;
	}

	/**
	 * Opens the message thread for one of the contact's phone numbers
	 * 
	 * @param index
	 *            The phone number we are sending this message to
	 */
	final void sendMessageTo(int index) {
		// Lookup the contact
		Intent i = new Intent(this, MessageDetail.class);
		// index is a position in contact.getPhones(), such as 0 for the single-phone case in
		// onClick.
		String destination = contact.getPhones().get(index).getNumber();
		String name = contact.getName();
		// MessageDetail receives the number, a threaded flag and the contact name as extras.
		i.putExtra("destination_number", destination);
		i.putExtra("message_threaded", true);
		i.putExtra("message_name", name);
		startActivity(i);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first keeps repeated prepares from stacking duplicate top-up items.
		menu.clear();
		menu.add(Menu.NONE, 102, Menu.NONE, getString(R.string.menu_topup)).setIcon(R.drawable.ic_menu_topup);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(Menu.NONE, 102, Menu.NONE, getString(R.string.menu_topup)).setIcon(R.drawable.ic_menu_topup);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Item id 102 is the top-up entry added in both menu callbacks.
		case 102:
			ContactActions.openTopUp(this);
			break;
		}
		// Returns true for every item, so all selections are consumed here.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_EDIT_CONTACT:
			// The edit result carries the changed contact under the same "user_object" key as the
			// launch intent. populateViews clears the row containers before refilling them.
			if (resultCode == RESULT_OK) {

				Contact c = data.getParcelableExtra("user_object");
				contact = c;
				populateViews();
				
			}
			break;
		}
	}

	private void inviteContact() {

		// Same three-way routing as the invite case in onClick.
		if (contact.getEmails() != null && contact.getPhones().size() == 0 && contact.getEmails().size() == 1) {
			ContactActions.sendEmail(this, new String[]{contact.getEmails().get(0).getAddress()});
		} else if (contact.getEmails() != null && contact.getEmails().size() != 0 || contact.getPhones().size() != 1) {
			inviteDialog = new InviteDialogBuilder(this, this);
			inviteDialog.build(contact).show();
		} else {
			// Send sms directly as there is only one number
			ContactActions.sendSms(this, new String[]{contact.getPhones().get(0).getNumber()});
		}
	}

	@Override
	public final void onContactAction(int type, String value) {
		// MODE_PHONE sends an SMS to value, and any other type sends an email to it.
		if (type == InviteAdapter.MODE_PHONE) {
			ContactActions.sendSms(this, new String[]{value});
		} else {
			ContactActions.sendEmail(this, new String[]{value});
		}
	}

	@Override
	public final void onInviteModeSelected(int id) {
		// The chosen mode id is passed on under "invite_mode" for InviteActivity.
		Intent intent = new Intent(this, InviteActivity.class);
		intent.putExtra("invite_mode", id);
		startActivity(intent);
	}
}
