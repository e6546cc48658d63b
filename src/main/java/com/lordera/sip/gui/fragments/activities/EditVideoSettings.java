/*
 * Shows a screen titled with the video settings string that hosts a DevSettingsFragment, the same
 * fragment class that DeveloperSettings uses. Menu items go to ActivityUtils, and no result is set
 * on back.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.DevSettingsFragment;

public class EditVideoSettings extends SherlockFragmentActivity {
	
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
		actionBar.setTitle(getString(R.string.title_settings_video));
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Adding only on first creation keeps a restored fragment from being duplicated after
		// rotation.
		if (savedInstanceState == null) {
			DevSettingsFragment preference = new DevSettingsFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, preference).commit();
		}
	}
	
}
