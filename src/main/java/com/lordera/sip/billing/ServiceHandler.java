/*
 * Records the payment validation results that BillingService's task posts here. A failure is
 * stored and passed to ResponseHandler. A success stores the price, confirms the saved order id
 * and reports the new state.
 */
package com.lordera.sip.billing;

import android.os.Handler;
import android.os.Message;

import unnamed.ServiceException;
import unnamed.UiEvent;

final class ServiceHandler extends Handler {
	final BillingService service;

	ServiceHandler(BillingService billingServiceFb)
	{
		service = billingServiceFb;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		UiEvent result = UiEvent.fromOrdinal(msg.what);
		
				
		switch (result)
		{
			case PURCHASE_NOK:
				service.purchaseResult = (ServiceException) msg.obj;
				if (service.purchaseResult != null)
				{
					ResponseHandler.handleResult(service.purchaseResult);
				}
				break;
			case PURCHASE_OK:
				// msg.obj must be a Double for this message, or the cast throws.
				service.price = (Double) msg.obj;
				service.mConnected = true;
				service.confirmNotifications(0, new String[]{service.orderId});
				ResponseHandler.notifyStateChanged(service.mConnected, service.price);
				
				break;
			default:
				break;
		}
	}
}
