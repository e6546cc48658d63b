/*
 * Launches StartActivity through Robolectric under different intents and preference states. Each
 * test starts from a fresh MainScreen.newUser state, stopped afterwards. The tests cover routing,
 * with new users sent to Validation and validated ones to MainPager, and the results that do or do
 * not close the app. They also cover call and sendto intents that leave a number and a tab in the
 * preferences, and SIP account creation and renewal against a SipService bound in-process.
 */
package com.lordera.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.gui.MainPager;
import com.lordera.sip.gui.activities.Validation;
import com.lordera.sipstack.service.SipService;
import com.lordera.sipstack.utils.PreferenceReader;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AccountDatabase;
import unnamed.ActivityResultCode;
import unnamed.RequestCode;
import unnamed.SettingsFetchThread;
import unnamed.SipPreferences;

/** The launcher: where it sends a user, what it does with the results and intents it gets, and the SIP account it starts. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Created for each test in setUp and stopped in tearDown.
     */
    private MainScreen device;

    @Before
    public void setUp() throws Exception {
        device = MainScreen.newUser();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    private StartActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume, which is where StartActivity
        // decides where to go next.
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    private Intent launcher() {
        // The same intent the home screen uses to open the app.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }


    @Test
    public void newUserGoesToValidationAValidatedOneToMainPagerAndFinishAppQuits() {
        StartActivity start = start(launcher());
        // Request codes are enum ordinals, so the launcher must start Validation with
        // FINISH_FROM_VERIFICATION.
        ShadowActivity.IntentForResult next = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Validation.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(RequestCode.FINISH_FROM_VERIFICATION.ordinal(), next.requestCode);

        // validated true switches the route to MainPager. A call count of 2 is set so its reset to
        // 0 on quitting can be checked.
        prefs.edit().putBoolean("validated", true).putInt("prefs_notification_call_count", 2).commit();
        start = start(launcher());
        next = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(MainPager.class.getName(), next.intent.getComponent().getClassName());
        // The FINISH_APP ordinal as result code makes the launcher finish, marks quit in the
        // stack's preferences and clears the call notification count.
        shadowOf(start).receiveResult(next.intent, ActivityResultCode.FINISH_APP.ordinal(), null);
        assertTrue(start.isFinishing());
        assertTrue(new PreferenceReader(app).isQuit());
        assertEquals(0, prefs.getInt("prefs_notification_call_count", -1));
    }

    @Test
    public void screenThatFinishesWithoutAResultDoesNotQuit() {
        StartActivity start = start(launcher());
        ShadowActivity.IntentForResult next = shadowOf(start).getNextStartedActivityForResult();
        // A cancelled result is not FINISH_APP, so the launcher stays open.
        shadowOf(start).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertFalse(start.isFinishing());
    }

    @Test
    public void callAndSendToIntentsLeaveTheNumberForTheDialPadOrTheMessagesTab() {
        // The escaped space is decoded and dropped: tel:+49%20301 leaves +49301 and selects tab 0.
        // An smsto number with a space, +49 170, leaves +49170 and selects tab 2.
        start(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+49%20301")));
        assertEquals("+49301", prefs.getString("extra_external_number", null));
        assertEquals(0, prefs.getInt("current_tab", -1));

        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+49 170")));
        assertEquals("+49170", prefs.getString("extra_external_sms_number", null));
        assertEquals(2, prefs.getInt("current_tab", -1));
    }

    @Test
    public void validatedNumberGetsItsSipAccountRegisteredAndAnInvalidAccountANewPassword() throws Exception {
        // what Validation and Verification leave: the number registered, validated with its code, the settings fetched
        device.validatedNumber("111", "0170 1234567");
        // run() executes the fetch on the test thread, so the settings are in place before the
        // launch.
        new SettingsFetchThread(app, null, false).run();
        prefs.edit().putBoolean("validated", true).commit();
        SipPreferences.setLorderaPrefsSet(true); // as RegisterDeviceTask leaves it when MainPager starts
        // The binder of a service built in-process is registered, so the app's bindService call
        // connects to it directly.
        SipService stack = Robolectric.buildService(SipService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipService.class), stack.onBind(new Intent()));

        // With accountcreated false, the launch has to create the SIP account.
        SipPreferences.setAccountCreated(false);

        start(launcher());
        // Creation and service start are asynchronous, so the test waits for both the flag and a
        // start of SipService.
        MainScreen.await(() -> SipPreferences.isAccountCreated() && shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> new ComponentName(app, SipService.class).equals(i.getComponent())));
        assertTrue(prefs.getBoolean("accountcreated", false));
        String password = SipPreferences.getAccountPass();
        // The stored profile must hold the password the preferences now hold.
        assertEquals(password, account().data);
        Notification status = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // Notification 1 shows the number normalized: "0170 1234567" becomes "+491701234567".
        assertEquals("+491701234567", status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The invalid-account broadcast must produce a new password, store it in both the
        // preferences and the profile, and set the created flag again.
        app.sendBroadcast(new Intent(SipService.INVALID_ACCOUNT));
        MainScreen.await(() -> !password.equals(SipPreferences.getAccountPass()) && SipPreferences.isAccountCreated());
        assertNotEquals(password, account().data);
        assertEquals(SipPreferences.getAccountPass(), account().data);
    }

    /**
     * Reads the current profile and closes the database even if the read throws.
     */
    private com.lordera.sipstack.api.SipProfile account() {
        AccountDatabase db = new AccountDatabase(app).open();
        try {
            return db.getProfile();
        } finally {
            db.close();
        }
    }
}
