/*
 * Sends CHECK_BILLING_SUPPORTED and reads the answer straight from the returned bundle. The
 * observer is told inside sendRequest, so nothing waits for a later response.
 */
package com.lordera.sip.billing;

import android.os.Bundle;
import android.os.RemoteException;

import unnamed.BillingConstants;
import unnamed.PurchaseResult;

/**
 * Asks the market whether in-app billing is available and tells the observer.
 */
final class CheckBillingSupportedRequest extends BillingRequest {

    CheckBillingSupportedRequest(BillingService service) {
        // -1: the answer comes in the reply, so this request never stops the service.
        super(service, -1);
    }

    @Override
    protected long sendRequest() throws RemoteException {
        Bundle response = BillingService.mService.sendBillingRequest(makeRequestBundle("CHECK_BILLING_SUPPORTED"));
        // A bundle without RESPONSE_CODE counts as RESULT_ERROR, so support is reported as false.
        int responseCode = response.getInt("RESPONSE_CODE", PurchaseResult.RESULT_ERROR.ordinal());
        ResponseHandler.notifyBillingSupported(responseCode == PurchaseResult.RESULT_OK.ordinal());
        // INVALID_REQUEST_ID is -1, which is below 0, so runIfConnected never stores this request
        // in mSentRequests.
        return BillingConstants.INVALID_REQUEST_ID;
    }
}
