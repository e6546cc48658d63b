package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.StartActivity;
import com.lordera.sip.service.SyncService;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ServerStandIn;

/** Re-registration when the main screen starts, and what the server's flags make it do. */
@RunWith(RobolectricTestRunner.class)
public class RegisterDeviceTaskTest {

    private ServerStandIn server;
    private Activity activity;
    private SharedPreferences prefs;
    private Message reply;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reply = Message.obtain(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new ServerStandIn(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putString("messageserver", server.url()).putString("phonebookserver", server.url()).commit();
        HttpConnection.setContext(activity.getApplicationContext());
        validate("111");
        SipPreferences.setLorderaPrefsSet(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** This phone, as the given device, registers 0170 1234567 and validates it with the code the server sent. */
    private void validate(String deviceId) throws ServiceException {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        SipPreferences.load(activity);
        SipPreferences.setClientCountryCode(activity, "49");
        SipPreferences.setValidatedCli(activity, ApiClient.registerDevice(activity, "0170 1234567", "49",
                SipPreferences.getDeviceId2(), "en", "phone", "android", "15", null, "Lordera", "1").getCli());
        java.util.List<ServerStandIn.Sms> outbox = server.outbox();
        ApiClient.validateDevice(activity, outbox.get(outbox.size() - 1).text.substring(0, 4));
    }

    private void register() throws InterruptedException {
        reply = null;
        ConversationManager.initialize(activity); // as MainPager does before the task
        new RegisterDeviceTask(activity, handler).execute();
        MainScreen.await(() -> reply != null || shadowOf(activity).peekNextStartedActivity() != null);
    }


    @Test
    public void knownDeviceRefetchesSettingsAndPhonebookWhenToldAndOneWhoseNumberMovedStartsOver() throws Exception {
        register();
        assertEquals(UiEvent.REGISTER_OK.ordinal(), reply.what);
        assertTrue(SipPreferences.isLorderaPrefsSet());
        assertEquals("DEU", SipPreferences.getCountry3Letters());
        assertTrue("phonebook to be synced", prefs.getBoolean("phonebook_sync_force", false));
        Intent sync = shadowOf(activity).getNextStartedService();
        while (sync.getComponent() == null) { // the push client's REGISTER request
            sync = shadowOf(activity).getNextStartedService();
        }
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
        assertFalse(sync.getBooleanExtra("sync_only_messages", true));
        MainScreen.await(() -> prefs.getBoolean("forfoneprefsset", false)); // the settings refetched

        validate("222"); // the number is validated on another phone
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("111");
        SipPreferences.load(activity);
        register();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse("preferences wiped", prefs.contains("messageserver"));
    }
}
