/*
 * Shows the details of one package by hosting a PackageDetailFragment that receives the "package"
 * parcelable from the launching intent. Menu building and item handling are delegated to
 * ActivityUtils.
 */
package com.lordera.sip.gui.fragments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.PackageDetailFragment;

public class PackageDetail extends SherlockFragmentActivity {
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
        ActionBar aB = getSupportActionBar();
        aB.setHomeButtonEnabled(true);
        aB.setTitle(getString(R.string.settings_packages_details));
        aB.setDisplayHomeAsUpEnabled(true);


        // Only on first creation; after a restore the fragment manager brings back the fragment
        // with its arguments.
        if (savedInstanceState == null) {
            // Create and add the fragment
            PackageDetailFragment detail = new PackageDetailFragment();
			
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			// Without extras there is nothing to show, so the activity closes instead of adding a
			// fragment with no package.
			if (extras != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		        Bundle b = new Bundle();
		        // Copied under the same key; if the extras lack it, getParcelable returns null and
		        // null is stored.
		        b.putParcelable("package", extras.getParcelable("package"));
		        detail.setArguments(b);
				ft.add(android.R.id.content, detail);
				ft.commit();
			}
			else {
				finish();
			}
        }
    }
}
