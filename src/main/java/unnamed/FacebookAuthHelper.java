/*
 * Keeps a Facebook session for one activity, storing the token and its expiry in the default
 * shared preferences and loading them back into the SDK object before checking validity. With a
 * valid session, login asks for the "me" profile through IdRequestListener. Otherwise it opens
 * authorization, and FacebookLoginListener saves the new token and makes the same request. The
 * activity must forward its results to handleActivityResult for authorization to finish.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

public final class FacebookAuthHelper {

	private static final String TAG = "FacebookAuth";

	public SharedPreferences preferences;
	Facebook facebook;
	AsyncFacebookRunner requests;
	Activity activity;

	/**
	 * Same object as this, read by ReauthRunnable for its new login listener.
	 */
	FacebookAuthHelper self = this;

	public FacebookAuthHelper(Activity activity) {
		this.activity = activity;
		preferences = PreferenceManager
				.getDefaultSharedPreferences(activity.getApplicationContext());
		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		requests = new AsyncFacebookRunner(facebook);
	}

	/**
	 * Verifies if there is a valid Facebook session or calls authorize to
	 * create one
	 */
	public final void login() {	

		// "invalid" and -1 mark a missing token; IdRequestListener writes them back when the
		// profile request fails, so a rejected token is not restored.
		String access_token = preferences.getString("access_token", "invalid");
		Long expires = preferences.getLong("access_expires", -1);
		
		String message = "access_token: " + access_token; 

		if (!access_token.equals("invalid") && expires != -1) 
		{
			facebook.setAccessToken(access_token);
			facebook.setAccessExpires(expires);
		}

		if (facebook.isSessionValid()) 
		{
			requests.request("me",new IdRequestListener(self));
		}else{			
			facebook.authorize(this.activity, AppState.PERMISSIONS,new FacebookLoginListener(this, facebook, requests));		
		}

	}

	public final Activity getActivity() {
		return activity;
	}

	/**
	 * Handle activity results
	 * @param requestCode requestCode
	 * @param resultCode resultCode
	 * @param data the data
	 */
	public final void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		String message = "onActivityResult: requestCode=" + requestCode
				+ " | resultCode=" + resultCode + "|data=" + data;
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Re-prompt to login
	 */
	public final void showReauthDialog() {
		
		// The dialog is opened on the UI thread because the request listener that calls this may
		// run on another thread.
		activity.runOnUiThread(new ReauthRunnable(this));
	}

	private boolean hasValidSession() {

		String access_token = preferences.getString("access_token", "invalid");
		Long expires = preferences.getLong("access_expires", -1);

		String message = "access_token: " + access_token; 

		if (!access_token.equals("invalid") && expires != -1) 
		{
			facebook.setAccessToken(access_token);
			facebook.setAccessExpires(expires);
		}

		return facebook.isSessionValid();
	}
}
