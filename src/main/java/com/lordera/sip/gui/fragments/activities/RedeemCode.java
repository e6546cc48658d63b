/*
 * Hosts a RedeemCodeFragment for redeeming a code. Results from activities started during
 * redemption arrive here and are forwarded, with their request code, result code and data
 * unchanged, to the fragment's redeem task.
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
import unnamed.RedeemCodeFragment;

public class RedeemCode extends SherlockFragmentActivity {
    /**
     * Assigned only when the fragment is first created. After a restore it stays null, so
     * onActivityResult then ignores incoming results.
     */
    private RedeemCodeFragment redeemFragment;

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
        // Must precede super.onCreate so the theme applies before views exist.
        ActivityUtils.applyTheme(this);

        super.onCreate(savedInstanceState);
        ActionBar aB = getSupportActionBar();
        aB.setHomeButtonEnabled(true);
        aB.setTitle(getString(R.string.title_settings_redeem_code));
        aB.setDisplayHomeAsUpEnabled(true);


        if (savedInstanceState == null) {
            // Create and add the fragment
            this.redeemFragment = new RedeemCodeFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, this.redeemFragment);
            ft.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data intent are dropped, as are any that arrive while no fragment
        // reference is held.
        if (data != null && redeemFragment != null) {
            String msg = "onActivityResult: requestCode="+requestCode+" | resultCode="+resultCode+"|data="+data.toString();
            // hand the result over to the fragment's result handler
            redeemFragment.getRedeemTask().handleActivityResult(requestCode, resultCode, data);
        }
    }
}
