package com.lordera.sip.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import java.util.HashMap;
import java.util.LinkedList;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MarketBillingBinder;
import unnamed.MarketBillingBinderStub;
import unnamed.PaymentValidationTask;
import unnamed.Base64Coder;
import unnamed.PurchaseResult;
import unnamed.ServiceException;
import unnamed.ValueChecks;

/**
 * Handles in-app billing intents. Requests wait in mPendingRequests until the billing binder
 * connects, and purchase validation results come back through handler.
 */
public class BillingService extends Service implements ServiceConnection
{
   private static final String TAG = "BillingService";

   /**
    * SecureRandom makes request nonces hard to predict.
    */
   private static final SecureRandom RANDOM = new SecureRandom();

   /**
    * The binder that communicates with the Android Market to do in-app
    * billing. It is set when the service is connected and cleared when the
    * service is disconnected.
    */
   static MarketBillingBinder mService;

   /**
    * Set once the server has accepted a purchase.
    */
   boolean mConnected = false;

   /**
    * The set of requests that are pending while we're waiting for the service
    * to be connected. Once we're connected, we run the queued requests.
    */
   static LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();

   /**
    * A map of request ID to the request itself, used to hand a reported
    * response code to the request that is waiting for it.
    */
   static HashMap<Long, BillingRequest> mSentRequests = new HashMap<Long, BillingRequest>();
   
	/**
	 * Receives PaymentValidationTask results; it sets price, purchaseResult and mConnected, and
	 * confirms orderId.
	 */
	private Handler handler = new ServiceHandler(this);
	
	Double price;
	ServiceException purchaseResult;
	/**
	 * Holds the notificationId of the first order in the latest signed data that had one. It is
	 * not reset between intents.
	 */
	String orderId;
   /**
    * Attaches to the context.
    * @param context the context
    */
   public final void attachToContext(Context context)
   {
      this.attachBaseContext(context);
   }

   @Override
   public IBinder onBind(Intent intent)
   {
      // Returning null means no client can bind to this service.
      return null;
   }

   @Override
   public void onStart(Intent intent, int startId)
   {
      // This is the entry point on platforms that call onStart instead of onStartCommand.
      handleCommand2(intent, startId);
   }
   
   @Override
   public int onStartCommand(Intent intent, int flags, int startId)
   {
      
	   // A restart of a sticky service can deliver a null intent; that start is simply stopped.
	   if (intent == null)
      {
         stopSelfResult(startId);
      }
      else
      {
         handleCommand2(intent, startId);
      }
      return START_STICKY_COMPATIBILITY;
   }
   
   /**
    * Generates a nonce (a random number used once).
    */
   static long generateNonce()
   {
      return RANDOM.nextLong();
   }
   
	/**
	 * Handles an intent sent to this service: confirms notifications, asks for
	 * purchase information, sends signed purchase data to the server for
	 * validation, or hands a response code to the waiting request.
	 * 
	 * @param intent
	 *            the intent
	 * @param startId
	 *            an identifier for the invocation instance of this service
	 */
	private void handleCommand2(Intent intent, int startId)
	{
		String action = intent.getAction();
		String msg = "handleCommand() action: " + action;
		if ("com.example.dungeons.CONFIRM_NOTIFICATION".equals(action))
		{
			confirmNotifications(startId, intent.getStringArrayExtra("notification_id"));
		}
		else if ("com.example.dungeons.GET_PURCHASE_INFORMATION".equals(action))
		{
			// The single notification id is wrapped in a one-element array.
			getPurchaseInformation(startId, new String[]{intent.getStringExtra("notification_id")});
		}
		else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action))
		{
			String signedData = intent.getStringExtra("inapp_signed_data");
			String signature = intent.getStringExtra("inapp_signature");

			// If the start id, signed data or signature is missing, the intent is dropped without
			// a reply.
			if (ValueChecks.isPresent(startId) &&
				ValueChecks.hasText(signedData) &&
				ValueChecks.hasText(signature))
			{
				msg = "startId: " + startId;
				msg = "signature: " + signature;
				msg = "signedData: " + signedData;
				
				try
				{
					JSONObject jObject = new JSONObject(signedData);
					JSONArray orders = jObject.optJSONArray("orders");
					if (orders != null && orders.length() > 0)
					{
						// Only the first order's notificationId is kept; any other orders are
						// ignored.
						orderId = ((JSONObject) orders.get(0)).optString("notificationId");
					}
				}
				catch (JSONException ex)
				{
					ex.printStackTrace();
				}
				
				if (ValueChecks.hasText(orderId))
				{
					// The signed data is encoded before sending, while the signature is passed
					// unchanged after the "google-iab" tag.
					String encodedData = Base64Coder.encode(signedData);
					new PaymentValidationTask(getApplicationContext(), handler).execute(
						new String[]{"google-iab", encodedData, signature});
				}
			}
		}
		else if ("com.android.vending.billing.RESPONSE_CODE".equals(action))
		{
			// A missing request_id gives -1, and a missing response_code maps to RESULT_ERROR.
			long requestId = intent.getLongExtra("request_id", -1);
			PurchaseResult responseCode =
				PurchaseResult.fromOrdinal(intent.getIntExtra("response_code", PurchaseResult.RESULT_ERROR.ordinal()));
			deliverResponse(requestId, responseCode);
		}
	}

   /**
    * Binds to the MarketBillingService and returns true if the bind succeeded.
    * @return true if the bind succeeded; false otherwise
    */
   final boolean bindMarketService()
   {
      try
      {
         // True means only that binding has started; the binder arrives later in
         // onServiceConnected.
         // The market's package makes the intent explicit, as service intents must be from API 21.
         if (bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"), this, Context.BIND_AUTO_CREATE))
         {
            return true;
         }
      }
      catch (SecurityException e)
      {
    	 
    	 // A SecurityException is thrown when binding is not permitted, and that case returns
    	 // false.
    	 String msg = "Security exception: " + e;
      }
      return false;
   }
   
   /**
    * Checks if in-app billing is supported.
    * @return true if supported; false otherwise
    */
   public final boolean checkBillingSupported()
   {
      CheckBillingSupportedRequest request = new CheckBillingSupportedRequest(this);
      return request.runRequest();
   }

   /**
    * Requests that the given item be offered to the user for purchase.
    * @param itemId the id of the item
    * @return true if successful
    */
   public final boolean requestPurchase(String itemId)
   {
      RequestPurchase request = new RequestPurchase(this, itemId);
      return request.runRequest();
   }

   /**
    * Confirms receipt of a purchase state change. Each {@code notificationId}
    * is an opaque identifier that came from the server. This method sends
    * those identifiers back to the MarketBillingService.
    * @param notificationIds list of identifiers provided by Android Market.
    */
   public final boolean confirmNotifications(int startId, String[] notificationIds)
   {
      ConfirmNotificationsRequest request = new ConfirmNotificationsRequest(this,
            startId, notificationIds);
      return request.runRequest();
   }

   /**
    * Requests transaction information for the specified notification IDs. 
    * Each {@code notificationId} is an opaque identifier that came from the
    * server. This method sends those identifiers to the MarketBillingService.
    * @param notificationIds list of identifiers provided by Android Market.
    */
   private boolean getPurchaseInformation(int startId, String[] notificationIds) 
   {
      GetPurchaseInfoRequest request = new GetPurchaseInfoRequest(this,
            startId, notificationIds);
      return request.runRequest();
   }
   
   /**
    * This is called when we receive a response code from Android Market for a MarketBillingService 
    * method call. We look up the corresponding request by its requestId and then notify it of 
    * the result code.
    * @param requestId the nonce generated for the request
    * @param responseCode the response code from Android Market
    */
   private static void deliverResponse(long requestId, PurchaseResult responseCode)
   {
      // The entry is removed whether or not a request was found, so each request id is answered at
      // most once.
      BillingRequest request = mSentRequests.get(requestId);
      if (request != null)
      {
         String classSimpleName = request.getClass().getSimpleName() + ": " + responseCode;
         request.onResponseCode(responseCode);
      }
      mSentRequests.remove(requestId);
   }
   
   /**
    * Unbinds from the Marketing service.
    */
   public final void unbind()
   {
      try
      {
         // unbindService throws IllegalArgumentException when not bound; ignoring it lets unbind
         // be called repeatedly.
         unbindService(this);
      }
      catch (IllegalArgumentException e)
      {
      }
   }

   /**
    * Runs the pending requests. Stops the service once none is left, or binds
    * again if a request could not run.
    */
   private void stopIfIdle()
   {
      // Requests run in FIFO order. The first one that cannot run stays at the head and a rebind
      // is started.
      int bestStartId = -1;
      for (;;)
      {
         BillingRequest request = mPendingRequests.peek();
         if (request == null)
         {
            break;
         }
         if (request.runIfConnected())
         {
            mPendingRequests.remove();
            if (bestStartId < request.getStartId())
            {
               bestStartId = request.getStartId();
            }
         }
         else
         {
            bindMarketService();
            return;
         }
      }
      // stopSelf(id) stops the service only if no later start arrived. For example, with finished
      // start ids 3 and 5, stopSelf(5) is called.
      if (bestStartId >= 0)
      {
         String msg = "stopping service, startId: " + bestStartId;
         stopSelf(bestStartId);
      }
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder service)
   {
      // The binder is stored before draining, so runIfConnected can use it.
      mService = MarketBillingBinderStub.asInterface(service);
      int bestStartId = -1;
      for (;;)
      {
         BillingRequest request = mPendingRequests.peek();
         if (request == null)
         {
            break;
         }
         if (request.runIfConnected())
         {
            mPendingRequests.remove();
            if (bestStartId < request.getStartId())
            {
               bestStartId = request.getStartId();
            }
         }
         else
         {
            bindMarketService();
            return;
         }
      }
      if (bestStartId >= 0)
      {
         String msg = "stopping service, startId: " + bestStartId;
         stopSelf(bestStartId);
      }
   }

   @Override
   public void onServiceDisconnected(ComponentName name)
   {
      // mService is static, so requests made after this must wait for a new connection.
      mService = null;
   }
   
}
