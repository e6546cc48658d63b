/*
 * Stores a batch of call detail records through CdrDao in the background, then reloads the full
 * stored set and posts it to the UI handler as CALLLIST_SAVE_CDRS_OK, or as CALLLIST_SAVE_CDRS_NOK
 * when no batch was given.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.lordera.sip.entity.UserCallRecordDetailsCdr;

import java.util.ArrayList;

public final class CdrSaveTask extends AsyncTask {

    private final Activity activity;
    private ArrayList<UserCallRecordDetailsCdr> cdrs;
    private final Handler handler;

    public CdrSaveTask(Activity createActivity, Handler uiHandler, ArrayList<UserCallRecordDetailsCdr> newCdrs) {
        cdrs = null;
        activity = createActivity;
        handler = uiHandler;
        cdrs = newCdrs;
    }

    protected final Object doInBackground(Object args[]) {
        return saveCdrs();
    }

    private void sendSaveResult(ArrayList<UserCallRecordDetailsCdr> result) {
        super.onPostExecute(result);
        if (result != null) {
            handler.sendMessage(handler.obtainMessage(UiEvent.CALLLIST_SAVE_CDRS_OK.ordinal(), result));
        } else {
            handler.sendMessage(handler.obtainMessage(UiEvent.CALLLIST_SAVE_CDRS_NOK.ordinal()));
        }
    }

    private ArrayList<UserCallRecordDetailsCdr> saveCdrs() {
        // The list passed in is cleared after insertion, so the caller's own list object ends up
        // empty; the field then points at the freshly read full list. A null batch skips all work
        // and leads to the NOK message.
        if (cdrs != null) {
            CdrDao.insertAll(activity.getApplicationContext(), cdrs);
            cdrs.clear();
            cdrs = CdrDao.getAllCdrs(activity);
        }
        return cdrs;
    }

    protected final void onPostExecute(Object result) {
        sendSaveResult((ArrayList) result);
    }
}
