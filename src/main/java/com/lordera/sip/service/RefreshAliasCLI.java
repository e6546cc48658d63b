/*
 * Service that turns start intents into messages for RefreshHandler. A REFRESH value schedules one
 * delayed number message, and STEP3 and STEP4 post immediate messages. STOP cancels the pending
 * number message and stops the service.
 */
package com.lordera.sip.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class RefreshAliasCLI extends Service {
	String TAG = "RefreshAliasCLI";
	Context context;
	/**
	 * Shared with RefreshHandler, which clears it when the number message fires, so only one
	 * delayed number message is scheduled at a time.
	 */
	Boolean refreshScheduled = false;

	private static final int MSG_SHOW_NUMBER = 1;
	private static final int MSG_SHOW_ACTIVATION = 2;
	private static final int MSG_SHOW_FINISH = 3;

	private Handler handler = new RefreshHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = getApplicationContext();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		handleIntent(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		// Sticky restarts can deliver a null intent, which handleIntent ignores.
		return START_STICKY;
	}

	private void handleIntent(Intent intent) {
		synchronized (this) {
			if (intent != null) {
				// 999999999 marks an absent REFRESH extra. A REFRESH of 300 schedules the message
				// 180000 ms later, 120 seconds early.
				int sleep = intent.getIntExtra("REFRESH", 999999999);
				Boolean step3 = intent.getBooleanExtra("STEP3", false);
				Boolean step4 = intent.getBooleanExtra("STEP4", false);
				Boolean stop = intent.getBooleanExtra("STOP", false);

				if ((sleep != 999999999) && (!this.refreshScheduled.booleanValue())) {
					this.handler.sendMessageDelayed(handler
							.obtainMessage(MSG_SHOW_NUMBER), 1000 * (sleep - 120));
					this.refreshScheduled = true;
				}
				if (step3.booleanValue()) {
					handler.sendMessage(handler
							.obtainMessage(MSG_SHOW_ACTIVATION));
				}
				if (step4.booleanValue()) {
					handler.sendMessage(handler.obtainMessage(MSG_SHOW_FINISH));
				}

				if (stop.booleanValue()) {
					handler.removeMessages(MSG_SHOW_NUMBER);
					stopSelf();
				}
			}
		}
	}
}
