/*
 * Sends CONFIRM_NOTIFICATIONS with the ids under NOTIFY_IDS. The market's request id is returned
 * so that BillingRequest can file this request in mSentRequests for its later response code.
 */
package com.lordera.sip.billing;

import android.os.Bundle;
import android.os.RemoteException;

import unnamed.BillingConstants;

/**
 * Tells the market that the purchases of these notification ids were received, so it stops
 * sending them.
 */
final class ConfirmNotificationsRequest extends BillingRequest {

    private final String[] notificationIds;

    ConfirmNotificationsRequest(BillingService service, int startId, String[] notificationIds) {
        super(service, startId);
        this.notificationIds = notificationIds;
    }

    @Override
    protected long sendRequest() throws RemoteException {
        Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
        request.putStringArray("NOTIFY_IDS", notificationIds);
        Bundle response = BillingService.mService.sendBillingRequest(request);
        // A reply without REQUEST_ID yields -1, and the request is then not stored.
        return response.getLong("REQUEST_ID", BillingConstants.INVALID_REQUEST_ID);
    }
}
