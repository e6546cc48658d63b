/*
 * Shows the call log as an always-expanded list and dials an entry when it is tapped. onCreate
 * takes the shared adapter from ContactListManager and decides whether the empty placeholder or
 * the list is shown. It then starts CallLogLoadTask with a CallLogHelper built around this
 * activity. The SIP service is bound in onResume and unbound in onPause through contextActivity,
 * and onChildClick hands sipService to CallHelper. A broadcast receiver listens for registration
 * changes from onCreate until onDestroy, and the options menu offers top-up and deleting the whole
 * history.
 */
package com.lordera.sip.gui.phone;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.lordera.sip.R;
import com.lordera.sip.StartActivity;
import com.lordera.sip.service.ISipService;
import com.lordera.sip.service.SipService;

import unnamed.CallHelper;
import unnamed.CallHistory;
import unnamed.CallLogAdapter;
import unnamed.CallLogEntry;
import unnamed.CallLogHelper;
import unnamed.CallLogLoadTask;
import unnamed.ContactActions;
import unnamed.ContactListManager;
import unnamed.GroupExpandCallback;

public class LogsTab extends ExpandableListActivity implements GroupExpandCallback {
	private static final String TAG = "LogsTab";
	private CallLogHelper phoneListAdapter;
	private CallLogAdapter expandableAdapter;
	/**
	 * Context used to bind and unbind the service. It starts as this, and onCreate replaces it
	 * with StartActivity.hostActivity when that is set, so the bind in onResume and the unbind in
	 * onPause both go through the same object.
	 */
	private Activity contextActivity;
	/**
	 * Not assigned in this class except to null in onDestroy; onChildClick passes it to CallHelper
	 * as it stands.
	 */
	ISipService sipService;
	private ServiceConnection serviceConnection = new LogsServiceConnection(this);
	private BroadcastReceiver registrationReceiver = new LogsRegistrationReceiver(this);
	private SharedPreferences preferences;
	private LinearLayout listContainer, emptyContainer;

	public LogsTab() {
		this.contextActivity = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logs);

		// When the tab host activity exists, service binding is done through it rather than
		// through this activity.
		if (StartActivity.hostActivity != null)
			this.contextActivity = StartActivity.hostActivity;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// activity lifetime, not only while resumed.
		registerReceiver(registrationReceiver, new IntentFilter(
				"com.lordera.sip.service.REGISTRATION_CHANGED"));

		phoneListAdapter = new CallLogHelper(this);
		// The adapter is shared through ContactListManager rather than built here, so entries it
		// already holds show at once.
		expandableAdapter = ContactListManager.getCallLogAdapter();

		setListAdapter(expandableAdapter);
		// Hides the expand/collapse arrows; groups are kept open by expandAllGroups instead.
		getExpandableListView().setGroupIndicator(null);

		// Check to see if there are any previous entries.
		emptyContainer = (LinearLayout) findViewById(R.id.llEmpty);
		listContainer = (LinearLayout) findViewById(R.id.llListView);
		// With no entries, the adapter is given both containers and left to choose which one to
		// show; otherwise the list is shown and the placeholder hidden directly.
		if (!expandableAdapter.hasItems())
			expandableAdapter.setEmptyViews(emptyContainer, listContainer);
		else {
			emptyContainer.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		}

		
		// Start a task for getting the call log.
		new CallLogLoadTask(this, phoneListAdapter).execute();
	}

	/**
	 * Dials the number of the tapped child entry; returning true marks the click as consumed.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Get the contact.
		CallLogEntry contact = expandableAdapter.getChild(
				groupPosition, childPosition);

		// Make the call.
		CallHelper.makeCall(this, sipService,
				contact.getNumber());

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sipService = null;
		// Clean up broadcast receiver.
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; that is ignored so destruction completes.
			unregisterReceiver(registrationReceiver);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Bind to the service.
		contextActivity.bindService(new Intent(this, SipService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
		// Reopens every group on each resume, since the list shows no group indicators to expand
		// them by hand.
		expandAllGroups();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unbind to the service.
		try {
			// unbindService throws if the connection is not bound, for example when the bind in
			// onResume failed; that exception is ignored.
			contextActivity.unbindService(serviceConnection);
		} catch (Exception ex) {
		}
	}

	private void refreshList() {
		expandableAdapter = ContactListManager.getCallLogAdapter();
		setListAdapter(expandableAdapter);
		getExpandableListView().setGroupIndicator(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 104 and 102 are the ones matched in onOptionsItemSelected.
		MenuItem menuClearHistory = menu.add(0, 104, 0,
				getString(R.string.menu_delete));
		MenuItem menuTopup = menu.add(0, 102, 0,
				getString(R.string.menu_topup));

		menuClearHistory.setIcon(R.drawable.ic_menu_delete);
		menuTopup.setIcon(R.drawable.ic_menu_topup);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, known or not, is reported as handled by the final return true.
		switch (item.getItemId()) {
		case 102: {
			ContactActions.openTopup(this);
		}
			break;
		case 104: {
			// Delete the call history.
			CallHistory.deleteAll(this);

			// Refresh the list.
			expandableAdapter.clear();
			// The stored history is deleted first, then the in-memory adapter is emptied and
			// notified so the list redraws without a reload.
			expandableAdapter.notifyDataSetChanged();
		}
			break;
		}

		// The menu was handled.
		return true;
	}

	@Override
	public final void expandAllGroups() {
		// Walks from the last group index down to 0; with zero groups the loop body never runs.
		// The list view is reached through the activity held by phoneListAdapter.
		for (int i = (expandableAdapter.getGroupCount() - 1); i >= 0; --i) {
			phoneListAdapter.activity.getExpandableListView().expandGroup(i);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down is consumed; keys are acted on only in onKeyUp.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back returns false, leaving it unhandled by this activity. Menu opens the options panel
		// by hand because key-downs are swallowed, and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			getWindow().openPanel(Window.FEATURE_OPTIONS_PANEL,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			handled = true;
		} else {
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}
}
