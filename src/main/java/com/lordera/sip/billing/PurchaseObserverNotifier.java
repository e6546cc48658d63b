/*
 * Runnable posted by PurchaseObserver.postStateChange that delivers one state update, passing its
 * boolean and double unchanged to onStateChanged on the Handler's thread.
 */
package com.lordera.sip.billing;

final class PurchaseObserverNotifier implements Runnable{

	private final boolean supported;
	private final double value;
	final PurchaseObserver observer;

	PurchaseObserverNotifier(PurchaseObserver purchaseObserver, boolean inDialog, double value){

        this.observer = purchaseObserver;
        this.supported = inDialog;
        this.value = value;

    }

	@Override
    public final void run(){
        observer.onStateChanged(supported, value);
    }

}
