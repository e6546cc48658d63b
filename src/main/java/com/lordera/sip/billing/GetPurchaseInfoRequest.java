/*
 * Sends GET_PURCHASE_INFORMATION with a fresh nonce and the notification ids. The returned request
 * id lets the later response code find this request in mSentRequests.
 */
package com.lordera.sip.billing;

import android.os.Bundle;
import android.os.RemoteException;

import unnamed.BillingConstants;

/**
 * Asks the market for the purchase state of the notified ids; the market answers with a
 * PURCHASE_STATE_CHANGED broadcast that carries the nonce in its signed data.
 */
final class GetPurchaseInfoRequest extends BillingRequest {

    private final String[] notificationIds;

    GetPurchaseInfoRequest(BillingService service, int startId, String[] notificationIds) {
        super(service, startId);
        this.notificationIds = notificationIds;
    }

    @Override
    protected long sendRequest() throws RemoteException {
        Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
        // The nonce is made at send time, which runs only once the service is bound, so a request
        // that waited in the pending queue still gets its own nonce.
        request.putLong("NONCE", BillingService.generateNonce());
        request.putStringArray("NOTIFY_IDS", notificationIds);
        Bundle response = BillingService.mService.sendBillingRequest(request);
        return response.getLong("REQUEST_ID", BillingConstants.INVALID_REQUEST_ID);
    }
}
