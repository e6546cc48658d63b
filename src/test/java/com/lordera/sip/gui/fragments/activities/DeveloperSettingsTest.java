/*
 * Robolectric tests of the developer settings screen and the screens it opens. setUp writes a SIP
 * account to SipPreferences and binds a real SipService, so a changed account can restart
 * registration. An account edit returns its result code to DeveloperSettings, which then rewrites
 * the stored profile and restarts the stack. An unchanged edit returns NO_RESULT, and nothing is
 * broadcast.
 */
package com.lordera.sip.gui.fragments.activities;

import static com.lordera.sip.gui.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;
import com.lordera.sipstack.service.SipService;

import unnamed.AccountDatabase;
import unnamed.ActivityResultCode;
import unnamed.RequestCode;
import unnamed.SipPreferences;

/** Developer settings: the status rows, and an account edit that restarts the SIP stack on the new account. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsTest {

    private MainScreen device;

    @Before
    public void setUp() throws Exception {
        device = new MainScreen();
        SipPreferences.setAccountPass(device.app, "s3cret");
        SipPreferences.setAccountServer(device.app, "sip.one.example");
        SipPreferences.setSipRealm(device.app, "lordera");
        SipPreferences.setSipProxy(device.app, "sip.one.example");
        // Cleared here, so the flag turning true later marks that the restart has completed.
        SipPreferences.setLorderaPrefsSet(false);
        // the SIP service as the system binds it (the host's part)
        SipService service = Robolectric.setupService(SipService.class);
        Intent bind = new Intent(device.app, SipService.class);
        // Makes bindService with this intent connect to the service built above and receive the
        // binder from its onBind.
        shadowOf(device.app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(device.app, SipService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void editedAccountIsSavedAndTheSipStackRestartedOnIt() throws Exception {
        DeveloperSettings screen = Robolectric.buildActivity(DeveloperSettings.class).setup().get();
        // Runs posted work so the status rows are filled before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("+" + device.cli, text(screen, R.id.accountNumberResult));
        // No registration has happened yet, so the row reads "NOK".
        assertEquals("NOK", text(screen, R.id.interfaceRegResult));

        screen.findViewById(R.id.editAccountSettings).performClick();
        IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RequestCode.FINISH_FROM_EDIT_DEV_SETTINGS.ordinal(), edit.requestCode);
        EditAccountSettings account = Robolectric.buildActivity(EditAccountSettings.class, edit.intent).setup().get();
        // The edit screen starts with the stored server; the new value is then typed over it.
        assertEquals("sip.one.example", ((EditText) account.findViewById(R.id.eSipServer)).getText().toString());
        ((EditText) account.findViewById(R.id.eSipServer)).setText("sip.two.example");
        // Leaving with back returns DEV_SETTINGS_MODIFIED because a field changed.
        account.onBackPressed();
        assertTrue(account.isFinishing());
        assertEquals(ActivityResultCode.DEV_SETTINGS_MODIFIED.ordinal(), shadowOf(account).getResultCode());

        // Feeding the result back to the settings screen triggers the profile rewrite and the
        // restart.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());

        AccountDatabase db = new AccountDatabase(device.app).open();
        // The registration URI is the new server with the "sip:" scheme prefixed.
        assertEquals("sip:sip.two.example", db.getProfile().regUri);
        db.close();
        // The last broadcast the application sent must be the stack's registration success.
        Intent registration = shadowOf(device.app).getBroadcastIntents().get(shadowOf(device.app).getBroadcastIntents().size() - 1);
        assertEquals(SipService.REGISTRATION_SUCCESS, registration.getAction());
        MainScreen.runUntil(() -> SipPreferences.isLorderaPrefsSet());
        // One more second of looper time lets the screen refresh the row to "OK".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("OK", text(screen, R.id.interfaceRegResult));
    }

    @Test
    public void unchangedAccountReturnsNoResultAndNothingIsRestarted() {
        DeveloperSettings screen = Robolectric.buildActivity(DeveloperSettings.class).setup().get();
        screen.findViewById(R.id.editAccountSettings).performClick();
        IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        EditAccountSettings account = Robolectric.buildActivity(EditAccountSettings.class, edit.intent).setup().get();
        ((EditText) account.findViewById(R.id.eSipRealm)).setText(" lordera ");
        // Surrounding spaces do not count as a change: " lordera " matches the stored "lordera",
        // so there is no result and no broadcast, and the stored realm keeps its value.
        account.onBackPressed();

        assertEquals(ActivityResultCode.NO_RESULT.ordinal(), shadowOf(account).getResultCode());
        shadowOf(screen).receiveResult(edit.intent, shadowOf(account).getResultCode(), null);
        assertTrue(shadowOf(device.app).getBroadcastIntents().isEmpty());
        assertEquals("lordera", SipPreferences.getSipRealm());
    }

    @Test
    public void systemPropertiesRowShowsAppVersionAndPlatform() {
        DeveloperSettings screen = Robolectric.buildActivity(DeveloperSettings.class).setup().get();
        screen.findViewById(R.id.llGetSystemProperties).performClick();
        SystemProperties properties = Robolectric.buildActivity(SystemProperties.class, shadowOf(screen).getNextStartedActivity()).setup().get();

        assertEquals("1.0", text(properties, R.id.tvSystemPropAppVersionResult));
        // The platform row joins the release name and the SDK level as "<release> v<level>".
        assertEquals(android.os.Build.VERSION.RELEASE + " v" + android.os.Build.VERSION.SDK_INT,
                text(properties, R.id.tvSystemPropApiLevelResult));
    }
}
