/*
 * Reads the user's credit from the server off the UI thread, then on the UI thread records the
 * outcome in SipPreferences. On success it sets the prefs flag and the balance; on failure it only
 * clears the flag. Afterwards it posts GET_CREDIT_INFO_OK or GET_CREDIT_INFO_NOK when a handler
 * was given.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.CreditInfo;

public final class CreditInfoTask extends AsyncTask<Object, Integer, Boolean>
{
    private static final String TAG = "GetCreditInfo";
	private Context context = null;
	private Handler handler;
	private CreditInfo creditInfo;
	
	@Override
	protected Boolean doInBackground(Object... params) {
		 return loadCredit();		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverCredit(result);
	}
	
	 /**
	  * Without a handler, the task only updates SipPreferences.
	  */
	 public CreditInfoTask(Context context)
	 {
		 this.context = context;
	 }
	 
	 public CreditInfoTask(Context context, Handler h) 
	 {
		 this.context = context;
		 this.handler = h;
	 }
	 
	 private Boolean loadCredit()
	 {
		 try
	     {
			 // creditInfo is assigned only when the call returns. deliverCredit reads it only on
			 // success, so it is never read unset.
			 creditInfo = ApiClient.readUserCredit(context);
			 
			 return true;
	     }
	     catch (ServiceException serviceException)
	     {
	          serviceException.printStackTrace();
	     }
		 
		 return false;
	 }
	 
	 private void deliverCredit(Boolean success)
	 {
		if (success)
		{
             SipPreferences.setLorderaPrefsSet(true);
			 SipPreferences.setBalance(creditInfo.getUser_credit());
			 if (this.handler != null)
			 {
				 handler.sendMessage(handler.obtainMessage(UiEvent.GET_CREDIT_INFO_OK.ordinal()));
			 }
		}
		else
		{
             // A failure clears the flag and leaves the stored balance unchanged.
             SipPreferences.setLorderaPrefsSet(false);
    		 if (this.handler != null)
    		 {
    			 handler.sendMessage(handler.obtainMessage(UiEvent.GET_CREDIT_INFO_NOK.ordinal()));
    		 }
		}
	 }
}
