/*
 * Shows the introduction screen: it applies the app theme, sets an up-enabled action bar with the
 * introduction title, and adds an IntroductionFragment as content on first creation. Menu creation
 * and selection are passed to ActivityUtils.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.IntroductionFragment;

public class LorderaIntro extends SherlockFragmentActivity {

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(getString(R.string.settings_introduction));
		actionBar.setDisplayHomeAsUpEnabled(true);
		// After recreation the fragment manager restores the existing fragment, so the fragment is
		// added only when there is no saved state.
		if (savedInstanceState == null) {
			IntroductionFragment introduction = new IntroductionFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, introduction).commit();
		}
	}

}
