/*
 * Declares the billing service's single remote call: a request Bundle in, a response Bundle out.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The market's in-app billing service interface (AIDL com.android.vending.billing.IMarketBillingService).
 */
public interface MarketBillingBinder extends IInterface
{
   Bundle sendBillingRequest(Bundle request) throws RemoteException;
}
