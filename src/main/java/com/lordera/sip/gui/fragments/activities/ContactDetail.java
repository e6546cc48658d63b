package com.lordera.sip.gui.fragments.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.ContactRepository;
import unnamed.ContactEditDialog;
import unnamed.ContactDetailFragment;
import unnamed.ContactLookup;
import unnamed.ContactManager;
import unnamed.ScreenId;
import unnamed.ValueChecks;

/**
 * this activity controls the detailed view of a contact
 */
public class ContactDetail extends SherlockFragmentActivity {
	
	/**
	 * This request code is matched in onActivityResult to pick out a finished edit.
	 */
	private static final int REQUEST_EDIT_CONTACT = 0;
	private SharedPreferences preferences;
	private Contact contact = null;
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		ActivityUtils.addMenuItems(menu, this);
		// The edit action is always added. The favorite action is added only for a loaded contact
		// whose display name is not "lordera Service", compared ignoring case.
		menu.add(0, ScreenId.EDIT_CONTACT.ordinal(), 0, getString(R.string.ab_action_edit_contact_detail))
		    .setIcon(R.drawable.ab_edit)
		    .setShowAsAction(2);
		if((contact != null) && (!ValueChecks.equalsIgnoreCase(contact.displayName, "lordera Service")))
		{
			// The icon follows the current flag: ab_important when the contact is a favorite,
			// ab_not_important otherwise.
			final boolean isFav = contact.favorite;
			if(isFav)
			{
				menu.add(0, ScreenId.EDIT_FAVORITE.ordinal(), 0, getString(R.string.ab_action_favorites))
				    .setIcon(R.drawable.ab_important)
				    .setShowAsAction(2);
			}
			else
			{
				menu.add(0, ScreenId.EDIT_FAVORITE.ordinal(), 0, getString(R.string.ab_action_favorites))
				    .setIcon(R.drawable.ab_not_important)
				    .setShowAsAction(2);
			}
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Item ids are ScreenId ordinals, matching the ids given in onCreateOptionsMenu. Every
		// other id falls through to ActivityUtils.
		final ScreenId key = ScreenId.fromCode(item.getItemId());
		switch (key)
		{
			case EDIT_CONTACT:
				new ContactEditDialog(this).build(contact).show();
				break;
			// The toggle is ignored until the "phonebookSyncFinished" preference is true. It also
			// needs a contact with an id that the cache still holds; otherwise the tap does
			// nothing.
			case EDIT_FAVORITE:
				// if sync does still process, ignore this, otherwise modify data
				if(preferences.getBoolean("phonebookSyncFinished", false))
				{
					// process update
					ContactRepository contacts = ContactRepository.getInstance();
					// update individual values
					if((contact != null) && ValueChecks.isPresent(contact.id) && ValueChecks.hasItems(ContactRepository.getContacts()) &&
						(ContactRepository.getContactById(contact.id) != null))
					{
						// toggle favorite
						contact.favorite = !contact.favorite;
						// persist to phone db
						new ContactManager(this).setStarred(String.valueOf(contact.id), contact.favorite);
						// persist to app db
						new ContactLookup(this).saveContact(contact);
						// and update in memory
						if(contacts.updateContact(contact))
						{
							// The name index is rebuilt only when the cache reports that the
							// contact was replaced.
							ContactRepository.rebuildNameIndex();
						}
						// Rebuilding the menu makes the favorite icon match the flag that was just
						// toggled.
						invalidateOptionsMenu();
					}
				}
				break;
			default:
				ActivityUtils.handleMenuItem(item, this);
				break;
		}

		// return res
		return true;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		// preferences must be set here, before any menu tap or onResume reads it.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// When "user_object" is missing, the action bar is left untouched and no fragment is
		// added; the screen just closes.
		contact = getIntent().getExtras().getParcelable("user_object");
		if(contact != null)
		{
			// prepare Action Bar
			final ActionBar ab = getSupportActionBar();
			ab.setHomeButtonEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			// A contact without display text keeps the default title.
			if(ValueChecks.hasText(contact.displayName))
			{
				ab.setTitle(contact.displayName);
			}
		}
		
		// fragment handling
		if(savedInstanceState == null)
		{
			if(contact != null)
			{
				// create fragment
				final ContactDetailFragment content = new ContactDetailFragment();
				// and set arguments
				content.setArguments(getIntent().getExtras());
				// and add to content view
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commit();
			}
			else
			{
				// something went wrong, parent activity missed some extras!!
				finish();
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// While "prefs_exit_app" is set, this screen closes itself on every resume.
		if(preferences.getBoolean("prefs_exit_app", false))
		{
			finish();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only a successful edit replaces the detail fragment, and it is rebuilt from the contact
		// that comes back.
		if(requestCode == REQUEST_EDIT_CONTACT && resultCode == RESULT_OK)
		{
			contact = data.getParcelableExtra("user_object");
			if(contact != null)
			{
				// create fragment
				final ContactDetailFragment content = new ContactDetailFragment();
				// and set arguments
				final Bundle bundle = new Bundle();
				bundle.putParcelable("user_object", contact);
				// onActivityResult can run before the activity resumes, so the replacement is
				// committed with commitAllowingStateLoss rather than a plain commit, which could
				// throw.
				content.setArguments(bundle);
				// and trigger replacement
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content, content).commitAllowingStateLoss();
			}
		}
	}
	
	/**
	 * this method trigger contact favorites flag toggle
	 */
	private void toggleFavorite()
	{
		// process update
		ContactRepository contacts = ContactRepository.getInstance();
		// update individual values
		if((contact != null) && ValueChecks.isPresent(contact.id) && ValueChecks.hasItems(ContactRepository.getContacts()) &&
			(ContactRepository.getContactById(contact.id) != null))
		{
			// toggle favorite
			contact.favorite = !contact.favorite;
			// persist to phone db
			new ContactManager(this).setStarred(String.valueOf(contact.id), contact.favorite);
			// persist to app db
			new ContactLookup(this).saveContact(contact);
			// and update in memory
			if(contacts.updateContact(contact))
			{
				ContactRepository.rebuildNameIndex();
			}
			invalidateOptionsMenu();
		}
	}
}
