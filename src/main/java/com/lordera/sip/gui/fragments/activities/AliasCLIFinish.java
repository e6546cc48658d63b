/*
 * Shows the confirmation screen that ends the registration flow: one AliasCliFinishFragment in the
 * content area, under an action bar with the shared freesmsgermany_header title and an up arrow.
 * On recreation savedInstanceState is non-null and the restored fragment is kept, so no second
 * copy is stacked. Options handling matches the other steps and goes through ActivityUtils.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.AliasCliFinishFragment;

/**
 * this class handles the affirmation screen of freesmsgermany registration
 */
public class AliasCLIFinish extends SherlockFragmentActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActivityUtils.addMenuItems(menu, this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ActivityUtils.handleMenuItem(item, this);
		return true;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so whatever it applies is already set when the base class
		// builds the activity.
		ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setTitle(getString(R.string.freesmsgermany_header));
		ab.setDisplayHomeAsUpEnabled(true);

		// fragment handling
		if (savedInstanceState == null) {
			// create fragment
			final AliasCliFinishFragment content = new AliasCliFinishFragment();
			// and add to content view
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commit();
		}
	}
}
