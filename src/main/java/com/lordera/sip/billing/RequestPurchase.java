/*
 * Billing request that asks the remote billing service to buy one item and launches the purchase
 * screen it returns. sendRequest builds the REQUEST_PURCHASE bundle and sends it through the
 * static BillingService.mService. It passes the returned PendingIntent to
 * ResponseHandler.startIntent, which launches it only if a PurchaseObserver is registered. The
 * later response code is forwarded to the same observer through ResponseHandler.
 */
package com.lordera.sip.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import unnamed.BillingConstants;
import unnamed.PurchaseResult;

public final class RequestPurchase extends BillingRequest {

    private static final String TAG = "RequestPurchase";

    public final String itemId;
    public final String developerPayload;

    final BillingService service;

    RequestPurchase(BillingService _billingService, String _itemId) {
        // Delegates field setup to the three-argument constructor, then names the request; only
        // this constructor sets the name.
        this(_billingService, _itemId, (byte) 0);
        super.setRequestName("RequestPurchase");
    }


    /**
     * Creates request to make a purchase.
     *
     * @param _itemId The ID of the item to purchase.
     */
    public RequestPurchase(BillingService _billingService, String _itemId,  byte unusedFlag) {
        super(_billingService, -1);
        this.service = _billingService;
        this.itemId = _itemId;
        this.developerPayload = null;
    }

    @Override
    protected final long sendRequest() throws RemoteException {
        Bundle request = makeRequestBundle("REQUEST_PURCHASE");
        request.putString("ITEM_ID", this.itemId);
        if (this.developerPayload != null) {
            request.putString("DEVELOPER_PAYLOAD", this.developerPayload);
        }
        Bundle response = BillingService.mService.sendBillingRequest(request);
        PendingIntent pendingIntent = (PendingIntent) response.getParcelable("PURCHASE_INTENT");
        // A response without PURCHASE_INTENT means nothing was started, and INVALID_REQUEST_ID is
        // returned.
        if (pendingIntent == null) {
            return BillingConstants.INVALID_REQUEST_ID;
        } else {
            Intent purchaseIntent = new Intent();
            ResponseHandler.startIntent(pendingIntent, purchaseIntent);
            // A response without REQUEST_ID also yields INVALID_REQUEST_ID, even though the
            // purchase screen has already been started.
            long requestId = response
                    .getLong("REQUEST_ID", BillingConstants.INVALID_REQUEST_ID);
            return requestId;
        }

    }

    @Override
    protected final void onResponseCodeReceived(PurchaseResult responseCode) {
        BillingService billingService = this.service;

        ResponseHandler.handleResponseCode(responseCode);
    }
}
