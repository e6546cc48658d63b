/*
 * Handles the reply to the "me" request: it parses the profile JSON, adds the stored token, wraps
 * it with any stored redeem code and email, and starts a RedeemCodeTask for the helper's activity.
 * When parsing reports a Facebook error, the stored token is reset and the helper reopens
 * authorization. The other failure callbacks only build a message.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

public final class IdRequestListener implements RequestListener {
	
	private static final String TAG = "IDRequestListener";

		private SharedPreferences preferences;	
		private FacebookAuthHelper helper;

	
		public IdRequestListener(FacebookAuthHelper helper) 
		{
			this.helper = helper;
			this.preferences = helper.preferences;
		}
		
		@Override
		public final void onComplete(String response, Object state) {
			try {

					JSONObject params = new JSONObject();					
	
					// Util.parseJson throws FacebookError for an error reply, which the second
					// catch below handles.
					JSONObject jsResponse = Util.parseJson(response);
					String code = preferences.getString("REDEEM_CODE", null);
					String email = preferences.getString("REDEEM_EMAIL", null);
					String token = preferences.getString("access_token", "invalid");

					String message = "Response: " + response.toString();
					message = "code: " + code;
					message = "email: " + email;
					message = "access_token: " + token;
					
					// The code and email keys are added only when stored, giving for example
					// {"code": c, "email": e, "fb": {profile fields, "access_token": t}}.
					if(code != null)
					 	params.put("code", code);
					
					if(email != null)
						params.put("email", email);

					// No task runs while the token is the "invalid" marker.
					if (token.equals("invalid"))
					{
					
						return;
						
					}else{
						
						jsResponse.put("access_token", token);
					}

					params.put("fb", jsResponse);
					
					new RedeemCodeTask(helper.getActivity(), params).execute();

			} catch (JSONException e) {
				
					String message = "JSONException: " + e.getMessage();
			
			}catch (FacebookError e) {					
				
					String message = "FacebookError: " + e.getMessage(); 
					// Writes the same markers that login checks, so the rejected token is not
					// loaded into the SDK again.
					preferences.edit().putLong("access_expires", -1).commit();
					preferences.edit().putString("access_token", "invalid").commit();
						
					helper.showReauthDialog();
			
			}
		}
		
		@Override
		public final void onIOException(IOException e, Object state) {
			
			String message = "IOException: " + e.getMessage();
		}

		@Override
		public final void onFileNotFoundException(
				FileNotFoundException e, Object state) {
			
			String message = "FileNotFoundException: "
					+ e.getMessage();
		}

		@Override
		public final void onMalformedURLException(
				MalformedURLException e, Object state) {
			
			String message = "MalformedURLException: "
					+ e.getMessage();
		}

		@Override
		public final void onFacebookError(FacebookError e, Object state) {
			
			String message = "FacebookError: " + e.getMessage();
		}
	}
