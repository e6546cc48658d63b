/*
 * Base of the billing requests: a subclass supplies sendRequest, and runRequest either sends it
 * over the bound market service or parks it in BillingService.mPendingRequests while a bind
 * starts. A sent request with an id of 0 or more is kept in mSentRequests under that id. Later,
 * onResponseCode hands the market's reply to onResponseCodeReceived. All requests share the
 * service's static mService, and any request clears it on a RemoteException.
 */
package com.lordera.sip.billing;

import android.os.Bundle;
import android.os.RemoteException;

import unnamed.PurchaseResult;

/**
 * One request to the market's billing service. It runs at once when the service is bound, or
 * waits in BillingService.mPendingRequests until the binding is made.
 */
abstract class BillingRequest {

    private final BillingService billingService;
    /**
     * Set by the subclass constructor; CheckBillingSupportedRequest passes -1.
     */
    private final int startId;
    private String requestName;

    BillingRequest(BillingService service, int startId) {
        this.billingService = service;
        this.startId = startId;
    }

    final void setRequestName(String name) {
        this.requestName = name;
    }

    final int getStartId() {
        return startId;
    }

    /**
     * Runs the request now, or queues it and starts binding the market service. False when the
     * market service cannot be bound.
     */
    final boolean runRequest() {
        if (runIfConnected()) {
            return true;
        }
        if (billingService.bindMarketService()) {
            BillingService.mPendingRequests.add(this);
            return true;
        }
        return false;
    }

    /**
     * Sends the request when the market service is bound; a request id of 0 or more waits in
     * mSentRequests for its RESPONSE_CODE.
     */
    final boolean runIfConnected() {
        if (BillingService.mService != null) {
            try {
                long requestId = sendRequest();
                if (requestId >= 0) {
                    BillingService.mSentRequests.put(requestId, this);
                }
                return true;
            } catch (RemoteException e) {
                // The binder is gone; the next request binds again.
                BillingService.mService = null;
            }
        }
        return false;
    }

    /**
     * Every request bundle carries the method name, API version 2 and this package's name, and
     * subclasses add their own keys to it.
     */
    final Bundle makeRequestBundle(String method) {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putInt("API_VERSION", 2);
        request.putString("PACKAGE_NAME", billingService.getPackageName());
        return request;
    }

    final void onResponseCode(PurchaseResult responseCode) {
        onResponseCodeReceived(responseCode);
    }

    protected abstract long sendRequest() throws RemoteException;

    /**
     * By default the response code is ignored; subclasses override this to react to it.
     */
    protected void onResponseCodeReceived(PurchaseResult responseCode) {
    }
}
