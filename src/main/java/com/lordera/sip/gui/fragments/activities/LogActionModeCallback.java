/*
 * Drives the contextual action bar for one selected call log entry. onCreateActionMode adds
 * buttons whose item ids are LogActionCode ordinals, so onActionItemClicked can map a click back
 * to its action. The click handler reads the entry at logs.selectedPosition from the shared
 * history adapter in ConversationManager, then starts a call, opens a message, opens contact
 * editing or runs a RemoveLogTask. Finishing the mode ends in onDestroyActionMode, which clears
 * the fragment's selection.
 */
package com.lordera.sip.gui.fragments.activities;

import android.content.Intent;

import com.lordera.sip.R;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.gui.activities.CallScreen;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import unnamed.LogActionCode;
import unnamed.ConversationManager;
import unnamed.RemoveLogTask;
import unnamed.ValueChecks;

final class LogActionModeCallback implements ActionMode.Callback {
	
	final Logs logs;
	
	LogActionModeCallback(Logs logs){
		this.logs = logs;
	}
	
	@Override
	public final boolean onCreateActionMode(ActionMode actionMode,
			Menu menu) {
		menu.add(0, LogActionCode.START_CALL.ordinal(), 0,
				logs.getString(R.string.ab_action_call)).setIcon(
				R.drawable.ab_call).setShowAsAction(2);
		menu.add(0, LogActionCode.NEW_MESSAGE.ordinal(), 0,
				logs.getString(R.string.ab_action_message_log)).setIcon(
				R.drawable.ab_email).setShowAsAction(2);
		menu.add(0, LogActionCode.DELETE_SINGLE_LOG.ordinal(), 0,
				logs.getString(R.string.ab_action_delete_log)).setIcon(
				R.drawable.ab_discard).setShowAsAction(2);
		// The create-contact button is added only when logs.selectable is false, so in the other
		// mode that action never appears.
		if (!logs.selectable) {
			menu.add(0, LogActionCode.CREATE_CONTACT.ordinal(), 0,
					logs.getString(R.string.ab_action_contact)).setIcon(
					R.drawable.ab_add_person).setShowAsAction(2);
		}
		return true;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode actionMode,
			Menu menu) {
		// Returning false reports that the menu was left unchanged; its buttons are built once, in
		// onCreateActionMode.
		return false;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode actionMode,
			MenuItem menuItem) {
		
		LogActionCode actionCode = LogActionCode.fromOrdinal(menuItem.getItemId());		
		
		// A missing adapter or an empty slot at the selected position skips every action, but the
		// mode is still finished below.
		if (ConversationManager.getHistoryAdapter() != null && ConversationManager.getHistoryAdapter().getItem(logs.selectedPosition) != null) {
			CallLogEntry selectedLog = ConversationManager.getHistoryAdapter().getEntry(logs.selectedPosition);
			Intent intent;

			switch (actionCode) {
			case START_CALL:
				// Without a number there is nothing to dial, so the click does nothing.
				if (ValueChecks.hasText(selectedLog.getNumber())) {
					intent = new Intent(logs, CallScreen.class);
					intent.putExtra("extra_number_outgoing_call",
							selectedLog.getNumber());
					intent.putExtra("extra_name_outgoing_call",
							selectedLog.getName());
					logs.startActivity(intent);
				}
				break;
			case NEW_MESSAGE:
				intent = new Intent(logs, MessageDetail.class);
				// The message screen opens even without a number; it just gets no destination
				// extra.
				if (ValueChecks.hasText(selectedLog.getNumber())) {
					intent.putExtra("destination_number", selectedLog.getNumber());
				}
				logs.startActivity(intent);
				break;
			case DELETE_SINGLE_LOG:
				new RemoveLogTask(logs, selectedLog, ConversationManager.getHistoryAdapter()).execute();
				break;
			case CREATE_CONTACT:
				if (ValueChecks.hasText(selectedLog.getNumber())) {
					intent = new Intent(logs, ContactEdit.class);
					intent.putExtra("phone_number", selectedLog.getNumber());
					logs.startActivity(intent);
				}
				break;
			default:
				break;			
			}
		}
		
		// Runs on every click, including skipped or unknown actions, so the bar always closes and
		// the selection is cleared.
		actionMode.finish();
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		// The selection is cleared only while the fragment is attached.
		if(logs.fragment != null && logs.fragment.isAdded()) {
			logs.fragment.clearSelection();
		}	
	}
}
