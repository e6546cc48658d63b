/*
 * Requests call record details from the server for records from a given begin time. loadRecords
 * runs in the background and leaves either records or error in fields. deliverRecords reads them
 * on the UI thread and posts CALLLIST_CDRS_FROM_SERVER_OK with the records. Otherwise it shows a
 * dialog with the server error when one was caught, then posts CALLLIST_CDRS_FROM_SERVER_NOK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.UserCallRecordDetails;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallRecordsServerTask extends AsyncTask<Object, Integer, Boolean>
{
	private static final String TAG = "GetPackages";
	private Activity activity;
	private Context context;
	private Handler handler;
	private ServiceException error = null;
	private UserCallRecordDetails records = null;
	/**
	 * Sent to the server as the "begin" field of the JSON request.
	 */
	private long beginTime = 0;
	
	
	@Override
	protected Boolean doInBackground(Object... params) {
		return loadRecords();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverRecords(result);		
	}
	
	public CallRecordsServerTask(Activity activity, Handler tabHandler, long startTime)
	{
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.handler = tabHandler;
		this.beginTime = startTime;
	}
	
	private Boolean loadRecords() 
	{
		try
		{
			JSONObject param = new JSONObject();
			param.put("begin", beginTime);
			this.records = ApiClient.getCallRecordDetails(context, param);
			// A null response counts as failure but leaves error null, so NOK is sent without a
			// dialog.
			if (records != null)
			{
				return true;
			}
		}
		catch (ServiceException serviceException)
		{
			String err = "Exception: " + serviceException.buildMessage();
			serviceException.printStackTrace();
			error = serviceException;
		} catch (JSONException e) {
			// A JSON failure also leaves error null, so no dialog is shown.
			e.printStackTrace();
		}
		
		return false;
	}
	
	private void deliverRecords(Boolean result)
	{
		super.onPostExecute(result);
		// With no handler, nothing is posted and no dialog is shown, even on failure.
		if (handler != null)
		{
			if (result)
			{
				handler.sendMessage(handler.obtainMessage(UiEvent.CALLLIST_CDRS_FROM_SERVER_OK.ordinal(), records));
			}
			else
			{
				if (error != null && activity != null)
				{
					try
					{
						// Any exception from showing the dialog is ignored, so the NOK message
						// below is still sent.
						new MessageDialog(activity, error.buildMessage(), false).show();
					} 
					catch (Exception e)
					{
						
					}
				}

				handler.sendMessage(handler.obtainMessage(UiEvent.CALLLIST_CDRS_FROM_SERVER_NOK.ordinal()));
			}
		}
	}
}
