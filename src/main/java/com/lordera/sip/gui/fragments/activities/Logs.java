/*
 * Shows the history list in a LogsFragment and lets the user switch between all, message and call
 * histories or delete every log. The chosen list is stored as an ordinal under "history_list_id"
 * in the default shared preferences. onCreateOptionsMenu reads that value to check the matching
 * submenu item, and each switch shows the loading dialog and starts a LoadCallLogTask that reports
 * to the LogsMessageHandler. As a PagerListener, it records the selected position and whether that
 * entry is selectable, then starts an action mode with a LogActionModeCallback.
 */
package com.lordera.sip.gui.fragments.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lordera.sip.R;
import com.lordera.sip.entity.CallLogEntry;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.SubMenu;
import unnamed.ConversationManager;
import unnamed.ActivityUtils;
import unnamed.DialogId;
import unnamed.HistoryListType;
import unnamed.LoadCallLogTask;
import unnamed.LogDialog;
import unnamed.LogsFragment;
import unnamed.PagerListener;
import unnamed.ProgressDialog2;
import unnamed.ScreenId;
import unnamed.ValueChecks;

public class Logs extends SherlockFragmentActivity implements PagerListener {

	private static final String	TAG				= "Logs";

	/**
	 * Kept so that onCancel2 can finish the current action mode.
	 */
	private ActionMode	selectionMode	= null;

	/**
	 * Package-visible, and set together with selectable on every page or item change.
	 */
	int							selectedPosition;

	/**
	 * Assigned in onCreate, which runs before the options menu is built or onResume reads it.
	 */
	private SharedPreferences	prefs;

	LogsFragment				fragment		= null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActivityUtils.addMenuItems(menu, this);
		menu.add(Menu.NONE, ScreenId.DELETE_ALL_LOGS.ordinal(), 0, getString(R.string.ab_action_delete_logs)).setIcon(R.drawable.ab_discard)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// All three history items share the 0x70 group, and setGroupCheckable with exclusive set
		// to true makes checking one item uncheck the others.
		SubMenu history = menu.addSubMenu(0x70, ScreenId.SHOW_LOG_DROPDOWN.ordinal(), 0, getString(R.string.ab_action_history_list));
		history.add(0x70, ScreenId.SHOW_LOG_ALL.ordinal(), 0, getString(R.string.ab_submenu_all_history));
		history.add(0x70, ScreenId.SHOW_LOG_MESSAGES.ordinal(), 0, getString(R.string.ab_submenu_message_history));
		history.add(0x70, ScreenId.SHOW_LOG_CALLS.ordinal(), 0, getString(R.string.ab_submenu_phonenumber_history));
		history.setGroupCheckable(0x70, true, true);
		// The stored ordinal is used directly as a submenu index, so it matches only while
		// HistoryListType's order follows the order the items are added. The default 0 checks the
		// first item, all history.
		history.getItem(prefs.getInt("history_list_id", 0)).setChecked(true);
		// getItem on the submenu returns the submenu's own action bar item, which receives the
		// sort icon.
		MenuItem subIcon = history.getItem();
		subIcon.setIcon(R.drawable.ab_sort);
		subIcon.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item ids were added as ScreenId ordinals, so fromCode maps them back, and anything
		// unmatched falls through to ActivityUtils.
		ScreenId id = ScreenId.fromCode(item.getItemId());
		String message = "Selected OptionsItem: " + id;
		switch (id) {
		case SHOW_LOG_ALL:
			item.setChecked(true);
			// commit writes synchronously, so the preference is stored before the load task below
			// starts.
			prefs.edit().putInt("history_list_id", HistoryListType.LOG_ALL.ordinal()).commit();
			showDialog(DialogId.LOADING.ordinal());
			new LoadCallLogTask(Logs.this, handler).execute();
			break;
		case SHOW_LOG_MESSAGES:
			item.setChecked(true);
			prefs.edit().putInt("history_list_id", HistoryListType.LOG_MESSAGES.ordinal()).commit();
			showDialog(DialogId.LOADING.ordinal());
			new LoadCallLogTask(Logs.this, handler).execute();
			break;
		case SHOW_LOG_CALLS:
			item.setChecked(true);
			prefs.edit().putInt("history_list_id", HistoryListType.LOG_PHONENUMBERS.ordinal()).commit();
			showDialog(DialogId.LOADING.ordinal());
			new LoadCallLogTask(Logs.this, handler).execute();
			break;
		case DELETE_ALL_LOGS:
			// The delete dialog appears only when the history adapter exists and holds at least
			// one entry. Otherwise the item does nothing.
			if (ConversationManager.getHistoryAdapter() != null && ConversationManager.getHistoryAdapter().getCount() > 0) {
				LogDialog dialog = new LogDialog(this);
				dialog.build().show();
			}
			break;
		default:
			ActivityUtils.handleMenuItem(item, this);
			break;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(getString(R.string.calllog_tab_name_text));
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			fragment = new LogsFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	/**
	 * Created along with the activity, before onCreate, and handed to every LoadCallLogTask.
	 */
	private Handler	handler	= new LogsMessageHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// When "prefs_exit_app" is set, this screen closes itself each time it returns to the
		// foreground.
		if (prefs.getBoolean("prefs_exit_app", false)) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public final void onPageChanged(int selectedPosition) {
		this.selectedPosition = selectedPosition;

		// Selectability is computed before the action mode starts, so the callback can already see
		// it.
		this.selectable = isSelectable(selectedPosition);

		selectionMode = startActionMode(new LogActionModeCallback(this));
	}

	@Override
	public final void onCancel2() {
		if (selectionMode != null) {
			selectionMode.finish();
		}
	}

	@Override
	public final void onItemChanged(int selectedPosition) {
		// The current action mode is finished first, so each item change leaves only the newly
		// started mode open.
		onCancel2();

		this.selectedPosition = selectedPosition;

		this.selectable = isSelectable(selectedPosition);

		selectionMode = startActionMode(new LogActionModeCallback(this));
	}

	boolean	selectable	= false;

	@Override
	protected Dialog onCreateDialog(int d) {
		// The dialog id is ignored, so every id gets a cancelable ProgressDialog2 with an empty
		// message.
		ProgressDialog2 dialog = ProgressDialog2.create(this, "");
		dialog.setCancelable(true);
		return dialog;
	}

	// An entry is selectable when it is the service entry or is linked to a non-zero foreign key
	private static boolean isSelectable(int selectedPosition) {
		// The lookup goes through the static ConversationManager adapter rather than this
		// activity's fragment.
		final CallLogEntry entry = ConversationManager.getHistoryAdapter().getEntry(selectedPosition);
		if (entry != null) {
			// A null foreign key makes the entry unselectable whatever its name. With key 0, only
			// the service entry is selectable. With key 5, any entry is.
			if (entry.getForeignKey() != null) {
				if (ValueChecks.equalsIgnoreCase(entry.getName(), "lordera Service")
						|| !ValueChecks.areEqual(entry.getForeignKey().intValue(), 0)) {
					String log = "step2 " + entry.getForeignKey().intValue();
					return true;
				}
			}
		}
		return false;
	}
}
