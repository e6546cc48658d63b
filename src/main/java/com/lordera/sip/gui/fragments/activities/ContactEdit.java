/*
 * Lets the user create or edit a contact in a ContactEditFragment, which is added under the tag
 * "FEditContact" on a fresh start. Whether the intent carries extras decides the action bar title,
 * and those extras become the fragment's arguments. The save menu action looks the fragment up by
 * that tag and asks it to save; other items go to ActivityUtils.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.ContactEditFragment;
import unnamed.ScreenId;

/**
 * this activity handles create / edit of a contact
 */
public class ContactEdit extends SherlockFragmentActivity {
	
	/**
	 * Set in onCreate only on a fresh start; after recreation it stays null until a save click
	 * looks the fragment up again by tag.
	 */
	private ContactEditFragment editFragment = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActivityUtils.addMenuItems(menu, this);
		menu.add(0, ScreenId.SAVE_CONTACT.ordinal(), 0, getString(R.string.word_save))
		    .setIcon(R.drawable.ab_save)
		    .setShowAsAction(2);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final ScreenId key = ScreenId.fromCode(item.getItemId());
		switch (key)
		{
			case SAVE_CONTACT:
				// persist view data
				editFragment = (ContactEditFragment) getSupportFragmentManager().findFragmentByTag("FEditContact");
				// The lookup can return null, and a fragment found by tag may not be attached, so
				// saveContact is called only on an added fragment.
				if((editFragment != null) && editFragment.isAdded())
				{
					editFragment.saveContact();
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
		
		// prepare Action Bar
		final ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		
		// No extras means a new contact; any bundle, even one without a contact in it, switches to
		// the edit title.
		if(getIntent().getExtras() == null)
		{
			ab.setTitle(getString(R.string.ab_action_contact_edit));
		}
		else
		{
			ab.setTitle(getString(R.string.ab_action_edit_contact_edit));
		}
		
		// fragment handling
		if(savedInstanceState == null)
		{
			// create fragment
			editFragment = new ContactEditFragment();
			// and set arguments
			editFragment.setArguments(getIntent().getExtras());
			// and add to content view
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, editFragment, "FEditContact").commit();
		}
	}
}
