/*
 * Fetches the purchasable package list from the server off the UI thread and delivers it to the
 * tab handler. Success posts PURCHASE_OPTIONS_OK with the options. A ServiceException posts
 * PURCHASE_OPTIONS_NOK and then shows a dialog with the server message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.PurchasePackages;

public final class PaymentOptionsTask extends AsyncTask<Object, Integer, Boolean>
{
	private final String TAG = "GetPaymentOptions";
	private ApiClient api = null;
	private Context context = null;
	private PurchasePackages options = null;
	private Handler handler = null;
	private ServiceException error = null;
	private Activity activity = null;
	
	@Override
	protected Boolean doInBackground(Object... params) 
	{
		return loadPaymentOptions();
	}
	
	@Override
	protected void onPostExecute(Boolean result) 
	{
		deliverOptions(result);		
	}
	
	public PaymentOptionsTask(Activity activity, Handler tabHandler)
	{
		this.api = new ApiClient();
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.handler = tabHandler;
	}
	
	private Boolean loadPaymentOptions() 
	{
		// Stays true unless a ServiceException is thrown. A null list therefore still counts as
		// success and is sent as the OK message's object.
		Boolean res = true;
		
		try 
		{
			options = ApiClient.getPaymentList(context);
		} 
		catch (ServiceException serviceException) 
		{
			error = serviceException;
			serviceException.toString();
			res = false;
		}
		
		return res;
	}
	
	private void deliverOptions(Boolean result) 
	{
		super.onPostExecute(result);
		if (handler != null)
		{
			if (result) 
			{
				handler.sendMessage(handler.obtainMessage(UiEvent.PURCHASE_OPTIONS_OK.ordinal(), options));
			}
			else
			{
				// res is false only when a ServiceException was stored. The activity was
				// dereferenced in the constructor, so this branch runs on every failure.
				if (error != null && activity != null)
				{
					// NOK is posted before the dialog, unlike the other server tasks, so the
					// handler hears of the failure even if the dialog throws.
					handler.sendMessage(handler.obtainMessage(UiEvent.PURCHASE_OPTIONS_NOK.ordinal()));
					try
					{
						new MessageDialog(activity, error.buildMessage(), false).show();
					} 
					catch (Exception e)
					{
						
					}
				}

			}
		}
	}
}
