/*
 * Clears the stored call history on a worker thread through CallLogDao, then on the UI thread
 * empties HistoryCache and the shared history adapter. The UI step runs only when the database
 * clear did not throw, and any exception from that step is swallowed.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

public final class ClearDatabaseTask extends AsyncTask {
	private Context context = null;
    
    protected final Object doInBackground(Object ... params) {
    	return clearDatabase();
    }
    
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean)result;
        if (success) {
			try {
				HistoryCache.clearHistory();
                ConversationManager.getHistoryAdapter().clear();
                ConversationManager.getHistoryAdapter().notifyDataSetChanged();
			} catch (Exception e) {
			}
	    }
    }
	
	public ClearDatabaseTask(Context context) {
		this.context = context;
	}
	
	private Boolean clearDatabase() {
		    // Starts true and becomes false only when CallLogDao throws, so the boxed result is
		    // never null and the cast in onPostExecute can unbox it.
		    boolean result = true;
		    
            try {
				CallLogDao.clearHistory(context);
			} catch (Exception e) {
				result = false;
			}
		    return result;
		}



 private static void handleClearResult(Boolean success) {
        if (success) {
			try {
				HistoryCache.clearHistory();
                ConversationManager.getHistoryAdapter().clear();
                ConversationManager.getHistoryAdapter().notifyDataSetChanged();
			} catch (Exception e) {
			}
	    }
 }
	

}
