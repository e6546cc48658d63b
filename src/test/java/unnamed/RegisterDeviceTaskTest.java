/*
 * Runs RegisterDeviceTask the way the main screen does and checks what it does with the server's
 * answer. A handler on the main looper keeps a copy of the task's reply, and register() waits for
 * either that reply or a started activity, because the path that starts over sends no reply. The
 * first run succeeds and leads to a full sync and a refetch of settings; after the number has been
 * validated on another phone, a second run wipes the preferences and restarts StartActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.StartActivity;
import com.lordera.sip.service.SyncService;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Re-registration when the main screen starts, and what the server's flags make it do. */
@RunWith(RobolectricTestRunner.class)
public class RegisterDeviceTaskTest {

    private MainScreen screen;
    private Activity activity;
    private SharedPreferences prefs;
    private Message reply;
    /**
     * Keeps a copy because the looper recycles the message after dispatch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reply = Message.obtain(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Cleared first so the assert after a successful run shows that registration set it.
        SipPreferences.setLorderaPrefsSet(false);
    }

    @After
    public void tearDown() {
        screen.stop();
    }

    /**
     * Clears reply first, so a reply left over from an earlier run cannot end the wait.
     */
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
        // The sync service is started with sync_only_messages false, which asks for a full sync
        // instead of messages only.
        Intent sync = MainScreen.nextStartedService();
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
        assertFalse(sync.getBooleanExtra("sync_only_messages", true));
        MainScreen.await(() -> prefs.getBoolean("forfoneprefsset", false)); // the settings refetched

        screen.validatedNumber("222", "030123456"); // the number is validated on another phone
        // The test then goes on with a different device id and the old CLI, whose number now
        // belongs to the other registration.
        screen.use("111", screen.cli);
        register();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TOP is set so the restart drops the activities above StartActivity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse("preferences wiped", prefs.contains("messageserver"));
        assertFalse("nothing written after the wipe", prefs.contains("country3letters"));
        // On this path the task sends the handler nothing.
        assertNull(reply);
    }
}
