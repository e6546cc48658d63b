/*
 * Hosts a TopupFragment for adding credit and shows the current balance as the action bar
 * subtitle. ActivityUtils supplies the theme, the options menu and the handling of each selected
 * item.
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
import unnamed.SipPreferences;
import unnamed.TopupFragment;

public class Topup extends SherlockFragmentActivity {
    /**
     * Kept from onCreate for setting the title; onResume fetches the action bar again rather than
     * using this field.
     */
    private ActionBar actionBar = null;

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
        // Must run before super.onCreate so the theme is set before views are built.
        ActivityUtils.applyTheme(this);

        super.onCreate(savedInstanceState);
        this.actionBar = getSupportActionBar();
        this.actionBar.setHomeButtonEnabled(true);
        this.actionBar.setTitle(getString(R.string.menu_topup));
        this.actionBar.setDisplayHomeAsUpEnabled(true);

        // Only on first creation; after a restore the fragment manager re-adds the fragment
        // itself.
        if (savedInstanceState == null) {
            TopupFragment f = new TopupFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, f);
            ft.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so a balance changed while this screen was hidden shows on
        // return; for example, a balance of 12.5 reads "Credit: 12.5€".
        getSupportActionBar().setSubtitle("Credit: " + SipPreferences.getBalance() + "\u20ac");
    }
}
