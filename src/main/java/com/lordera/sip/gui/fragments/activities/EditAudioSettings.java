/*
 * Hosts the audio settings screen in an EditAudioSettingsFragment, with menu items handled by
 * ActivityUtils. On back it reports DEV_SETTINGS_MODIFIED when the fragment's hasChanged returns
 * true. That is the same code the account screen uses, so a caller handles both screens alike.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityResultCode;
import unnamed.ActivityUtils;
import unnamed.EditAudioSettingsFragment;

public class EditAudioSettings extends SherlockFragmentActivity {
	
	/**
	 * Assigned in onCreate on both the first-creation path and the recreation path, and read by
	 * onBackPressed.
	 */
	private EditAudioSettingsFragment	audioFragment;
	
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
		actionBar.setTitle(getString(R.string.title_settings_audio));
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			// Kept in a field so onBackPressed can ask it for changes. After recreation it is
			// looked up again from the fragment manager.
			audioFragment = new EditAudioSettingsFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, audioFragment).commit();
		} else {
			audioFragment = (EditAudioSettingsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
	}
	
	@Override
	public void onBackPressed() {
		// When hasChanged is false no result is set, and the caller receives the default canceled
		// code.
		if (audioFragment.hasChanged()) {
			setResult(ActivityResultCode.DEV_SETTINGS_MODIFIED.ordinal());
		}
		// The activity always closes here, whatever the fragment reports.
		finish();
	}
	
}
