/*
 * Handles StartActivity's UI events, choosing a branch from the event ordinal carried in each
 * message. A successful validation rebuilds the SIP account. A notification contact opens
 * MainPager. The start check polls preference flags every 500 ms until the SIP service can start.
 * All state lives in activity fields that StartActivityReceiver and StartActivityConnection also
 * write.
 */
package com.lordera.sip;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.gui.MainPager;
import com.lordera.sipstack.service.SipService;

import unnamed.UiEvent;
import unnamed.RequestCode;
import unnamed.SipPreferences;

final class ActivityHandler extends Handler {
	
    final StartActivity activity;

    ActivityHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Senders must put an event ordinal in what, as the repost at the end of this method does.
        UiEvent messageEnum = UiEvent.fromOrdinal(message.what);
        switch (messageEnum) {
            case VALIDATION_CODE:
                if (((Boolean)message.obj)) {
                    	// Loading preferences and creating the account both run while holding the
                    	// DB adapter's monitor, so they are serialised with any other code that
                    	// locks that object.
                    	synchronized (SipService.getDBAdapter()) {
                		SipPreferences.load(activity.getApplicationContext());
                		SipPreferences.createAccount(activity);
                		try {
                			if (activity.sipApi != null)
                				activity.sipApi.reAddAccount();	
						} catch (RemoteException e) {
							e.printStackTrace();
						}
                	} 
                    // Clearing exitAfterCall lets the receiver's INVALID_ACCOUNT branch start
                    // another validation attempt.
                    activity.exitAfterCall = false;
                }
                break;
            case NOTIFICATION_GET_CONTACT:
            	Contact contact = (Contact)message.obj;
            	Intent intent = new Intent(activity,MainPager.class);
            	intent.putExtra("extra_notification_contact", contact);
            	intent.putExtra("extra_notification_button", false);
            	activity.startActivityForResult(intent,RequestCode.FINISH_FROM_MAINPAGER.ordinal());
            	break;
            case CHECK_IF_SHOULD_START_SIP:
            	activity.validated = activity.prefs.getBoolean("validated", false);
    			activity.lorderaPrefsSet = activity.prefs.getBoolean("forfoneprefsset", false);
    			activity.pendingValidation = activity.prefs.getBoolean("accountcreated", false);
            	// With validated, lorderaPrefsSet and pendingValidation all true, the service just
            	// starts. If the first two are true and pendingValidation is false, the account is
            	// created, then SIP starts and restarts. Anything else polls again.
            	if (activity.validated && activity.lorderaPrefsSet && activity.pendingValidation) {
    				activity.startSipService();
    			} else if (activity.validated && activity.lorderaPrefsSet && !activity.pendingValidation) {
    				SipPreferences.load(activity);
    				SipPreferences.createAccount(activity);
    				activity.startSipService();
    				try {
    					activity.sipApi.sipRestart();
    				} catch (Exception e) {
    					e.printStackTrace();
    				}	
    			} else  {
    				// Not ready yet: check again shortly
    				this.sendMessageDelayed(this.obtainMessage(UiEvent.CHECK_IF_SHOULD_START_SIP.ordinal()),500);
    			}
            	break;
            default:
                break;
        }
    }
}
