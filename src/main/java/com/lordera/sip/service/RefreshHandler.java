/*
 * Handles RefreshAliasCLI's three message codes by launching an activity from the service. Code 1
 * opens the number screen and clears refreshScheduled, code 2 opens the activation screen, and
 * code 3 opens the finish screen and then stops the service.
 */
package com.lordera.sip.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lordera.sip.gui.fragments.activities.AliasCLIActivation;
import com.lordera.sip.gui.fragments.activities.AliasCLIFinish;
import com.lordera.sip.gui.fragments.activities.AliasCLINumber;

import unnamed.ValueChecks;

final class RefreshHandler extends Handler {
	final RefreshAliasCLI service;

	RefreshHandler(RefreshAliasCLI service) {
		this.service = service;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (ValueChecks.isPresent(msg.what)) {
			String TAG = service.TAG;
			Intent intent;
			switch (msg.what) {
			case 1:
				intent = new Intent(service.context, AliasCLINumber.class);
				intent.setFlags(335544320);
				service.startActivity(intent);
				// Clearing the flag lets the next REFRESH intent schedule a new delayed message.
				service.refreshScheduled = false;
				break;
			case 2:
				intent = new Intent(service.context, AliasCLIActivation.class);
				intent.setFlags(268435456);
				service.startActivity(intent);
				break;
			case 3:
				intent = new Intent(service.context, AliasCLIFinish.class);
				intent.setFlags(268435456);
				service.startActivity(intent);
				service.stopSelf();
				break;
			}
		}
	}
}
