package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.entity.UserCallRecordDetailsCdr;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.CallRecordDetailFragment;

/**
 * this activity controls the detailed view of call history
 */
public class CallListDetail extends SherlockFragmentActivity {
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		ActivityUtils.addMenuItems(menu, this);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		ActivityUtils.handleMenuItem(item, this);
		return true;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		
		// get intent extras with fallback
		UserCallRecordDetailsCdr cdr = null;
		// Both the extras bundle and its "extra_cdr_object" entry must be present. Otherwise the
		// screen closes at once, because the title and the fragment both need that record.
		if((getIntent().getExtras() != null) && (getIntent().getExtras().getParcelable("extra_cdr_object") != null))
		{
			cdr = getIntent().getExtras().getParcelable("extra_cdr_object");
		}
		else
		{
			// something went wrong, parent activity missed some extras!!
			finish();
			// finish alone does not end onCreate. Returning here keeps the code below from reading
			// bParty on a null record.
			return;
		}
		
		final ActionBar ab = getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setTitle(cdr.bParty);
		ab.setDisplayHomeAsUpEnabled(true);
		
		// fragment handling
    	if(savedInstanceState == null)
    	{
    		// create fragment
    		final CallRecordDetailFragment content = new CallRecordDetailFragment();
    		// and set arguments
    		final FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
    		// The whole extras bundle is handed over, so the record stays available to the
    		// fragment under the same "extra_cdr_object" key.
    		content.setArguments(getIntent().getExtras());
    		// and add to content view
    		tx.add(android.R.id.content, content).commit();
    	}
	}
}
