/*
 * Shows the call record history as a CallListFragment in the window's content area, under an
 * action bar titled settings_calllist with an up arrow. The fragment is added only when
 * savedInstanceState is null, because after recreation the fragment manager brings back the
 * existing one. Menu building and selection are delegated to ActivityUtils.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.CallListFragment;

/**
 * this activity handles call record history
 */
public class CallList extends SherlockFragmentActivity {
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActivityUtils.addMenuItems(menu, this);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Whatever ActivityUtils does with the item, true is returned, so the click never falls
		// through to the base class.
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
		final ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setTitle(getString(R.string.settings_calllist));
		ab.setDisplayHomeAsUpEnabled(true);
		
		// fragment handling
    	if(savedInstanceState == null)
    	{
    		// create fragment
    		final CallListFragment content = new CallListFragment();
    		// and add to content view
    		getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commit();
    	}
	}
}
