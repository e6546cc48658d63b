/*
 * Static relay between billing code and the single registered PurchaseObserver. setObserver and
 * clearObserver swap the shared observer under the class lock. The direct notify methods read it
 * without that lock and call the observer on the caller's thread; when no observer is set, the
 * call is dropped. notifyStateChanged instead starts a new thread for each call, running
 * ResponseHandlerTask, which takes the class lock and posts through the observer's Handler.
 */
package com.lordera.sip.billing;

import android.app.PendingIntent;
import android.content.Intent;

import unnamed.PurchaseResult;
import unnamed.ServiceException;

public class ResponseHandler{
	
	private static final String TAG = "ResponseHandler";
	static PurchaseObserver observer;
	
	
	/**
     * Sets the observer that receives the billing callbacks.
     */
    public static synchronized void setObserver(PurchaseObserver notifyInDialog) {
         observer = notifyInDialog;
	}

    public static synchronized void clearObserver() {

        observer = null;

    }

    public static void notifyBillingSupported(boolean supported) {


        if(observer != null) {

            observer.onBillingSupported(supported);

        } 

    }

    public static void startIntent(PendingIntent pendingIntent, Intent intent){

        if(observer != null) {

            observer.startIntent(pendingIntent, intent);
            

        }

    }
    
    public static void notifyStateChanged(boolean loading, double progress) {


        // Each call gets its own thread, so successive updates may reach the Handler in any order.
        new Thread(new ResponseHandlerTask(loading, progress)).start();


    }

    public static void handleResponseCode(PurchaseResult result) {

        if(observer != null) {
        	
            observer.onResponseCodeReceived(result);
        }

    }

    public static void handleResult(ServiceException e) {

        if(observer != null) {
        	
        	observer.onResultReceived(e);

        }

    }

}
