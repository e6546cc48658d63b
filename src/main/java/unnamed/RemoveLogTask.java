/*
 * Deletes one call-log entry from the database on a worker thread. On the UI thread it removes the
 * entry from HistoryCache and from the given adapter and refreshes the adapter. Nothing in memory
 * changes unless the database reported at least one deleted row.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

public final class RemoveLogTask extends AsyncTask {
	private com.lordera.sip.entity.CallLogEntry logEntry = null;
	private Context context = null;
	private CallLogAdapter adapter = null;
    private static final String TAG = "RemoveLog";

	    
	protected final Object doInBackground(Object ... params) {
		    return removeLog();
	    }
	   
    protected final void onPostExecute(Object result) {
			Boolean success = (Boolean)result;
		    if (success) {
		    	// The cache is updated before the adapter, and notifyDataSetChanged comes last so
		    	// the list redraws without the entry.
		    	HistoryCache.removeHistoryEntry(logEntry);
		    	adapter.removeItem(logEntry);
		    	adapter.notifyDataSetChanged();
		    }
	    }
	    
		public RemoveLogTask(Context context, com.lordera.sip.entity.CallLogEntry logEntry, CallLogAdapter adapter) {
			this.context = context;
			this.logEntry = logEntry;
			this.adapter = adapter;
		}
	
		private Boolean removeLog() {
			
			// All three of adapter, entry and context are required. If any is null the task
			// reports failure without touching the database.
			if (adapter != null && logEntry != null && context != null) {
				int cont;
				try {
					// An exception counts as zero rows deleted. For example, a count of 1 gives
					// true, while 0 gives false and leaves the cache and adapter as they were.
					cont = CallLogDao.deleteHistory(context, logEntry);
				} catch (Exception e) {
			    	cont = 0;
				}
				
				return (cont > 0);

			}
			else {
				return false;
			}
		}	

	
	
	private void handleRemoveResult(Boolean response) {
			if(response) {
		    	HistoryCache.removeHistoryEntry(logEntry);
		    	adapter.removeItem(logEntry);
		    	adapter.notifyDataSetChanged();
			}
	}
	
	
	
}
