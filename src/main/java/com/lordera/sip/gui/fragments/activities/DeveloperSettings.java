/*
 * Hosts the developer settings screen and restarts the SIP stack when an edit screen reports
 * changes. onCreate applies the theme, sets up the up-enabled action bar and adds a
 * DevSettingsFragment, and onResume binds to SipService through a DeveloperSettingsConnection
 * built with this activity. When a result for the FINISH_FROM_EDIT_DEV_SETTINGS request arrives as
 * DEV_SETTINGS_MODIFIED, preferences are reloaded, the account is recreated and sipService is
 * restarted while holding the service's database adapter lock, and then a CreditInfoTask runs.
 * onDestroy unbinds the same connection object.
 */
package com.lordera.sip.gui.fragments.activities;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;
import com.lordera.sipstack.api.ISipService;
import com.lordera.sipstack.service.SipService;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.ActivityResultCode;
import unnamed.ActivityUtils;
import unnamed.CreditInfoTask;
import unnamed.DevSettingsFragment;
import unnamed.RequestCode;
import unnamed.SipPreferences;

public class DeveloperSettings extends SherlockFragmentActivity {

	/**
	 * Package-visible remote service handle; it may still be null when a result arrives, so every
	 * use checks for null first.
	 */
	ISipService				sipService;

	/**
	 * One connection object per activity, because unbindService has to be given the same object
	 * that bindService used.
	 */
	private ServiceConnection	serviceConnection	= new DeveloperSettingsConnection(this);

	private static final String	TAG					= "DeveloperSettings";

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
		// The theme is applied before super.onCreate so the window is built with it.
		ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(getString(R.string.title_settings_developer));
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and adding another would stack a second copy.
		if (savedInstanceState == null) {
			DevSettingsFragment preference = new DevSettingsFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, preference).commit();
		}

	}

	@Override
	protected void onResume() {
		// BIND_AUTO_CREATE starts SipService if it is not running, and the bind runs on every
		// resume.
		bindService(new Intent(this, SipService.class), serviceConnection, Service.BIND_AUTO_CREATE);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		try {
			if (serviceConnection != null) {
				unbindService(serviceConnection);
			}
		} catch (Exception e) {
			//Not yet bound does noting just pass
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The result code is turned back into the enum by ordinal, matching edit screens that call
		// setResult with DEV_SETTINGS_MODIFIED.ordinal(); any other request code is ignored.
		if (requestCode == RequestCode.FINISH_FROM_EDIT_DEV_SETTINGS.ordinal()) {
			final ActivityResultCode result = ActivityResultCode.fromOrdinal(resultCode);
			switch (result) {
				case DEV_SETTINGS_MODIFIED:
					// Reload, account creation and restart run as one block, so they cannot
					// interleave with other code that synchronizes on the same adapter.
					synchronized (SipService.getDBAdapter()) {
						SipPreferences.load(getApplicationContext());
						SipPreferences.createAccount(this);
						try {
							if (sipService != null)
								sipService.sipRestart();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					// The credit task starts only after the lock is released.
					new CreditInfoTask(this).execute();
				default:
					break;
			}
		}
	}

	/**
	 * Runs the same reload, account, restart and credit steps as the modified-result branch,
	 * skipping only the restart when no service handle is set.
	 */
	private void restartSipService() {
		synchronized (SipService.getDBAdapter()) {
			SipPreferences.load(getApplicationContext());
			SipPreferences.createAccount(this);
			try {
				if (sipService != null) {
					sipService.sipRestart();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		new CreditInfoTask(this).execute();
	}
}
