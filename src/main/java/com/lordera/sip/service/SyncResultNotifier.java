/*
 * Applies a finished sync to the UI on the activity's thread. It optionally starts a settings
 * fetch thread and refreshes the contact list unless told to skip. It shows a short toast when new
 * messages arrived and reloads the history adapter's items.
 */
package com.lordera.sip.service;

import android.widget.Toast;

import com.lordera.sip.R;

import unnamed.ConversationManager;
import unnamed.HistoryCache;
import unnamed.SettingsFetchThread;

final class SyncResultNotifier implements Runnable {
	final SyncGuiHandler handler;
	
	private final int newMessageCount;
	
	private final boolean restartSync;
	
	private final boolean skipListReload;

	SyncResultNotifier(SyncGuiHandler handler, boolean restartSync,
			boolean skipListReload, int newMessageCount) {
		this.handler = handler;
		this.restartSync = restartSync;
		this.skipListReload = skipListReload;
		this.newMessageCount = newMessageCount;
	}

	public final void run() {
		if (this.restartSync) {
			SettingsFetchThread sft = new SettingsFetchThread(handler.activity,
					null, false);
			sft.start();
		}

		if (!this.skipListReload) {
			ConversationManager.refreshContactList();
		}

		// Zero or negative counts show no toast; duration 0 is Toast.LENGTH_SHORT.
		if (this.newMessageCount > 0) {
			Toast.makeText(handler.activity,
					handler.activity.getString(R.string.alert_new_messages),
					0).show();
		}

		// Skipped when no history adapter is registered; otherwise the items are replaced before
		// notifyDataSetChanged.
		if (ConversationManager.getHistoryAdapter() != null) {
			ConversationManager.getHistoryAdapter()
					.setItems(HistoryCache.getHistoryForPreference(handler.activity.getApplicationContext()));
			ConversationManager.getHistoryAdapter().notifyDataSetChanged();
		}
	}
}
