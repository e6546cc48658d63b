/*
 * Background task for ResponseHandler.notifyStateChanged. It holds the ResponseHandler class lock
 * that setObserver and clearObserver also use, so the observer cannot change between the null
 * check and postStateChange.
 */
package com.lordera.sip.billing;

final class ResponseHandlerTask implements Runnable{

	private final boolean flag;
	private final double value;

	ResponseHandlerTask(boolean loading, double progress){
        flag = loading;
        value = progress;
    }
    
    public final void run(){
    	
		synchronized(ResponseHandler.class){
            if(ResponseHandler.observer != null)
            	ResponseHandler.observer.postStateChange(flag, value);
        }
    }

}
