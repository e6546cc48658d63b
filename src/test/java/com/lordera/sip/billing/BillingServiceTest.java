package com.lordera.sip.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;
import unnamed.ApiClient;
import unnamed.HttpConnection;
import unnamed.PurchaseResult;
import unnamed.ServiceException;
import unnamed.SipPreferences;

/**
 * Top-up through the market: BillingService as the top-up screen drives it, the store stand-in bound
 * for the market's bind intent (the host's part), and the server stand-in crediting receipts.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {

    private static final String BIND = "com.android.vending.billing.MarketBillingService.BIND";

    /** Stands for the top-up screen's observer; without one the store's purchase intent is never launched. */
    private static final class Observer extends PurchaseObserver {
        Observer(Activity activity) {
            super(activity, new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onBillingSupported(boolean supported) {
        }

        @Override
        public void onStateChanged(boolean purchased, double credit) {
        }

        @Override
        public void onResponseCodeReceived(PurchaseResult responseCode) {
        }

        @Override
        public void onResultReceived(ServiceException e) {
        }
    }

    private Application app;
    private Activity activity;
    private ServerStandIn server;
    private MarketBillingService store;
    private BillingService billing;
    private int startId;

    @Before
    public void setUp() throws Exception {
        BillingService.mService = null;
        BillingService.mPendingRequests.clear();
        BillingService.mSentRequests.clear();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        server = new ServerStandIn(0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HttpConnection.setContext(app);
        SipPreferences.load(app);
        SipPreferences.setMessageServer(app, server.url());
        SipPreferences.setPhonebookServer(app, server.url());
        String cli = ApiClient.registerDevice(app, "030123456", "49", SipPreferences.getDeviceId2(),
                null, null, null, null, null, null, null).getCli();
        SipPreferences.setValidatedCli(app, cli);
        List<ServerStandIn.Sms> sms = server.outbox();
        ApiClient.validateDevice(app, sms.get(sms.size() - 1).text.substring(0, 4));

        store = Robolectric.setupService(MarketBillingService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", MarketBillingService.class.getName()), store.onBind(new Intent(BIND)));

        // as TopupFragment sets up billing
        ResponseHandler.setObserver(new Observer(activity));
        billing = new BillingService();
        billing.attachToContext(app);
    }

    @After
    public void tearDown() {
        ResponseHandler.clearObserver();
        server.stop();
    }

    /** Runs the main looper, then each BillingService start the billing receiver asked for (the system's part). */
    private void pump() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && BillingService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(BillingService.class, started).create().startCommand(0, ++startId);
            }
        }
    }

    private double serverCredit() throws ServiceException {
        return ApiClient.readUserCredit(app).getUser_credit();
    }

    @Test
    public void purchaseNotCompletedInTheStoreCreditsNothing() throws Exception {
        assertTrue(billing.checkBillingSupported());
        assertTrue(billing.requestPurchase("credit_5"));
        pump();
        pump();
        assertEquals(0.0, serverCredit(), 0.001);
    }
}
