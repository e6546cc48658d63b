/*
 * Hosts a DevSettingsFragment2 as the content of a screen titled with the system properties
 * string. ActivityUtils applies the theme, builds the options menu and handles each selected item.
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
import unnamed.DevSettingsFragment2;

public class SystemProperties extends SherlockFragmentActivity {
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
        // Must come before super.onCreate so the theme is active before views are created.
        ActivityUtils.applyTheme(this);

        super.onCreate(savedInstanceState);
        ActionBar aB = getSupportActionBar();
        aB.setHomeButtonEnabled(true);
        aB.setTitle(getString(R.string.tv_system_properties));
        aB.setDisplayHomeAsUpEnabled(true);

        // A null state means first launch; after a restore the fragment manager already holds the
        // fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            DevSettingsFragment2 f = new DevSettingsFragment2();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, f);
            ft.commit();
        }
    }
}
