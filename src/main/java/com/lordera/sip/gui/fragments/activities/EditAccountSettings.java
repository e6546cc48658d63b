/*
 * Hosts the account settings screen in an EditAccountSettingsFragment, with menu handling passed
 * to ActivityUtils. On back, it asks the fragment to save and, when saveChanges returns true, it
 * sets DEV_SETTINGS_MODIFIED as the result before finishing. A caller such as DeveloperSettings
 * can then reload preferences and restart the SIP stack.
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
import unnamed.EditAccountSettingsFragment;

public class EditAccountSettings extends SherlockFragmentActivity {

	private EditAccountSettingsFragment	accountFragment;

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
		actionBar.setTitle(getString(R.string.title_settings_account));
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			// Kept in a field so onBackPressed can ask it for changes. It is set when the
			// fragment is first created and looked up again after recreation.
			accountFragment = new EditAccountSettingsFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, accountFragment).commit();
		} else {
			accountFragment = (EditAccountSettingsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
	}

	@Override
	public void onBackPressed() {
		// saveChanges runs on every back press, and its return value alone decides the result.
		// When it returns false, no result is set and the caller receives the activity's default
		// canceled code.
		if (accountFragment.saveChanges()) {
			setResult(ActivityResultCode.DEV_SETTINGS_MODIFIED.ordinal());
		}
		// finish replaces the default back handling, so the activity closes whether or not
		// anything was saved.
		finish();
	}

}
