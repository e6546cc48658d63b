/*
 * Fetches the user's subscribed packages from the server off the UI thread. It then hides the wait
 * layout and posts PACKAGES_OK with the packages, or shows the server error dialog and posts
 * PACKAGES_NOK. loadPackages leaves either packages or error in fields, and deliverPackages reads
 * them on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.lordera.sip.entity.UserSubscribedPackagesInfo;

public final class SubscribedPackagesTask extends AsyncTask<Object, Integer, Boolean>
{
	private static final String TAG = "GetPackages";
	private Activity activity;
	private Context context;
	private Handler handler;
	/**
	 * Its waitLayout is hidden after every run, so a non-null views object must be passed in.
	 */
	private PackagesEmptyViews view;
	private ServiceException error = null;
	private UserSubscribedPackagesInfo packages = null;
	
	
	@Override
	protected Boolean doInBackground(Object... params) {
		return loadPackages();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverPackages(result);		
	}
	
	public SubscribedPackagesTask(Activity activity, PackagesEmptyViews views, Handler tabHandler)
	{
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.view = views;
		this.handler = tabHandler;
	}
	
	private Boolean loadPackages() 
	{
		try 
		{
			packages = ApiClient.getSubscribedPackages(this.context);
			// A null response counts as failure without an error, so NOK is posted with no dialog.
			if (packages != null)
			{
				return true;
			}
		} 
		catch (ServiceException serviceException) 
		{
			String err = "Exception: " + serviceException.buildMessage();
			serviceException.printStackTrace();
			error = serviceException;
		}
		
		return false;
	}
	
	private void deliverPackages(Boolean result) 
	{
		super.onPostExecute(result);
		// Hidden before the handler check, so the wait indicator goes away even when no handler
		// was given.
		view.waitLayout.setVisibility(View.GONE);
		if (handler != null)
		{
			if (result) 
			{
				handler.sendMessage(handler.obtainMessage(UiEvent.PACKAGES_OK.ordinal(), packages));
			}
			else
			{
				if (error != null && activity != null)
				{
					try
					{
						// Shown only when a ServiceException was caught. Any exception from
						// showing it is ignored, so NOK below is still posted.
						new MessageDialog(activity, error.buildMessage(), false).show();
					} 
					catch (Exception e)
					{
						
					}
				}

				handler.sendMessage(handler.obtainMessage(UiEvent.PACKAGES_NOK.ordinal()));
			}
		}
	}
}
