/*
 * Lazily created shared holder of the current Activity; notifySyncDone runs a SyncResultNotifier
 * on that activity's UI thread.
 */
package com.lordera.sip.service;

import android.app.Activity;

public final class SyncGuiHandler {
	Activity activity;
	private static SyncGuiHandler instance;
	private static final String TAG = "SyncGuiHandler";

	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	protected SyncGuiHandler() {
	}

	public static SyncGuiHandler getInstance() {
		if (instance == null) {
			instance = new SyncGuiHandler();
		}
		return instance;
	}

	public final void notifySyncDone(boolean skipListReload, boolean restartSync,
			int newMessageCount) {
		// If no activity has been set, the resulting exception is caught and printed, and the
		// notification is dropped.
		try {
			this.activity.runOnUiThread(new SyncResultNotifier(this, restartSync,
					skipListReload, newMessageCount));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
