/*
 * Builds a MarketBillingBinder from a billing service binder. asInterface checks the binder for an
 * in-process implementation under DESCRIPTOR and otherwise wraps it in Proxy. Proxy marshals each
 * call as a binder transaction: the descriptor token, a presence flag, then the Bundle, with the
 * reply read back in the same shape.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Turns the binder of the market's billing service into a MarketBillingBinder: the local object
 * when it lives in this process, otherwise a proxy that marshals each call.
 */
public final class MarketBillingBinderStub
{
   public static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";
   /**
    * The transaction code of the only method. Both sides must use the same number for the call to
    * be dispatched.
    */
   static final int TRANSACTION_sendBillingRequest = IBinder.FIRST_CALL_TRANSACTION;

   public static MarketBillingBinder asInterface(IBinder binder)
   {
      // A null binder gives a null interface, not a proxy.
      if (binder == null)
         return null;
      // When the service lives in this process, its own object is returned, and calls skip
      // parceling entirely.
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof MarketBillingBinder)
         return (MarketBillingBinder) local;
      return new Proxy(binder);
   }

   private static final class Proxy implements MarketBillingBinder
   {
      private final IBinder remote;

      Proxy(IBinder remote)
      {
         this.remote = remote;
      }

      @Override
      public IBinder asBinder()
      {
         return remote;
      }

      @Override
      public Bundle sendBillingRequest(Bundle request) throws RemoteException
      {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try
         {
            // The token lets the receiving side check that the call is meant for this interface.
            data.writeInterfaceToken(DESCRIPTOR);
            // The flag 1 or 0 tells the other side whether a Bundle follows, so a null request can
            // be sent.
            if (request != null)
            {
               data.writeInt(1);
               request.writeToParcel(data, 0);
            }
            else
            {
               data.writeInt(0);
            }
            remote.transact(TRANSACTION_sendBillingRequest, data, reply, 0);
            // Rethrows here any exception the service wrote into the reply.
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
         }
         finally
         {
            // Both parcels go back to the pool even when transact or reading throws.
            reply.recycle();
            data.recycle();
         }
      }
   }
}
