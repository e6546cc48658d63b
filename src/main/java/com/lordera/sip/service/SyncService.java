/*
 * Service that ignores start requests while its static isSyncing flag is set. Otherwise it sets
 * the flag, marks phonebookSyncFinished false and launches a SyncDeviceTask with the intent's
 * extras. finishSync clears the flag and hands the results to SyncGuiHandler. It then launches one
 * more task if phonebook_sync_force is set, and stops the service.
 */
package com.lordera.sip.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import unnamed.SyncDeviceTask;

public class SyncService extends Service {
	private static final String TAG = "SyncService";

	/**
	 * Static, so the guard is shared by every instance of the service in the process.
	 */
	private static boolean isSyncing = false;

	private Context context;

	private SharedPreferences preferences;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = getApplicationContext();
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		startSync(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startSync(intent);
		return START_STICKY;
	}

	private void startSync(Intent intent) {
		synchronized (this) {
			// A null intent, as delivered on a sticky restart, neither sets the flag nor starts a
			// task.
			if (isSyncing) {
				return;
			}
			if (intent != null) {
				isSyncing = true;
			}
		}

		if (intent != null) {
			boolean syncOnlyMessages = intent.getBooleanExtra(
					"sync_only_messages", false);

			boolean sipMessageNotification = intent.getBooleanExtra(
					"extra_sip_message_notification", false);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("phonebookSyncFinished", false);
			editor.commit();

			SyncDeviceTask task = new SyncDeviceTask(this,
					syncOnlyMessages, sipMessageNotification, this.context);
			task.execute(new Void[0]);
		}
	}

	public synchronized void finishSync(boolean skipListReload,
			boolean restartSync, int newMessageCount) {
		isSyncing = false;

		SyncGuiHandler handler = SyncGuiHandler.getInstance();
		handler.notifySyncDone(skipListReload, restartSync, newMessageCount);

		// The forced run starts with isSyncing already false. The force flag is cleared through
		// the same editor only after the task is launched.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (this.preferences.getBoolean("phonebook_sync_force", false)) {
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putBoolean("phonebookSyncFinished", false);
			editor.commit();

			SyncDeviceTask task = new SyncDeviceTask(this, false, false,
					this.context);
			task.execute(new Void[0]);

			editor.putBoolean("phonebook_sync_force", false);
			editor.commit();
		}

		// Reached in both cases, right after a forced task is launched as well as when there is
		// none.
		stopSelf();
	}
}
