/*
 * Shows the activation step of the registration flow: a FreeSmsActivationFragment added to the
 * window's content area, under an action bar titled with freesmsgermany_header and an up arrow.
 * The fragment is added only on a fresh start, because after recreation the fragment manager
 * restores the one already there. Menu building and item clicks are both handed to ActivityUtils.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.FreeSmsActivationFragment;

/**
 * this class handles the freesmsgermany activation screen
 */
public class AliasCLIActivation extends SherlockFragmentActivity {

	/**
	 * Returning true makes the menu that ActivityUtils filled appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActivityUtils.addMenuItems(menu, this);
		return true;
	}

	/**
	 * Every item, home/up included, goes to ActivityUtils and is reported as consumed whatever it
	 * does.
	 */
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
		ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setTitle(getString(R.string.freesmsgermany_header));
		ab.setDisplayHomeAsUpEnabled(true);

		// fragment handling
		if (savedInstanceState == null) {
			// create fragment
			final FreeSmsActivationFragment content = new FreeSmsActivationFragment();
			// and add to content view
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commit();
		}
	}
}
