package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play's in-app billing v2 service (the store, not rebuilt), the service an app
 * binds with "com.android.vending.billing.MarketBillingService.BIND". It answers as a store where
 * nothing is paid: CHECK_BILLING_SUPPORTED gives RESULT_OK, REQUEST_PURCHASE only gets a request
 * id, and no purchase exists until a test calls completePurchase. Then it sends IN_APP_NOTIFY, and
 * GET_PURCHASE_INFORMATION for that id is answered by a PURCHASE_STATE_CHANGED broadcast whose
 * signed data is signed (SHA1withRSA) with a key pair made for this instance (getPublicKey()).
 * CONFIRM_NOTIFICATIONS records the confirmed ids. Tests register its binder for the bind intent
 * as the host's part; the app's manifest does not declare it.
 */
public final class MarketBillingService extends Service {

    private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";
    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_DEVELOPER_ERROR = 5;

    private final KeyPair keyPair;
    private long lastRequestId;
    private boolean billingSupported = true;
    /** REQUEST_PURCHASE bundles not paid for yet. */
    private final List<Bundle> requestedPurchases = new ArrayList<Bundle>();
    /** Completed purchases by notification id. */
    private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
    private final List<String> confirmedNotifications = new ArrayList<String>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            Bundle response = sendBillingRequest(request);
            reply.writeNoException();
            reply.writeInt(1);
            response.writeToParcel(reply, 0);
            return true;
        }
    };

    public MarketBillingService() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The key that verifies this store's purchase signatures. */
    public PublicKey getPublicKey() {
        return keyPair.getPublic();
    }

    /** For tests: a store account that cannot pay answers RESULT_BILLING_UNAVAILABLE. */
    public synchronized void setBillingSupported(boolean supported) {
        billingSupported = supported;
    }

    public synchronized List<String> getConfirmedNotifications() {
        return new ArrayList<String>(confirmedNotifications);
    }

    /**
     * For tests only: the user pays for the oldest open purchase request of productId. The store
     * then notifies the requesting app; returns the notification id.
     */
    public synchronized String completePurchase(String productId) throws JSONException {
        for (Iterator<Bundle> it = requestedPurchases.iterator(); it.hasNext();) {
            Bundle request = it.next();
            if (productId.equals(request.getString("ITEM_ID"))) {
                it.remove();
                String notificationId = UUID.randomUUID().toString();
                // The order has no developerPayload even when the request carried
                // DEVELOPER_PAYLOAD, which Play billing v2 echoes back in the signed order.
                JSONObject order = new JSONObject()
                        .put("notificationId", notificationId)
                        .put("orderId", UUID.randomUUID().toString())
                        .put("packageName", request.getString("PACKAGE_NAME"))
                        .put("productId", productId)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0);
                orders.put(notificationId, order);
                sendBroadcast(new Intent("com.android.vending.billing.IN_APP_NOTIFY")
                        .setPackage(request.getString("PACKAGE_NAME"))
                        .putExtra("notification_id", notificationId));
                return notificationId;
            }
        }
        throw new IllegalStateException("no purchase of " + productId + " was requested");
    }

    synchronized Bundle sendBillingRequest(Bundle request) {
        String method = request.getString("BILLING_REQUEST");
        Bundle response = new Bundle();
        int responseCode = RESULT_OK;
        if ("CHECK_BILLING_SUPPORTED".equals(method)) {
            responseCode = billingSupported ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
        } else if ("REQUEST_PURCHASE".equals(method) && request.getString("ITEM_ID") != null) {
            requestedPurchases.add(request);
            response.putLong("REQUEST_ID", ++lastRequestId);
        } else if ("GET_PURCHASE_INFORMATION".equals(method) && request.getStringArray("NOTIFY_IDS") != null) {
            sendPurchaseState(request.getLong("NONCE"), request.getStringArray("NOTIFY_IDS"));
            response.putLong("REQUEST_ID", ++lastRequestId);
        } else if ("CONFIRM_NOTIFICATIONS".equals(method) && request.getStringArray("NOTIFY_IDS") != null) {
            confirmedNotifications.addAll(Arrays.asList(request.getStringArray("NOTIFY_IDS")));
            response.putLong("REQUEST_ID", ++lastRequestId);
        } else {
            // RESTORE_TRANSACTIONS, a request Play billing v2 serves, ends here with
            // RESULT_DEVELOPER_ERROR.
            responseCode = RESULT_DEVELOPER_ERROR;
        }
        // Play billing v2 also broadcasts com.android.vending.billing.RESPONSE_CODE with the
        // request id and result for its requests; this stub never sends it, so an app waiting for
        // it gets nothing.
        response.putInt("RESPONSE_CODE", responseCode);
        return response;
    }

    /** Sends the signed state of the known orders among notificationIds to their app. */
    private void sendPurchaseState(long nonce, String[] notificationIds) {
        try {
            JSONArray list = new JSONArray();
            String packageName = null;
            for (String id : notificationIds) {
                JSONObject order = orders.get(id);
                if (order != null) {
                    list.put(order);
                    packageName = order.getString("packageName");
                }
            }
            if (packageName == null) {
                return;
            }
            String signedData = new JSONObject().put("nonce", nonce).put("orders", list).toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keyPair.getPrivate());
            signer.update(signedData.getBytes("UTF-8"));
            sendBroadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                    .setPackage(packageName)
                    .putExtra("inapp_signed_data", signedData)
                    .putExtra("inapp_signature", Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
