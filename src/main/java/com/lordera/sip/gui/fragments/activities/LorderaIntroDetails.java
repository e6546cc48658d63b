/*
 * Shows one introduction detail page. On first creation, the launching intent's
 * "extra_intro_which" value is copied into a new argument Bundle for an
 * IntroductionDetailsFragment, which is then added as content. When the intent carries no extras,
 * the activity finishes instead.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.IntroductionDetailsFragment;

public class LorderaIntroDetails extends SherlockFragmentActivity {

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
		if (savedInstanceState == null) {
			IntroductionDetailsFragment introduction = new IntroductionDetailsFragment();
			Bundle extras = getIntent().getExtras();
			// The fragment is added only when extras exist, so a detail page is never shown
			// without arguments.
			if (extras != null) {
				Bundle arguments = new Bundle();
				// Bundle.getInt returns 0 for a missing key, so extras that lack
				// "extra_intro_which" pass 0 to the fragment.
				arguments.putInt("extra_intro_which", extras.getInt("extra_intro_which"));
				introduction.setArguments(arguments);
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, introduction).commit();
			} else {
				// The fragment is never added on this path, and the activity closes.
				this.finish();
			}
		}
	}
}
