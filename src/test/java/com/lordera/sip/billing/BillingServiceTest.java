package com.lordera.sip.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.android.vending.billing.MarketBillingService;
import com.lordera.sip.entity.PurchasePackages;

import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import unnamed.PaymentOptionsTask;
import unnamed.PurchaseResult;
import unnamed.ServiceException;
import unnamed.SipPreferences;
import unnamed.UiEvent;

/**
 * Top-up through the market: BillingService as the top-up screen drives it, the store stand-in bound
 * for the market's bind intent (the host's part), and the server stand-in crediting receipts.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {

    private static final String BIND = "com.android.vending.billing.MarketBillingService.BIND";

    /** Records what the billing code tells the top-up screen. */
    private static final class Observer extends PurchaseObserver {
        Boolean supported;
        Double credit;
        ServiceException error;

        Observer(Activity activity) {
            super(activity, new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onBillingSupported(boolean supported) {
            this.supported = supported;
        }

        @Override
        public void onStateChanged(boolean purchased, double credit) {
            if (purchased) this.credit = credit;
        }

        @Override
        public void onResponseCodeReceived(PurchaseResult responseCode) {
        }

        @Override
        public void onResultReceived(ServiceException e) {
            error = e;
        }
    }

    private Application app;
    private Activity activity;
    private ServerStandIn server;
    private MarketBillingService store;
    private Observer observer;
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
        server.addItem("credit_5", "5 EUR credit", 5.0);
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
        server.setStorePublicKey(store.getPublicKey());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", MarketBillingService.class.getName()), store.onBind(new Intent(BIND)));

        // as TopupFragment sets up billing
        observer = new Observer(activity);
        ResponseHandler.setObserver(observer);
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

    /** Pumps until done or 10 s have passed; tasks and the server answer on other threads. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            pump();
            Thread.sleep(20);
        }
    }

    private double serverCredit() throws ServiceException {
        return ApiClient.readUserCredit(app).getUser_credit();
    }

    @Test
    public void purchaseCompletedInTheStoreIsCreditedAndConfirmed() throws Exception {
        final List<Message> options = new ArrayList<Message>();
        new PaymentOptionsTask(activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                options.add(Message.obtain(msg));
            }
        }).execute();
        runUntil(() -> !options.isEmpty());
        assertEquals(UiEvent.PURCHASE_OPTIONS_OK.ordinal(), options.get(0).what);
        String productId = ((PurchasePackages) options.get(0).obj).getItems().get(0).getId();
        assertEquals("credit_5", productId);

        assertTrue(billing.checkBillingSupported());
        runUntil(() -> observer.supported != null);
        assertEquals(Boolean.TRUE, observer.supported);
        assertTrue(billing.requestPurchase(productId));
        String notificationId = store.completePurchase(productId);
        runUntil(() -> observer.credit != null);

        assertEquals(5.0, observer.credit, 0.001);
        assertEquals(5.0, serverCredit(), 0.001);
        assertEquals(Collections.singletonList(notificationId), store.getConfirmedNotifications());
        assertNull(observer.error);
    }

    @Test
    public void purchaseNotCompletedInTheStoreCreditsNothing() throws Exception {
        assertTrue(billing.checkBillingSupported());
        assertTrue(billing.requestPurchase("credit_5"));
        pump();
        pump();
        assertEquals(0.0, serverCredit(), 0.001);

        // a purchase state the store did not sign is refused by the server
        String signedData = "{\"nonce\":1,\"orders\":[{\"notificationId\":\"n1\",\"orderId\":\"o1\","
                + "\"packageName\":\"com.lordera.sip\",\"productId\":\"credit_5\",\"purchaseTime\":1,\"purchaseState\":0}]}";
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(generator.generateKeyPair().getPrivate());
        signer.update(signedData.getBytes("UTF-8"));
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                .putExtra("inapp_signed_data", signedData)
                .putExtra("inapp_signature", Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
        runUntil(() -> observer.error != null);

        assertNotNull(observer.error);
        assertNull(observer.credit);
        assertEquals(0.0, serverCredit(), 0.001);
        assertTrue(store.getConfirmedNotifications().isEmpty());
    }

    @Test
    public void billingNotSupportedIsReported() throws Exception {
        store.setBillingSupported(false);
        assertTrue(billing.checkBillingSupported());
        runUntil(() -> observer.supported != null);
        assertEquals(Boolean.FALSE, observer.supported);

        // no market service to bind: the request cannot run
        BillingService.mService = null;
        shadowOf(app).declareActionUnbindable(BIND);
        assertFalse(billing.checkBillingSupported());
    }
}
