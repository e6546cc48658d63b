/*
 * Sends a JSON redemption request through ApiClient.readExternalAccount on a worker thread. On
 * success it stores the returned credit as the balance, removes the saved REDEEM_CODE and
 * REDEEM_EMAIL, and shows a toast. On failure it removes only REDEEM_CODE and shows the
 * ServiceException message in a dialog, falling back to a toast if the dialog fails.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lordera.sip.R;
import com.lordera.sip.entity.CreditInfo;

import org.json.JSONObject;

public final class RedeemCodeTask extends AsyncTask {
    private static final String TAG = "RedeemCode";
    private JSONObject request;
    private Activity activity;
    /**
     * Exactly one of result and error is set on the worker thread, depending on the outcome.
     * onPostExecute reads the one that matches the flag.
     */
    private CreditInfo result;
    private ServiceException error;

    
    
	
    protected final Object doInBackground(Object ... params) {
   	 return redeem();
    }
   
    protected final void onPostExecute(Object response) {
		Boolean success = (Boolean)response;
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

	    if (success){
			SipPreferences.setBalance(result.getUser_credit());
			// Clear values
			preferences.edit().remove("REDEEM_CODE").commit();
			preferences.edit().remove("REDEEM_EMAIL").commit();
			Toast.makeText(activity, R.string.settings_redeem_success, Toast.LENGTH_LONG).show();
	    }
	    else {
	    // On failure only the code is removed, and the saved email stays.
	    preferences.edit().remove("REDEEM_CODE").commit();
	        try {
		    	String s = "e: " + error.buildMessage();
		        // If building or showing the dialog throws, a toast shows the same error message
		        // instead.
		        new MessageDialog(activity, error.buildMessage()).show();
	        } catch (Exception e) {
		    	e.printStackTrace();
            	Toast.makeText(activity, error.buildMessage(), 4).show();
	        }
	    }
	}
    

	public RedeemCodeTask(Activity activity, JSONObject request) {
		this.request = request;
		this.activity = activity;
	}

	private Boolean redeem() {
		Boolean success = true;
		try {
			// Only ServiceException is caught. Any other exception propagates out of
			// doInBackground.
			result = ApiClient.readExternalAccount(activity, request);
		    success = true;
		} catch (ServiceException e) 
		{
		    success = false;
		    error = e;
		}
		return success;
	}

	
	private void handleRedeemResult(Boolean success) {
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

	    if (success){
		    SipPreferences.setBalance(result.getUser_credit());
			// Clear values
			preferences.edit().remove("REDEEM_CODE").commit();
			preferences.edit().remove("REDEEM_EMAIL").commit();
			Toast.makeText(activity, R.string.settings_redeem_success, Toast.LENGTH_LONG).show();
	    }
	    else {
	    	preferences.edit().remove("REDEEM_CODE").commit();
	        try {
		    	String s = "e: " + error.buildMessage();
		        new MessageDialog(activity, error.buildMessage()).show();
	        } catch (Exception e) {
		    	e.printStackTrace();
            	Toast.makeText(activity, error.buildMessage(), 4).show();
	        }
	    }
	}	
	
}
