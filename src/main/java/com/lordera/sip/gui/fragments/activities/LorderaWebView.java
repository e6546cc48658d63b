/*
 * Shows a web page in a WebViewFragment. It takes "url" from the launching intent's extras and
 * passes it to the fragment as an argument. The action bar title comes from comparing that url,
 * ignoring case, with the invoice, call list and help support addresses, and falls back to "Web".
 * The theme is fixed to Sherlock's light theme with a dark action bar instead of
 * ActivityUtils.applyTheme.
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
import unnamed.AppState;
import unnamed.ValueChecks;
import unnamed.WebViewFragment;

public class LorderaWebView extends SherlockFragmentActivity {
	String	url	= null;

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
		// setTheme has to run before super.onCreate for the window to use it.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// The extras are read outside the first-creation check because the title must be set on
		// every creation, including after rotation.
		Bundle extras = getIntent().getExtras();
		if (savedInstanceState == null) {
			WebViewFragment webView = new WebViewFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (extras != null) {
				Bundle arguments = new Bundle();
				arguments.putString("url", extras.getString("url"));
				webView.setArguments(arguments);

			} else {
				this.finish();
			}
			// The fragment is added only on first creation, because the fragment manager restores
			// it later.
			transaction.add(android.R.id.content, webView).commit();
		}
		if (extras != null) {
			final String url = extras.getString("url");
			String title = null;
			// For example, a url equal to AppState.INVOICE_URL in any letter case gets the invoice
			// title, and an unknown url gets "Web".
			if (ValueChecks.equalsIgnoreCase(url, AppState.INVOICE_URL))
				title = getString(R.string.settings_invoice_web);
			else if (ValueChecks.equalsIgnoreCase(url, AppState.CALLLIST_URL))
				title = getString(R.string.settings_calllist_web);
			else if (ValueChecks.equalsIgnoreCase(url, "http://support.voip.example/"))
				title = getString(R.string.settings_help_web);
			else
				title = "Web";
			actionBar.setTitle(title);
			// Keeps the url in a field, read again from the extras.
			this.url = extras.getString("url");
		}
	}

	/**
	 * Applies the same url-to-title mapping as onCreate but returns the title instead of setting
	 * it on the action bar.
	 */
	private String getTitleForUrl(final String url) {
		String title = null;
		if (ValueChecks.equalsIgnoreCase(url, AppState.INVOICE_URL))
			title = getString(R.string.settings_invoice_web);
		else if (ValueChecks.equalsIgnoreCase(url, AppState.CALLLIST_URL))
			title = getString(R.string.settings_calllist_web);
		else if (ValueChecks.equalsIgnoreCase(url, "http://support.voip.example/"))
			title = getString(R.string.settings_help_web);
		else
			title = "Web";
		return title;
	}
}
