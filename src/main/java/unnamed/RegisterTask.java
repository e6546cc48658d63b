/*
 * Performs the first registration with the phone number and country code the user entered. The
 * worker thread saves the country code, calls ApiClient.registerDevice and stores the returned
 * balance. On success the UI thread saves the validated CLI and country, starts DialingCodeThread,
 * and sends FIRST_REGISTER with the registration. After either branch, FIRST_REGISTER is sent
 * again with a null object, so success delivers two messages (registration, then null) and failure
 * delivers one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.R;
import com.lordera.sip.entity.AccountSettings2;

public final class RegisterTask extends AsyncTask {
    /**
     * Package-private so that DialingCodeThread can read the context through its owner reference.
     */
    Context context;
    private Activity activity;
    private Handler handler;
    /**
     * Set on the worker thread. DialingCodeThread reads its country directly from here, so the
     * thread must not start before a successful reply.
     */
    AccountSettings2 registration;
    private String phoneNumber;
    private ServiceException error;
    private String countryCode;
    
    protected final Object doInBackground(Object ... params) {
    	 return register();
    }
    
    protected final void onPostExecute(Object result) {
			Boolean success = (Boolean)result;
	        super.onPostExecute(success);
			
		    if(success) {
		        // The CLI and country come from the server reply, not from the user input.
		        SipPreferences.setValidatedCli(context, registration.getCli());
		        SipPreferences.setCountry3Letters(context, registration.getCountry_3_letter());
		        
		        loadDialingCodes();
		
		    
			    if (handler != null) {
			            handler.sendMessage(handler.obtainMessage(UiEvent.FIRST_REGISTER.ordinal(), registration));
			    }
		    }
		
		    else {
		        try {
		        	// error is set whenever register returned false. Any exception from the dialog
		        	// is swallowed, so the null-object message below is still sent.
		        	new MessageDialog(activity, error.buildMessage()).show();
		        } catch (Exception e) {
		        }
		    }
		
        if (handler != null) {
    	   handler.sendMessage(handler.obtainMessage(UiEvent.FIRST_REGISTER.ordinal(), null));
        }
       
    } 	
	

	public RegisterTask(Activity activity, Handler handler, String phoneNumber, String countryCode) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.phoneNumber = phoneNumber;
		this.countryCode = countryCode;
		this.handler = handler;
	}

	private Boolean register() {
    	Boolean result = true;
		try {
		    // The country code is saved before the network call, so it stays stored even when
		    // registration fails.
		    SipPreferences.setClientCountryCode(context, this.countryCode);
		    String appName = context.getString(R.string.app_name);
		    String pushToken = null;
			if (ValueChecks.hasText(SipPreferences.getPushToken())) {
				pushToken = SipPreferences.getPushToken();
			}
		    // The phone number is passed exactly as the user entered it. Unlike
		    // RegisterDeviceTask, no "+" prefix is added here.
		    registration = ApiClient.registerDevice(
		    		context, 
		    		phoneNumber, 
		    		countryCode, 
		    		SipPreferences.getDeviceId2(),
		    		SipPreferences.getLanguage2(), 
		    		SipPreferences.getDeviceModel(), 
		    		"android", 
		    		SipPreferences.getOsVersion(), 
		    		pushToken, 
		    		appName, 
		    		SipPreferences.getAppVersionCode() + "");
	        // The balance is stored on the worker thread as soon as the reply arrives, before
	        // onPostExecute runs.
	        SipPreferences.setBalance(registration.getUser_credit());	
		} catch (ServiceException e) 
		{
		    result = false;
		    e.printStackTrace();
		    this.error = e;
		}
		return result;
	}

    /**
     * The thread keeps a reference to this task and reads its context and registration when it
     * runs.
     */
    private void loadDialingCodes() {
        DialingCodeThread dialingCodeThread;
        dialingCodeThread = new DialingCodeThread(this);
        dialingCodeThread.start();
    }
	
	/**
	 * Applies the same result handling as onPostExecute to an already-unboxed result.
	 */
	private void handleRegisterResult(Boolean success) {
			super.onPostExecute(success);

		    if(success) {
		        SipPreferences.setValidatedCli(context, registration.getCli());
		        SipPreferences.setCountry3Letters(context, registration.getCountry_3_letter());
		        
		        loadDialingCodes();
		
		    
			    if (handler != null) {
			            handler.sendMessage(handler.obtainMessage(UiEvent.FIRST_REGISTER.ordinal(), registration));
			    }
		    }
		
		    else {
		        try {
		        	new MessageDialog(activity, error.buildMessage()).show();
		        } catch (Exception e) {
		        }
		    }
		
        if (handler != null) {
    	   handler.sendMessage(handler.obtainMessage(UiEvent.FIRST_REGISTER.ordinal(), null));
        }
    
	}

}
