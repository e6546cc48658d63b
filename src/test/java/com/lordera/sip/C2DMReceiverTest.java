/*
 * Drives C2DMReceiver the way the push client does. Each push sends a broadcast, idles the main
 * looper so the app's receiver runs, takes the service intent it started from
 * MainScreen.nextStartedService, and builds and starts that service by hand, because Robolectric
 * does not start services itself. The handling is asynchronous, so every check polls through
 * MainScreen.await. The steps run in order in one test over shared app state: token registration,
 * a message notification, a missed-call notification with a call log entry, and an incoming call
 * that starts StartActivity.
 */
package com.lordera.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import com.lordera.sip.gui.MainScreen;
import unnamed.CallLogDao;
import unnamed.SipPreferences;

/** Pushes as the push client hands them to C2DMReceiver: the token, messages, missed calls and incoming calls. */
@RunWith(RobolectricTestRunner.class)
public class C2DMReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Robolectric's record of posted notifications, looked up below by notification id.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** The push client's broadcast, handed on to the app's push service, which handles it on its own thread. */
    private void push(Intent broadcast) {
        // The broadcast is queued on the main looper, and idle() delivers it before the started
        // service is read.
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // The app's receiver has to forward the push to C2DMReceiver as a service. Any other
        // component fails here.
        Intent service = MainScreen.nextStartedService();
        assertEquals(C2DMReceiver.class.getName(), service.getComponent().getClassName());
        // Start flags are 0 and the start id is 1, as for a first start.
        Robolectric.buildService(C2DMReceiver.class, service).create().startCommand(0, 1);
    }

    private static Intent receive(String alert, String sound) {
        // The alert text carries the event, and the sound extra is "default" for messages and
        // missed calls and "call-42" for the incoming call.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", alert).putExtra("sound", sound);
    }


    @Test
    public void tokenIsKeptMessagesAndMissedCallsAreNotifiedAndAnIncomingCallOpensTheApp() throws Exception {
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token-1"));
        MainScreen.await(() -> "token-1".equals(SipPreferences.getPushToken()));

        push(receive("Message received from (+4930123)", "default"));
        // A message push shows up as the notification with id 4.
        MainScreen.await(() -> notifications.getNotification(4) != null);

        push(receive("Missed call from (+4930999)", "default"));
        // A missed call posts notification 3 and writes a call log entry. The history is filled in
        // asynchronously, so it is part of the wait condition.
        MainScreen.await(() -> notifications.getNotification(3) != null && !CallLogDao.getHistory(app).isEmpty());
        // The number is the text between the parentheses of the alert.
        assertEquals("+4930999", CallLogDao.getHistory(app).get(0).getNumber());

        push(receive("Incoming call", "call-42"));
        // peek waits without consuming the intent, so getNextStartedActivity below still returns
        // it.
        MainScreen.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("incoming_call", false));
        assertTrue("the app closes after that call", prefs.getBoolean("end_app_after_call", false));
    }
}
