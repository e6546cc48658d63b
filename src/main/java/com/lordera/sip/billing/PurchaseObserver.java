/*
 * Receives billing callbacks for one Activity and launches purchase screens from it. The
 * constructor caches the Activity's startIntentSender method by reflection, and startIntent uses
 * it when found or falls back to PendingIntent.send. State updates arrive from ResponseHandlerTask
 * on a background thread. postStateChange hands them to the Handler, so onStateChanged runs on the
 * Handler's thread inside a PurchaseObserverNotifier. The other three abstract callbacks are
 * called straight from ResponseHandler, on whatever thread calls it.
 */
package com.lordera.sip.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import java.lang.reflect.Method;

import unnamed.PurchaseResult;
import unnamed.ServiceException;

public abstract class PurchaseObserver{
	
	private static final String TAG = "PurchaseObserver";
	
	// activity - used to send intents
	// handler - posts state updates
    private final Activity activity;
    private final Handler handler;

    public PurchaseObserver(Activity _activity, Handler _handler){
        this.activity = _activity;
        this.handler = _handler;
        try {
             
            // Looked up on the runtime class of the Activity with the five parameter types below;
            // either failure leaves the method null, which selects the send fallback in
            // startIntent.
            startIntentSenderMethod = this.activity.getClass().getMethod("startIntentSender", START_INTENT_SENDER_PARAMS);

        } catch(SecurityException e){

            startIntentSenderMethod = null;

        	}catch(NoSuchMethodException noMethodException) {

            startIntentSenderMethod = null;

        }

    }


    // Looks up Activity.startIntentSender by reflection; null when it is not available.

    private Method startIntentSenderMethod;
    /**
     * Matches Activity.startIntentSender(IntentSender, Intent fillInIntent, int flagsMask, int
     * flagsValues, int extraFlags).
     */
    private static final Class[] START_INTENT_SENDER_PARAMS = {IntentSender.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};

    private void findStartIntentSender() {
        try {

          startIntentSenderMethod = activity.getClass().getMethod("startIntentSender", START_INTENT_SENDER_PARAMS);

        }catch(SecurityException exception){

            startIntentSenderMethod = null;

        }catch(NoSuchMethodException noMethodException){

            startIntentSenderMethod = null;

        }

    }

    /**
     * One argument array shared by every startIntent call; each call overwrites all five slots
     * before invoking.
     */
    private Object[] args = new Object[5];


    // Starts the pending intent through startIntentSender when available,
    // otherwise sends it directly.

   final void startIntent(PendingIntent purchaseIntent, Intent intent) {

        if(startIntentSenderMethod != null) {

            try {

                args[0] = purchaseIntent.getIntentSender();
                args[1] = intent;
                // All three flag arguments are zero, so no Intent flags are changed or added.
                args[2] = 0;
                args[3] = 0;
                args[4] = 0;

                startIntentSenderMethod.invoke(activity, args);


            } catch (Exception exception) {
             
            }

        } else {

            // Fallback path: sends the PendingIntent with request code 0 and the given intent as
            // fill-in, using the Activity as context.
            try{ purchaseIntent.send(activity, 0, intent); }catch(PendingIntent.CanceledException e){}

        }

    }


    // Posts the state change to the handler's thread.
    final void postStateChange(boolean flag, double d) {

       handler.post(new PurchaseObserverNotifier(this, flag, d));

    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onStateChanged(boolean running, double progress);

    public abstract void onResponseCodeReceived(PurchaseResult responseCode);

    public abstract void onResultReceived(ServiceException e);

}
