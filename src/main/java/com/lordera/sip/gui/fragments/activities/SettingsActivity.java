/*
 * Hosts a ThemeSettingsFragment as the content of the general settings screen. ActivityUtils
 * applies the theme, builds the options menu and handles each selected item.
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
import unnamed.ThemeSettingsFragment;

public class SettingsActivity extends SherlockFragmentActivity {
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
    	// Called before super.onCreate, since the theme must be set before any view is inflated.
    	ActivityUtils.applyTheme(this);

        super.onCreate(savedInstanceState);
        ActionBar aB = getSupportActionBar();
        aB.setHomeButtonEnabled(true);
        aB.setTitle(getString(R.string.settings_general));
        aB.setDisplayHomeAsUpEnabled(true);

        // Only on first creation; on a restore the fragment manager re-adds the fragment, and
        // adding again would stack two copies.
        if (savedInstanceState == null) {
            // Create and add the fragment
            ThemeSettingsFragment settings = new ThemeSettingsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, settings);
            ft.commit();
        }
    }
}
