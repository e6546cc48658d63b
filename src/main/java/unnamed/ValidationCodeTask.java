/*
 * Sends a validation code to the server off the UI thread, stores the returned account password
 * and reports the outcome to a Handler. requestValidation calls ApiClient.validateDevice, saves
 * the password through SipPreferences and keeps any ServiceException for onPostExecute. On
 * failure, onPostExecute shows the error in a dialog, falling back to a toast, then sends
 * VALIDATION_CODE with the Boolean result. The two-argument constructor sets silentMode and the
 * one with an extra byte clears it. Only a non-silent run starts a SettingsFetchThread when the
 * server asks for a forced settings update.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.lordera.sip.entity.AccountSettings;

public final class ValidationCodeTask
    extends AsyncTask
{
    private Activity activity;
    private Context context;
    private Handler handler;
    private ServiceException lastError;
    private boolean silentMode;

    protected Boolean doInBackground(Object[] args) {
        // args[0] must be the validation code as a String.
        Boolean result = Boolean.valueOf(requestValidation((String) args[0]));
        return result;
    }

    protected void onPostExecute(Object _result) {

        Boolean result = (Boolean)_result;
        super.onPostExecute(result);

        if (!result.booleanValue())
            try {
                new MessageDialog(activity, lastError
                    .buildMessage()).show();
            } catch (Exception e) {
                // If the dialog throws, a toast with the same text is shown instead, but only when
                // an activity is present.
                if (activity != null)
                    Toast.makeText(activity, lastError.buildMessage(), 4).show();
            }

        // The handler message goes out on both outcomes, carrying the Boolean result as its
        // object.
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(UiEvent.VALIDATION_CODE.ordinal(), result));
    }

    public ValidationCodeTask(Activity activity, Handler handler) {
        this.activity = activity;
        // activity must be non-null, since its application context is taken here.
        context = activity.getApplicationContext();
        this.handler = handler;
        silentMode = true;
    }

    /**
     * byte0 is never read; choosing this constructor is what turns silent mode off.
     */
    public ValidationCodeTask(Activity activity, Handler handler, byte byte0) {
        this.activity = activity;
        context = activity.getApplicationContext();
        this.handler = handler;
        silentMode = false;
    }

    private Boolean requestValidation(String... params) {
        try {
            String code = params[0];
            // A ServiceException from the server lands in lastError and turns into false; other
            // exceptions are not caught here.
            AccountSettings settings = ApiClient.validateDevice(context, code);

            if (settings.isSettings_update_force() && !silentMode)
                (new SettingsFetchThread(context, null, false)).start();

            SipPreferences.setAccountPass(context, settings.getPassword());
            String _s = (new StringBuilder()).append("PASSWORD: ").append(settings.getPassword()).toString();
            return Boolean.valueOf(true);
        } catch (ServiceException e2) {
            e2.printStackTrace();
            lastError = e2;
            return Boolean.valueOf(false);
        }
    }

    /**
     * Repeats the steps of onPostExecute for a result that is already a Boolean.
     */
    private void deliverResult(Boolean result) {
        super.onPostExecute(result);

        if (!result.booleanValue())
            try {
                new MessageDialog(activity, lastError
                    .buildMessage()).show();
            } catch (Exception e) {
                if (activity != null)
                    Toast.makeText(activity, lastError.buildMessage(), 4).show();
            }

        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(UiEvent.VALIDATION_CODE.ordinal(), result));
        }
    }
}
