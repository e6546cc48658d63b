/*
 * Receives the outcome of the Facebook authorization dialog. On success it copies the SDK's token
 * and expiry into the helper's shared preferences, so a later login can restore them without a
 * dialog, and then asks for the "me" profile. Errors only build a message, and cancel does
 * nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

public final class FacebookLoginListener implements DialogListener {
	
	private static final String TAG = "LoginDialogListener";

	private SharedPreferences preferences;
	private Facebook facebook;
	private FacebookAuthHelper helper;
	private AsyncFacebookRunner requests;

	
	public FacebookLoginListener(FacebookAuthHelper helper,Facebook facebook, AsyncFacebookRunner requests) {
		this.helper = helper;
		this.facebook = facebook;
		this.requests = requests;
		this.preferences = helper.preferences;
	}

	@Override
	public final void onComplete(Bundle data) {

		String access_token = facebook.getAccessToken();
		long access_expires = facebook.getAccessExpires();
		
		String message = "AccessToken: " + access_token; 
		message = "AccessExpires: " + access_expires;

		// Expiry and token go under the same keys that login reads.
		preferences.edit().putLong("access_expires",access_expires).commit();
		preferences.edit().putString("access_token", access_token).commit();
		
		// Marks first authorization done and clears the flag that ReauthRunnable sets to true when
		// it reopens the dialog.
		preferences.edit().putBoolean("fb_first_auth_done", true).commit();
		preferences.edit().putBoolean("fb_reauth_dialog_shown", false).commit();
		
		requests.request("me",new IdRequestListener(helper));
	}

	@Override
	public final void onFacebookError(FacebookError e) {
		
		String message = "FacebookError: " + e.getMessage();
	}

	@Override
	public final void onError(DialogError e) {
		
		String message = "Error: " + e.getMessage();
	}

	@Override
	public final void onCancel() {
	}
}
