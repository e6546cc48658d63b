/*
 * Re-registers this device with the server using values from SipPreferences, then applies the
 * flags in the server's settings reply on the UI thread. In order: a forced settings refresh
 * starts a SettingsFetchThread; a forced CLI validation either only clears the prefs-set flag or
 * wipes preferences, the app database and accounts and restarts StartActivity; a forced phonebook
 * sync clears contacts and starts SyncService. The normal path stores country and balance and
 * reports REGISTER_OK, and failure reports REGISTER_NOK. The forced field switches several of
 * these branches.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.lordera.sip.R;
import com.lordera.sip.StartActivity;
import com.lordera.sip.service.SyncService;

public final class RegisterDeviceTask extends AsyncTask {
	private Activity activity;
    private Context context;
    private Handler handler;
    /**
     * The public constructor sets this to false. When it is true, the settings refresh and
     * phonebook sync are skipped, and a forced CLI validation only clears the prefs-set flag.
     */
    private boolean forced;
    /**
     * Written on the worker thread from the server reply, and null when registration failed. The
     * success branch dereferences it, so it relies on success meaning the call returned.
     */
    private com.lordera.sip.entity.AccountSettings2 settings;
    private ServiceException error;
    /**
     * Assigned only in the phonebook-sync branch.
     */
    private android.content.SharedPreferences preferences;
    private static final String TAG = "RegisterDevice";
    
    protected final Object doInBackground(Object ... params) {
    	return registerDevice();
    }
    
    protected final void onPostExecute(Object result) {
		Boolean success = (Boolean)result;
        super.onPostExecute(success);
        
        if (success) {
			// The settings fetch runs on its own thread, so this method continues at once without
			// waiting for it.
			if (settings.isSettings_update_force() && !forced) {
			    SettingsFetchThread settingsThread = new SettingsFetchThread(activity, null, true);
			    settingsThread.start();
			} 
    	    
    	    // If we have to renew the SIP account ID
            if (settings.isCli_validation_force()) {
            	// If we should reinstall all
            	if (forced) {
                	// A forced run stops here. It sends no handler message and does not update
                	// country or balance.
                	SipPreferences.setLorderaPrefsSet(false);
        			return;
            	}
            	else {
    		   		// Clear preferences, db and accounts
    		   		PreferenceManager.getDefaultSharedPreferences(this.context).edit().clear().commit();
    		   		// The order of the reset matters: default preferences first, then every table
    		   		// of the app database, then the account table, then in-memory conversation
    		   		// state. Only after all of that is StartActivity launched.
    		   		LorderaDbHelper databaseHelper = new LorderaDbHelper(this.context, "lordera_db");
    		   		databaseHelper.clearAllTables();
    		   		AccountDatabase accountDatabase = new AccountDatabase(this.context);
    		   		// The account database is opened just for clearAccounts and closed again
    		   		// straight after.
    		   		accountDatabase.open();
    		   		accountDatabase.clearAccounts();
    		   		accountDatabase.close();
    		   		ConversationManager.releaseAll();
    		   		Intent intent = new Intent(this.context,StartActivity.class);
    				//Clear the stack
    				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				// The task returns after the restart, so the phonebook check and the preference
    				// writes below do not run against the freshly cleared preferences.
    				this.activity.startActivity(intent);
    				return;
            	}
            }
            
            // Only contacts are cleared here, not the whole database. The "phonebook_sync_force"
            // preference is set to true, and SyncService is started with sync_only_messages=false.
            if (settings.isPhonebook_sync_force() && !forced) {
            	// Remove contacts from databases and reload from phonebook
            	LorderaDbHelper contactStore = new LorderaDbHelper(context, "lordera_db");
                                			contactStore.clearContacts();
                                			preferences = PreferenceManager.getDefaultSharedPreferences(context);
                                			SharedPreferences.Editor editor = preferences.edit();
            	editor.putBoolean("phonebook_sync_force",true);
            	editor.commit();
            	// Start the service
        		Intent intent = new Intent(this.context,SyncService.class);
        		intent.putExtra("sync_only_messages",false);
        		this.activity.startService(intent);

    		}
            
    		// Update preferences with server data
	        SipPreferences.setCountry3Letters(context, settings.getCountry_3_letter());
	        SipPreferences.setBalance(settings.getUser_credit());
            // The prefs-set flag and REGISTER_OK depend on a handler. With no handler, neither is
            // written or sent.
            if (handler != null) {
                SipPreferences.setLorderaPrefsSet(true);
            	handler.sendMessage(handler.obtainMessage(UiEvent.REGISTER_OK.ordinal()));
            }
        }
        else {

	            // A dialog is shown only when both the activity and the error exist. Any exception
	            // from showing it is swallowed, so the handler message below still goes out.
	            try {
	            	if (this.activity != null && error != null) {
	                	new MessageDialog(activity, error.buildMessage(), true).show();
	            	}
	            } catch (Exception e) 
	            {
	            }
            // With a handler, failure clears the prefs-set flag, so the app treats setup as
            // incomplete, and sends REGISTER_NOK.
            if (handler != null) {
                SipPreferences.setLorderaPrefsSet(false);
            	handler.sendMessage(handler.obtainMessage(UiEvent.REGISTER_NOK.ordinal()));
            }
       }
        
    }
    
	public RegisterDeviceTask(Activity activity, Handler handler) {
		// The application context serves the database, preferences and intents. The activity is
		// kept for dialogs, the settings thread and starting activities and services.
		this.context = activity.getApplicationContext();
		this.activity = activity;
		this.handler = handler;
		this.forced = false;
	}
	
	private RegisterDeviceTask(Activity activity, Handler handler, boolean forced) {
		this.context = activity.getApplicationContext();
		this.activity = activity;
		this.handler = handler;
		this.forced = forced;
	}
	
	/**
	 * This constructor leaves handler null. A successful run then neither sets the prefs-set flag
	 * nor sends REGISTER_OK.
	 */
	private RegisterDeviceTask(Activity activity, boolean forced) {
		this.context = activity.getApplicationContext();
		this.activity = activity;
		this.forced = forced;
	}
	
	private Boolean registerDevice() {
		Boolean result = true;
		try {
			String countryCode = SipPreferences.getClientCountryCode();
			String mCLI = SipPreferences.getValidatedCli();
	        String appName = context.getString(R.string.app_name);
		    String pushToken = null;
			// The push token is sent only when it has text; otherwise null is passed.
			if (ValueChecks.hasText(SipPreferences.getPushToken())) {
				pushToken = SipPreferences.getPushToken();
			}
	        // The stored CLI gets a "+" prefix, so "441234" is sent as "+441234". The app version
	        // code becomes a string by concatenation with "".
	        settings = ApiClient.registerDevice(context, 
	        		"+" + mCLI, 
	        		countryCode, 
	        		SipPreferences.getDeviceId2(), 
	        		SipPreferences.getLanguage2(), 
	        		SipPreferences.getDeviceModel(), 
	        		"android", 
	        		SipPreferences.getOsVersion(), 
	        		pushToken, 
	        		appName, 
	        		SipPreferences.getAppVersionCode() + "");
	        result = true;
		} catch (ServiceException e) {
		    result = false;
		    e.printStackTrace();
		    error = e;
		}
		return result;
	}
	
	
	/**
	 * Applies the same reply handling as onPostExecute to an already-unboxed result.
	 */
	private void handleRegisterDeviceResult(Boolean success) {
	            super.onPostExecute(success);
	        	
		        if (success) {
					if (settings.isSettings_update_force() && !forced) {
					    SettingsFetchThread settingsThread = new SettingsFetchThread(activity, null, true);
					    settingsThread.start();
					} 
	        	    
	        	    // If we have to renew the SIP account ID
	                if (settings.isCli_validation_force()) {
	                	// If we should reinstall all
	                	if (forced) {
		                	SipPreferences.setLorderaPrefsSet(false);
	            			return;
	                	}
	                	else {
	        		   		// Clear preferences, db and accounts
	        		   		PreferenceManager.getDefaultSharedPreferences(this.context).edit().clear().commit();
	        		   		LorderaDbHelper databaseHelper = new LorderaDbHelper(this.context, "lordera_db");
	        		   		databaseHelper.clearAllTables();
	        		   		AccountDatabase accountDatabase = new AccountDatabase(this.context);
	        		   		accountDatabase.open();
	        		   		accountDatabase.clearAccounts();
	        		   		accountDatabase.close();
	        		   		ConversationManager.releaseAll();
	        		   		Intent intent = new Intent(this.context,StartActivity.class);
	        				//Clear the stack
	        				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        				this.activity.startActivity(intent);
	        				return;
	                	}
	                }
	                
	                if (settings.isPhonebook_sync_force() && !forced) {
	                	// Remove contacts from databases and reload from phonebook
	                	LorderaDbHelper contactStore = new LorderaDbHelper(context, "lordera_db");
                                    			contactStore.clearContacts();
                                    			preferences = PreferenceManager.getDefaultSharedPreferences(context);
                                    			SharedPreferences.Editor editor = preferences.edit();
	                	editor.putBoolean("phonebook_sync_force",true);
	                	editor.commit();
	                	// Start the service
                		Intent intent = new Intent(this.context,SyncService.class);
                		intent.putExtra("sync_only_messages",false);
                		this.activity.startService(intent);

            		}
	                
            		// Update preferences with server data
        	        SipPreferences.setCountry3Letters(context, settings.getCountry_3_letter());
        	        SipPreferences.setBalance(settings.getUser_credit());
	                if (handler != null) {
	                    SipPreferences.setLorderaPrefsSet(true);
	                	handler.sendMessage(handler.obtainMessage(UiEvent.REGISTER_OK.ordinal()));
	                }
	            }
	            else {
	    
		            try {
		            	if (this.activity != null && error != null) {
		                	new MessageDialog(activity, error.buildMessage(), true).show();
		            	}
		            } catch (Exception e) 
		            {
		            }
	            if (handler != null) {
	                SipPreferences.setLorderaPrefsSet(false);
	            	handler.sendMessage(handler.obtainMessage(UiEvent.REGISTER_NOK.ordinal()));
	            }
	       }
	}	
	
	
}
