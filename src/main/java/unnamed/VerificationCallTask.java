/*
 * Asks the server through ApiClient to place a verification call with the given parameters, on a
 * background thread. Success is silent; on a ServiceException, the error text is shown in a
 * MessageDialog over the activity, and other exceptions are not caught.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

public final class VerificationCallTask extends AsyncTask {

    private static final String TAG = "RequestVerificationCall";
    private Activity activity;
    private Context context;
    private ServiceException error;
    private HashMap<String, String> params;

    /**
     * createActivity must be non-null because its application context is read here; the activity
     * itself is kept only for the error dialog.
     */
    public VerificationCallTask(Activity createActivity, HashMap<String, String> parameters) {
        activity = createActivity;
        context = createActivity.getApplicationContext();
        params = parameters;
    }

    protected final Object doInBackground(Object args[]) {
        return sendVerification();
    }

    private void showResult(Boolean result) {
        // A dialog needs a failed result, an activity reference and a recorded error; a dialog
        // that cannot be shown is only printed.
        if (!result.booleanValue() && activity != null && error != null) {
            try {
                new MessageDialog(activity, error.buildMessage(), Boolean.valueOf(false)).show();
            } catch (Exception ex) {
                ex.printStackTrace();
                String err = (new StringBuilder("error: ")).append(error.buildMessage()).toString();
            }
        }
    }

    private Boolean sendVerification() {
        boolean result = false;
        try {
            ApiClient.requestVerificationCall(context, params);
            result = true;
        } catch (ServiceException ex) {
            error = ex;
        }
        return Boolean.valueOf(result);
    }

    protected final void onPostExecute(Object result) {
        showResult((Boolean) result);
    }
}
