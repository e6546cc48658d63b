/*
 * Asks the server to unsubscribe an alias CLI off the UI thread and reports the outcome to a
 * Handler. unsubscribe passes the constructor's parameter map to ApiClient.unsubscribeAliasCli and
 * keeps any ServiceException in a field. onPostExecute forwards the result to deliverResult. On
 * failure it shows the error in a dialog over the activity, then sends ALIAS_CLI_UNSUBSCRIBE_NOK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.HashMap;

public final class UnsubscribeAliasTask
    extends AsyncTask
{
    private static final String TAG = "UnsubscribeAliasCLI";
    private HashMap<String, String> aliasParams;
    private Activity activity;
    private ServiceException error;
    private Context appContext;
    private Handler handler;

    protected Boolean doInBackground(Object[] args) {
        Boolean result = Boolean.valueOf(unsubscribe());
        return result;
    }

    protected void onPostExecute(Object _result) {
        Boolean result = (Boolean) _result;
        deliverResult(result);
    }

    public UnsubscribeAliasTask(Activity activity, Handler handler, HashMap<String, String> aliasParams) {
        this.activity = activity;
        this.handler = handler;
        // activity must be non-null, since its application context is taken here and used for the
        // request.
        appContext = activity.getApplicationContext();
        this.aliasParams = aliasParams;
    }

    private Boolean unsubscribe() {
        try {
            ApiClient.unsubscribeAliasCli(appContext, aliasParams);
        } catch (ServiceException e2) {
            error = e2;
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
    }

    private void deliverResult(Boolean result) {

        // With a null handler nothing is sent and no dialog is shown either.
        if (handler != null) {
            if (result.booleanValue()) {
                handler.sendMessage(handler.obtainMessage(UiEvent.ALIAS_CLI_UNSUBSCRIBE_OK.ordinal()));
            } else {
                // show error details in a dialog to the user:
                if (activity != null && error != null) {
                    try{
                        new MessageDialog(activity, error.buildMessage(), Boolean.valueOf(false)).show();
                    } catch (Exception e) {
                        // A dialog that fails to show is printed, and the NOK message below is
                        // still sent.
                        e.printStackTrace();
                        String _s = new StringBuilder().append("error: ").append(error.buildMessage()).toString();
                    }
                }
                handler.sendMessage(handler.obtainMessage(UiEvent.ALIAS_CLI_UNSUBSCRIBE_NOK.ordinal()));
            }
        }
    }
}
