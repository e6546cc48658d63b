/*
 * Shows the number entry step of the registration flow: an AliasCliNumberFragment in the content
 * area, under an action bar with the same freesmsgermany_header title as the other steps and an up
 * arrow. Menu contents and item clicks are delegated to ActivityUtils.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.AliasCliNumberFragment;

/**
 * this class handles the freesmsgermany number entry screen
 */
public class AliasCLINumber extends SherlockFragmentActivity {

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
		ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		// setHomeButtonEnabled makes the icon clickable and setDisplayHomeAsUpEnabled draws the up
		// caret; the resulting click reaches onOptionsItemSelected and is passed to ActivityUtils.
		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setTitle(getString(R.string.freesmsgermany_header));
		ab.setDisplayHomeAsUpEnabled(true);

		// fragment handling
		if (savedInstanceState == null) {
			// create fragment
			final AliasCliNumberFragment content = new AliasCliNumberFragment();
			// and add to content view
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commit();
		}
	}
}
