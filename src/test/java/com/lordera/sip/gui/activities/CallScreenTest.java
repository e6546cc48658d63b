/*
 * Drives the outgoing-call screen under Robolectric against an in-process SipService and the
 * server object supplied by MainScreen. setUp builds the device and fetches its settings on the
 * test thread. It then maps both service intents to the real service's binder, so the screen's
 * binds land on the same service the tests inspect through SipServiceStub. Time moves only when
 * the main looper is idled: 1500 ms carries a call past the dial delay, 500 ms does not. Hang-up
 * tests wait for the history adapter to fill before they check the call log, the balance and any
 * open media screen.
 */
package com.lordera.sip.gui.activities;

import static com.lordera.sip.gui.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.gui.fragments.activities.ContactDetail;
import com.lordera.sipstack.api.ConfigServiceStub;
import com.lordera.sipstack.api.SipServiceStub;
import com.lordera.sipstack.service.SipService;

import server.ServerStandIn;
import unnamed.CallLogDao;
import unnamed.ConversationManager;
import unnamed.HistoryCache;
import unnamed.SettingsFetchThread;
import unnamed.SipPreferences;

/** The outgoing call: dialled through the SIP service, hung up, its cost saved to the history and the balance. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    /**
     * International form of the number; call() passes it as the number extra, and the first test
     * tells the server of a call to it.
     */
    private static final String NUMBER = "+4930555000";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServerStandIn server;
    private String cli;
    private SipService sip;

    /** A validated device with its SIP settings, the SIP service to bind and the main screen's adapters, as after the start. */
    @Before
    public void setUp() throws Exception {
        MainScreen device = new MainScreen();
        server = device.server;
        cli = device.cli;
        // run() rather than start(): the settings fetch completes on the test thread before the
        // service is created and bound.
        new SettingsFetchThread(app, null, false).run();
        // This instance's binder is handed out below, and its calls are the ones the tests count.
        sip = Robolectric.buildService(SipService.class).create().get();
        Intent bind = new Intent(app, SipService.class);
        // With this mapping, a bindService for this intent receives the same binder that onBind
        // returns, instead of none.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, SipService.class), sip.onBind(bind));
        Intent config = new Intent(ConfigServiceStub.DESCRIPTOR).setClass(app, SipService.class);
        // The config interface is bound with its own intent, whose action is
        // ConfigServiceStub.DESCRIPTOR, so it needs a second mapping.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(config, new ComponentName(app, SipService.class), sip.onBind(config));
        // The hang-up tests read the history adapter that this initialisation sets up on a plain
        // host activity.
        ConversationManager.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        // The adapter count starts at zero, so the hang-up waits end only once this test's call is
        // recorded.
        HistoryCache.clearHistory(); // a new process
    }

    @After
    public void tearDown() {
        // Stops the server created in setUp, so the next test's setUp starts a new one.
        server.stop();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then; the dial delay
     * and broadcast delivery advance only through this.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    /**
     * Opens CallScreen directly with the number and name extras that a contact row click supplies.
     */
    private ActivityController<CallScreen> call() {
        Intent intent = new Intent(app, CallScreen.class).putExtra("extra_number_outgoing_call", NUMBER)
                .putExtra("extra_name_outgoing_call", "Anna");
        return Robolectric.buildActivity(CallScreen.class, intent).setup();
    }

    @Test
    public void phonebookNumberIsDialledAndAtHangUpItsCostGoesToTheHistoryAndTheBalance() throws Exception {
        // Worked numbers: credit 5.0 and a 90-second call, with an expected cost of 0.10, so the
        // balance must end at 5.0 − 0.10 = 4.90.
        server.setCredit(cli, 5.0);
        server.placeCall(cli, NUMBER, 90);
        ContactDetail detail = Robolectric.buildActivity(ContactDetail.class, new Intent(app, ContactDetail.class)
                .putExtra("user_object", MainScreen.phonebookContact("Anna", "030 555000"))).setup().get();
        ((ViewGroup) detail.findViewById(R.id.llPhoneNumbers)).getChildAt(0).findViewById(R.id.rlPhoneRow).performClick();
        ActivityController<CallScreen> controller =
                Robolectric.buildActivity(CallScreen.class, shadowOf(detail).getNextStartedActivity()).setup();
        CallScreen screen = controller.get();
        // Past the dial delay, so the state must read "calling".
        idle(1500);
        assertEquals("Anna", text(screen, R.id.tvCallName));
        // The screen shows the phonebook's "030 555000" with its space removed.
        assertEquals("030555000", text(screen, R.id.tvCallNumber));
        assertEquals(screen.getString(R.string.call_state_calling), text(screen, R.id.tvCallState));

        screen.findViewById(R.id.btHangup).performClick();
        // The history adapter fills only once the ended call is stored, so this wait puts the
        // checks below after the save.
        MainScreen.runUntil(() -> ConversationManager.getHistoryAdapter().getCount() > 0);

        assertEquals(screen.getString(R.string.call_state_ended), text(screen, R.id.tvCallState));
        CallLogEntry entry = CallLogDao.getHistory(app).get(0);
        // The record keeps the number as shown on screen, not NUMBER's international form.
        assertEquals("030555000", entry.getNumber());
        assertEquals(1, entry.getState());
        assertEquals(0.10, entry.getCost(), 1e-9);
        assertEquals(4.90, SipPreferences.getBalance(), 1e-9);
        // The adapter's entry at position 1, not 0, carries the stored record's date.
        assertEquals(entry.getDate(), ConversationManager.getHistoryAdapter().getEntry(1).getDate());
        controller.destroy();
    }

    @Test
    public void screenClosedBeforeTheDialDelayPlacesNoCall() throws Exception {
        ActivityController<CallScreen> controller = call();
        idle(500);
        // The whole teardown happens 500 ms in, before the delay; the further 1500 ms would have
        // let a still-pending dial fire.
        controller.pause().stop().destroy();
        idle(1500);
        // Counts calls through a fresh binder of the same service, so a call placed through any
        // client would show up here.
        assertEquals(0, SipServiceStub.asInterface(sip.onBind(new Intent(app, SipService.class))).getCalls().length);
    }

    @Test
    public void mediaControlWorksWhileTheCallIsUpAndClosesWhenItEnds() throws Exception {
        ActivityController<CallScreen> controller = call();
        CallScreen screen = controller.get();
        idle(1500);
        // The media button is checked only after the dial delay has passed.
        assertTrue(screen.findViewById(R.id.btCallMedia).isEnabled());
        screen.findViewById(R.id.btCallMedia).performClick();
        ActivityController<CallScreenMediaControl> media =
                Robolectric.buildActivity(CallScreenMediaControl.class, shadowOf(screen).getNextStartedActivity()).setup();
        // idle(0) runs the work the media screen posted during setup without moving the clock.
        idle(0);
        assertTrue(media.get().findViewById(R.id.sbCallVolume).isEnabled());

        screen.findViewById(R.id.btHangup).performClick();
        MainScreen.runUntil(() -> ConversationManager.getHistoryAdapter().getCount() > 0);
        // Only the hang-up on the call screen finishes the media screen; the test never touches
        // the media screen itself.
        assertTrue(media.get().isFinishing());
        media.destroy();
        controller.destroy();
    }

    @Test
    public void securityCodeFromTheServiceIsShown() throws Exception {
        ActivityController<CallScreen> controller = call();
        idle(1500);
        // The broadcast carries the code in EXTRA_SUBJECT; the screen must show it in a toast
        // formatted with R.string.call_sas.
        app.sendBroadcast(new Intent("com.lordera.sipstack.service.SHOW_SAS").putExtra(Intent.EXTRA_SUBJECT, "k7ab"));
        idle(0);
        assertEquals(controller.get().getString(R.string.call_sas, "k7ab"), ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void leavingBeforeTheDialDelayPlacesNoCall() throws Exception {
        ActivityController<CallScreen> controller = call();
        idle(500);
        // A back press instead of a destroy: the screen must finish and still cancel the pending
        // dial.
        controller.get().onBackPressed();
        idle(1500);
        assertTrue(controller.get().isFinishing());
        assertEquals(0, SipServiceStub.asInterface(sip.onBind(new Intent(app, SipService.class))).getCalls().length);
        controller.destroy();
    }
}
