/*
 * Drives the top-up activity under Robolectric with the app's billing binding routed to a store
 * service built in the test. It checks that a bought option ends in a success toast, a balance of
 * 5.0 and a confirmed store notification. It also checks that the offers row opens the offer wall
 * and the credit is read again on return, and that missing billing support or a failed bind is
 * shown in a dialog. setUp must wire the bind intent before any Topup is built. pumpUntil plays
 * the system's part by idling the main looper and delivering each BillingService start the app
 * queued.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.android.vending.billing.MarketBillingService;
import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;
import com.lordera.sip.billing.BillingService;
import com.tapjoy.activity.TapjoyActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.SipPreferences;

/** Top-up: an option bought in the store is credited and confirmed on the screen; the offers row refreshes the credit on return. */
@RunWith(RobolectricTestRunner.class)
public class TopupTest {

    /**
     * Bind action used twice: to route the app's bindService call to the test's store binder, and
     * in the last test to make that bind fail.
     */
    private static final String BIND = "com.android.vending.billing.MarketBillingService.BIND";

    private MainScreen device;
    private MarketBillingService store;
    /**
     * Start id for each BillingService startCommand, incremented before use, so the ids within one
     * test run 1, 2, 3 and so on.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        device = new MainScreen();
        device.server.addItem("credit_5", "5 EUR credit", 5.0);
        // Balance set to 0 so that the 5.0 asserted after the purchase comes from this purchase
        // alone.
        SipPreferences.setBalance(0);
        // the store as the system binds it (the host's part); no connection is left from before
        new BillingService().onServiceDisconnected(null);
        // The store key goes to the server before any purchase, so both sides hold the same key.
        store = Robolectric.setupService(MarketBillingService.class);
        device.server.setStorePublicKey(store.getPublicKey());
        // Must run before an activity is built, because the tests expect the billing check in
        // onCreate to bind through this mapping.
        shadowOf(device.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", MarketBillingService.class.getName()), store.onBind(new Intent(BIND)));
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the harness is always released before the next
        // test.
        device.stop();
    }

    /** Runs the main looper and each BillingService start the billing receiver asked for (the system's part), until done. */
    private void pumpUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with a 20 ms pause each, about ten seconds; the loop then returns
        // even if done is still false, and the caller's assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling first lets queued callbacks run, and these callbacks may queue new service
            // starts for the inner loop.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            // Drains every service start recorded since the last round; starts of any other
            // service are taken off the queue and dropped.
            while ((started = MainScreen.nextStartedService()) != null) {
                if (BillingService.class.getName().equals(started.getComponent().getClassName())) {
                    // Each start gets a fresh BillingService through create and startCommand, with
                    // the intent the app sent, as the system would deliver it.
                    Robolectric.buildService(BillingService.class, started).create().startCommand(0, ++startId);
                }
            }
            // The pause gives work on other threads time to post its results back to the main
            // looper.
            Thread.sleep(20);
        }
    }

    @Test
    public void optionBoughtInTheStoreIsCreditedAndConfirmed() throws Exception {
        // setup runs create, start and resume, so the billing check and the option load both begin
        // here.
        Topup topup = Robolectric.buildActivity(Topup.class).setup().get();
        final ListView list = (ListView) topup.findViewById(android.R.id.list);
        // Two rows are expected: the offers row at position 0 and the single store option at
        // position 1, which is why this test clicks 1 and the next test clicks 0.
        pumpUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, topup.findViewById(R.id.rlPackagesWait).getVisibility());

        list.performItemClick(null, 1, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The message is the prompt resource, a space, the item title from setUp and a question
        // mark.
        assertEquals(topup.getString(R.string.purchase_dialog_text1) + " 5 EUR credit ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close lets the purchase request reach the store before the
        // store completes it.
        pumpUntil(() -> !confirm.isShowing());
        // The notification id the store returns is kept to check its confirmation at the end.
        String notification = store.completePurchase("credit_5");
        pumpUntil(() -> topup.getString(R.string.payment_success).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(topup.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
        // The balance of 0 from setUp rises by the item's price of 5.0.
        assertEquals(5.0, SipPreferences.getBalance(), 0.001);
        // The subtitle shows the balance with one decimal and the euro sign, so 5.0 becomes
        // "Credit: 5.0€".
        assertEquals("Credit: 5.0\u20ac", topup.getSupportActionBar().getSubtitle());
        // The confirmation to the store can arrive after the success toast, so the test waits for
        // it separately.
        pumpUntil(() -> store.getConfirmedNotifications().contains(notification));
        assertTrue(store.getConfirmedNotifications().contains(notification));
    }

    @Test
    public void offersRowOpensTheOfferWallAndTheCreditIsReadAfterReturning() throws Exception {
        // The controller is kept so the activity can later be taken through pause and restart.
        ActivityController<Topup> controller = Robolectric.buildActivity(Topup.class).setup();
        Topup topup = controller.get();
        ((ListView) topup.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // Position 0 is the offers row, and clicking it starts the offer wall activity.
        assertEquals(TapjoyActivity.class.getName(), shadowOf(topup).getNextStartedActivity().getComponent().getClassName());

        // The server credit changes while the activity is away, so only a read after returning can
        // show 2.5.
        device.server.setCredit(device.cli, 2.5);
        // This lifecycle sequence mimics the user coming back from the offer wall.
        controller.pause().stop().restart().start().resume();
        // Returning clears TAPJOY_SHOWN; the default of true makes a missing key fail this check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(device.app).getBoolean("TAPJOY_SHOWN", true));
        // Moves the main looper clock forward two seconds so that delayed work posted on return
        // gets to run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pumpUntil(() -> "Credit: 2.5\u20ac".equals(String.valueOf(topup.getSupportActionBar().getSubtitle())));
        assertEquals(2.5, SipPreferences.getBalance(), 0.001);
        assertEquals("Credit: 2.5\u20ac", topup.getSupportActionBar().getSubtitle());
    }

    @Test
    public void storeWithoutBillingIsToldToTheUser() throws Exception {
        // Set before the activity is built, so the very first billing check sees no support.
        store.setBillingSupported(false);
        Topup topup = Robolectric.buildActivity(Topup.class).setup().get();
        pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(topup.getString(R.string.billing_not_supported_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // no market service to bind: the check cannot run
        new BillingService().onServiceDisconnected(null);
        // The earlier connection was already dropped, so a new activity must bind again, and
        // binding with this action now fails.
        shadowOf(device.app).declareActionUnbindable(BIND);
        Topup unbound = Robolectric.buildActivity(Topup.class).setup().get();
        // The dialog is expected right after setup, with no pumping, so the failed bind is
        // reported while the activity starts.
        assertEquals(unbound.getString(R.string.cannot_connect_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
