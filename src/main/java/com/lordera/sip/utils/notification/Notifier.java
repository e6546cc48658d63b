/*
 * Declares the notifier contract and the preference keys and intent actions its subclasses share,
 * and hands out one cached implementation chosen by SDK level.
 */
package com.lordera.sip.utils.notification;

import android.content.Context;
import android.os.Build;

public abstract class Notifier {
	
	/**
	 * The notifiers increment these counters and NotificationClearCount sets them back to 0.
	 */
	public static final String PREFS_NOTIFICATION_CALL_COUNT = "prefs_notification_call_count";
	public static final String PREFS_NOTIFICATION_MESSAGE_COUNT = "prefs_notification_message_count";

	public static final String ACTION_CALL_RECEIVED = "com.lordera.sip.notification.CALL";
	public static final String ACTION_MESSAGE_RECEIVED = "com.lordera.sip.notification.MESSAGE";
	public static final String ACTION_CALL_BUTTON = "com.lordera.sip.notification.CALL_BUTTON";
	public static final String ACTION_MESSAGE_BUTTON = "com.lordera.sip.notification.MESSAGE_BUTTON";
	
	

	private static Notifier instance;

	/**
	 * Singleton
	 */
	protected Notifier() {
	}

	public abstract boolean show(Context context, String notificationMessage, int type, String presence);
	public abstract void showRegistrationStatus(Context context);

	/**
	 * The first call picks InboxNotification from SDK 16, BuilderNotification for 11 to 15, and
	 * LegacyNotification below that. It creates the chosen class reflectively through its
	 * no-argument constructor and caches it, and later calls return the cached object. Any
	 * reflection failure is rethrown as IllegalStateException.
	 */
	public static Notifier getInstance() {
		if (instance == null) {
			int version = Build.VERSION.SDK_INT;

			String notifierClass = LegacyNotification.class.getName();
			

			if (version >= 16)
				notifierClass = InboxNotification.class.getName();
			else if (version >= 11)
				notifierClass = BuilderNotification.class.getName();

			try {
				instance = Class.forName(notifierClass).asSubclass(Notifier.class).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}
}
