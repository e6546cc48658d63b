/*
 * Reads every call detail record stored in the local database off the UI thread and reports the
 * outcome to the handler. A returned list is sent with CALLLIST_CDRS_FROM_DB_OK; a null result
 * sends CALLLIST_CDRS_FROM_DB_NOK.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.UserCallRecordDetailsCdr;

import java.util.ArrayList;

public final class CallRecordsDbTask extends AsyncTask<Object, Integer, ArrayList<UserCallRecordDetailsCdr>> {
	private final Activity activity;
	private final Handler handler;
	
	@Override
	protected ArrayList<UserCallRecordDetailsCdr> doInBackground(Object... params) {
		return loadCdrs();
	}
	
	@Override
	protected void onPostExecute(ArrayList<UserCallRecordDetailsCdr> result) {
		deliverCdrs(result);		
	}

	public CallRecordsDbTask(Activity activity, Handler tabHandler) {
		this.activity = activity;
		this.handler = tabHandler;
	}
	
	private ArrayList<UserCallRecordDetailsCdr> loadCdrs() {
		// Runs on the background thread through doInBackground. The activity serves as the
		// database context.
		return	CdrDao.getAllCdrs(activity);
	}
		
	private void deliverCdrs(ArrayList<UserCallRecordDetailsCdr> result) {
		super.onPostExecute(result);
		// Only null counts as failure. An empty list is still delivered as OK.
		if (result != null) {
			handler.sendMessage(handler.obtainMessage(UiEvent.CALLLIST_CDRS_FROM_DB_OK.ordinal(), result));
		}
		else {
			handler.sendMessage(handler.obtainMessage(UiEvent.CALLLIST_CDRS_FROM_DB_NOK.ordinal()));
		}	
	}
}
