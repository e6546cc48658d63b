/*
 * Subscribes an alias caller ID through ApiClient in the background and reports the result on the
 * UI thread as ALIAS_CLI_SUBSCRIBE_OK or ALIAS_CLI_SUBSCRIBE_NOK. When the failure comes from the
 * API, its error text is first shown in a MessageDialog over the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.HashMap;

public final class SubscribeAliasCliTask extends AsyncTask {

	private static final String TAG = "SubscribeAliasCLI";
	private Activity activity;
	private Handler handler;
	private Context context;
	private ServiceException apiError;
	private HashMap<String, String> params;

	public SubscribeAliasCliTask(Activity createActivity, Handler uiHandler,
			HashMap<String, String> parameters) {
		activity = createActivity;
		handler = uiHandler;
		context = createActivity.getApplicationContext();
		params = parameters;
	}

	protected final Object doInBackground(Object args[]) {
		return subscribeAlias();
	}

	/**
	 * Only ServiceException is caught and turned into false, with the error kept; any other
	 * exception is not handled here.
	 */
	private Boolean subscribeAlias() {
		boolean subscribed = false;
		try {
			ApiClient.subscribeAliasCli(context, params);
			subscribed = true;
		} catch (ServiceException ex) {
			apiError = ex;
		}
		return Boolean.valueOf(subscribed);
	}

	private void onSubscribed(Boolean subscribed) {
		if (handler != null)
			if (subscribed) {
				handler.sendMessage(handler.obtainMessage(
						UiEvent.ALIAS_CLI_SUBSCRIBE_OK.ordinal()));
			} else {
				if (activity != null && apiError != null) {
					try {
						new MessageDialog(activity,
								apiError.buildMessage(),
								Boolean.valueOf(false)).show();
					} catch (Exception ex) {
						ex.printStackTrace();
						String err = (new StringBuilder("error: "))
								.append(apiError.buildMessage()).toString();
					}
				}
				handler.sendMessage(handler.obtainMessage(
						UiEvent.ALIAS_CLI_SUBSCRIBE_NOK.ordinal()));
			}
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean subscribed = (Boolean) result;
		// With no handler, nothing happens at all, not even the error dialog.
		if (null != handler) {

			if (subscribed) {
				handler.sendMessage(handler.obtainMessage(
						UiEvent.ALIAS_CLI_SUBSCRIBE_OK.ordinal()));
			} else {
				// The dialog needs both an activity reference and a recorded API error; if showing
				// it throws, the failure is printed and the NOK message is still sent.
				if (activity != null && apiError != null) {
					try {
						new MessageDialog(activity,
								apiError.buildMessage(),
								Boolean.valueOf(false)).show();
					} catch (Exception ex) {
						ex.printStackTrace();
						String err = (new StringBuilder("error: "))
								.append(apiError.buildMessage()).toString();
					}
				}
				handler.sendMessage(handler.obtainMessage(
						UiEvent.ALIAS_CLI_SUBSCRIBE_NOK.ordinal()));
			}
		}
	}
}
