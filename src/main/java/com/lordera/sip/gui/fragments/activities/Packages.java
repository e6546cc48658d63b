/*
 * Hosts a PackagesFragment as the whole content of a screen titled from the packages settings
 * string. It themes itself through ActivityUtils, which also builds the options menu and handles
 * each selected item.
 */
package com.lordera.sip.gui.fragments.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityUtils;
import unnamed.PackagesFragment;

public class Packages extends SherlockFragmentActivity {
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
        // Must precede super.onCreate so the theme applies before views are created.
        ActivityUtils.applyTheme(this);

        super.onCreate(savedInstanceState);
        ActionBar aB = getSupportActionBar();
        aB.setHomeButtonEnabled(true);
        aB.setTitle(getString(R.string.title_settings_packages));
        aB.setDisplayHomeAsUpEnabled(true);


        // The fragment is added only on first creation, because on a restore the fragment manager
        // re-adds it and a second add would duplicate it.
        if (savedInstanceState == null) {
            // Create and add the fragment
            PackagesFragment packages = new PackagesFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, packages);
            ft.commit();
        }
    }
}
