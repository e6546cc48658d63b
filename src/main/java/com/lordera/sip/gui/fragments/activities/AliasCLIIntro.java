/*
 * Shows the intro screen that opens the registration flow: one AliasCliIntroFragment added to the
 * content area, under an action bar carrying freesmsgermany_header and an up arrow. The fragment
 * is added only when there is no saved state, so a rotation does not duplicate it.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.AliasCliIntroFragment;

/**
 * this class handles the first activation screen (intro)
 */
public class AliasCLIIntro extends SherlockFragmentActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActivityUtils.addMenuItems(menu, this);
		return true;
	}

	/**
	 * Always returns true, so the framework treats every item, the up arrow included, as handled
	 * once ActivityUtils has seen it.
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
			final AliasCliIntroFragment content = new AliasCliIntroFragment();
			// and add to content view
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commit();
		}
	}
}
