package com.lordera.sip.gui.contacts;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.lordera.sip.R;
import com.lordera.sip.entity.contact.Contact;

import unnamed.ContactActions;
import unnamed.ContactListManager;
import unnamed.ContactRepository;
import unnamed.ContactsAdapter;
import unnamed.ContactsLoader;
import unnamed.ContactsTabViews;
import unnamed.DialogFactory;
import unnamed.InviteCallback;
import unnamed.SyncHelper;

/**
 * Activity responsible for displaying the contacts entries within this 
 * application. 
 * 
 */
public class ContactsTab extends ListActivity implements View.OnClickListener, InviteCallback {

	private static final String TAG = "ContactsTab";

	private SharedPreferences prefs;
	private ContactsTabViews viewHolder;
	private ContactsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		setContentView(R.layout.activity_contacts);

		// View factory
		viewHolder = new ContactsTabViews(this);

		// Start synchronisation of phonebook
		SyncHelper.startSync(this, viewHolder.syncStatusView, viewHolder.syncProgressView, viewHolder.emptyView);

		// Load the contacts asynchronously
		adapter = ContactListManager.getContactsAdapter();
		// The adapter is shared through ContactListManager, so ContactDetail's favorite change
		// refreshes this same list.
		setListAdapter(adapter);
		// Contacts are filled into the adapter in the background after the list is shown.
		new ContactsLoader(adapter).execute();

	}

	/**
	 * Refreshes the contacts adapter.
	 */
	private void refreshAdapter() {
		adapter = ContactListManager.getContactsAdapter();
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refresh the list (could have been edits to contacts)
		ContactListManager.getContactsAdapter().notifyDataSetChanged();
	}

	/**
	 * Processes clicks on individual elements of this activity.
	 * 
	 * @param l
	 *            The listview that was clicked
	 * @param v
	 *            The view element of the list item
	 * @param position
	 *            The position in the list
	 * @param id
	 *            The integer ID of the row
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Work with individual contact object
		Contact c = adapter.getItem(position);
		String n = c.getName();
		boolean yes = false;

		// Dummy record
		try {
			// Placeholder rows with no phones open nothing: a one-character name or the name
			// "Service". Any exception here is ignored and the click carries on.
			if (n.length() == 1 && c.getPhones() == null) return;
			if (n.equals("Service") && c.getPhones() == null) return;
		} catch (Exception e) { }
		
		// Work with the main lordera app
		boolean isSync = prefs.getBoolean("phonebookSyncFinished", false);
		boolean readFromDatabase = prefs.getBoolean("databaseContactsRead", false);

		// After a sync or a database read, the adapter's contact is used as is.
		if (isSync || readFromDatabase) {
			// Nothing to do as the contacts have been loaded from the main database
		} else {
			// Before sync, the "lordera Service" row with phones is swapped for a freshly
			// populated Contact, and yes skips the repository lookup.
			if (n.equals("lordera Service")) {
				try {
					if (!(c.getPhones() == null)) {
						c = new Contact();
						c.populate();
						yes = true;
					}
				} catch (Exception e) {
				}
			}

			if (!yes) {
				// Other contacts use the repository copy when one is found, else the adapter's
				// copy is kept.
				Contact k = ContactRepository.getInstance().findById(c.getId());
				if (k == null) {
					// leave as is
				} else {
					c = k;
				}
			} else {
				// Leave as is
			}
		}

		// Send the user object to the contact detail view
		Intent i = new Intent(this, ContactDetail.class);
		i.putExtra("user_object", c);
		startActivity(i);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();

		// Add and invite are only offered once the phonebook sync has finished
		boolean isSync = prefs.getBoolean("phonebookSyncFinished", false);
		if (isSync) {
			menu.add(Menu.NONE, 105, Menu.NONE, getString(R.string.menu_add)).setIcon(R.drawable.ic_menu_add);
			menu.add(Menu.NONE, 101, Menu.NONE, getString(R.string.menu_invite)).setIcon(R.drawable.ic_menu_invite);
		}
		menu.add(Menu.NONE, 102, Menu.NONE, getString(R.string.menu_topup)).setIcon(R.drawable.ic_menu_topup);
		return true;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();

		boolean isSync = prefs.getBoolean("phonebookSyncFinished", false);
		if (isSync) {
			menu.add(Menu.NONE, 105, Menu.NONE, getString(R.string.menu_add)).setIcon(R.drawable.ic_menu_add);
			menu.add(Menu.NONE, 101, Menu.NONE, getString(R.string.menu_invite)).setIcon(R.drawable.ic_menu_invite);
		}
		menu.add(Menu.NONE, 102, Menu.NONE, getString(R.string.menu_topup)).setIcon(R.drawable.ic_menu_topup);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 101:
			showDialog(1002);
			break;
		case 102:
			ContactActions.openTopUp(this);
			break;
		case 105:
			Intent intent = new Intent(this, EditContactActivity.class);
			startActivity(intent);
			break;
		}
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 1002:
				// The dialog is built on the parent activity that hosts this tab.
				dialog = DialogFactory.createInviteDialog(getParent(), this);
				break;
		}
		return dialog;
	}
	
	@Override
	public final void onInviteModeSelected(int id) {
		Intent intent = new Intent(getParent(), InviteActivity.class);
		intent.putExtra("invite_mode", id);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		Intent i;

		switch (v.getId()) {
		case R.id.button_contacts_1:
			// Sub-tabs are pushed onto the host group, so this activity must run inside
			// ContactsGroup for the cast to hold.
			i = new Intent(this.getParent(), LorderaTab.class);
			((ContactsGroup) getParent()).addTab("LorderaTab", i);
			break;
		case R.id.button_contacts_3:
			i = new Intent(this.getParent(), FavoritesTab.class);
			((ContactsGroup) getParent()).addTab("FavoritesTab", i);
			break;
		}
	}

	/**
	 * Key down is consumed so both keys are handled only on key up.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The options panel is opened by hand because the menu key is consumed here.
			this.getWindow().openPanel(Window.FEATURE_OPTIONS_PANEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		}
		return true;
	}
}
