/*
 * Posts missed-call and message notifications through Notifier.show and checks the notifications
 * and the counters kept in default shared preferences. The first test follows the missed-call
 * notification's content intent through StartActivity to MainPager, then sends its delete intent
 * to reset both counters. The second test sends each action of a missed-call notification after a
 * message from the same number arrives.
 */
package com.lordera.sip.utils.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lordera.sip.StartActivity;
import com.lordera.sip.gui.MainPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Missed-call and message notifications: their counters, where a click leads and what dismissing them resets. */
@RunWith(RobolectricTestRunner.class)
public class NotifierTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both tests read the counters Notifier keeps in the application's default preferences.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void missedCallsAreCountedOnOneNotificationThatOpensThemAndWhoseDismissalResetsTheCountersAfterAMessage() throws Exception {
        // Both missed calls use type 3, and the notification is read back under id 3, so the
        // second call updates the first instead of adding another.
        Notifier.getInstance().show(app, "Missed call from (+4930123)", 3, "+4930123");
        Notifier.getInstance().show(app, "Missed call from (+4930123)", 3, "+4930123");
        Notifier.getInstance().show(app, "Message received from (+4930777)", 4, "+4930777");
        Notification missed = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        // number counts both calls on the one notification.
        assertEquals(2, missed.number);
        assertEquals(1, prefs.getInt(Notifier.PREFS_NOTIFICATION_MESSAGE_COUNT, 0));

        // The permission and the validated flag are set before StartActivity is built, since it is
        // expected to forward straight to MainPager.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prefs.edit().putBoolean("validated", true).commit();
        // Built from the intent saved in the content PendingIntent, which is what a click
        // delivers.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, shadowOf(missed.contentIntent).getSavedIntent()).setup().get();
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainPager.class.getName(), main.getComponent().getClassName());
        // The caller's number travels with the intent to MainPager.
        assertEquals("+4930123", main.getStringExtra("extra_notification_missed_call"));

        // Sending the delete intent mimics a dismissal; its receiver runs once the main looper
        // idles.
        missed.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // A default of -1 tells a reset to 0 apart from a missing key.
        assertEquals(0, prefs.getInt(Notifier.PREFS_NOTIFICATION_CALL_COUNT, -1));
        assertEquals(0, prefs.getInt(Notifier.PREFS_NOTIFICATION_MESSAGE_COUNT, -1));
    }

    @Test
    public void aMessageFromTheSameNumberLeavesTheMissedCallButtonsWorking() throws Exception {
        Notifier.getInstance().show(app, "Missed call from (+4930123)", 3, "+4930123");
        Notifier.getInstance().show(app, "Message received from (+4930123)", 4, "+4930123");
        Notification missed = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        // The test passes if sending every action PendingIntent throws nothing.
        for (Notification.Action action : missed.actions)
            action.actionIntent.send();
    }
}
