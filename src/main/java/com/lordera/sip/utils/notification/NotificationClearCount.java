/*
 * Receives the deleteall broadcast attached to dismissed call and message notifications and zeroes
 * both stored counters, whichever kind was dismissed, so the next notification counts from 1.
 */
package com.lordera.sip.utils.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NotificationClearCount extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
		// Clear counter
		shared.edit().putInt(Notifier.PREFS_NOTIFICATION_CALL_COUNT, 0).commit();
		shared.edit().putInt(Notifier.PREFS_NOTIFICATION_MESSAGE_COUNT, 0).commit();
	}
	
}
