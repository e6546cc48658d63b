/*
 * Lets the user enter a redeem code and send it either by email or through a Facebook login. Code
 * and email are kept in default shared preferences under REDEEM_CODE and REDEEM_EMAIL. They are
 * reloaded in onCreateView and again in onResume, and when no email is stored AccountHelper
 * supplies the account name. The email button opens RedeemEmailFragment, which reads and writes
 * this fragment's package-visible fields directly. The Facebook button starts a FacebookAuthHelper
 * login, and its activity result comes back through onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.lordera.sip.R;

public final class RedeemCodeFragment extends SherlockFragment implements View.OnClickListener {
	private static final String TAG = "FRedeemCode";

	RedeemCodeViews views;
	AccountHelper redeemHelper;

	Context appContext;
	Activity activity;
	/**
	 * Starts from preferences or the account name; RedeemEmailFragment overwrites it with what the
	 * user typed.
	 */
	String email;
	String code;

	SharedPreferences prefs;
	/**
	 * A new instance is created on each Facebook click, and onActivityResult forwards results to
	 * the latest one.
	 */
	private FacebookAuthHelper redeemTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = getActivity();
		appContext = activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_redeemcode, container, false);
		
		views = new RedeemCodeViews(rootView);
		
		ViewUtil.setClickListeners(this, views.emailButton, views.facebookButton);
		ActivityUtils.tileBackground(rootView.findViewById(R.id.top));
		
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

		email = prefs.getString("REDEEM_EMAIL", null);
		redeemHelper = AccountHelper.getInstance();
		redeemHelper.setContext(appContext);
		
		if (email == null) {
			email = redeemHelper.getAccountName();
		}
		code = prefs.getString("REDEEM_CODE", null);
		
		// A stored code without text clears the field instead of leaving any earlier text in it.
		if (ValueChecks.hasText(code)) {
			views.codeEdit.setText(code);
		} else {
			views.codeEdit.setText("");
		}
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		email = prefs.getString("REDEEM_EMAIL", null);
		if (email == null) {
			email = redeemHelper.getAccountName();
		}
		
		code = prefs.getString("REDEEM_CODE", null);
		
		// Unlike onCreateView, a null code here leaves the field's current text as it is.
		if (code != null) {
			views.codeEdit.setText(code);
		}
	}

	@Override
	public void onClick(View v) {
		Toast toast;
		// Both buttons share the same empty-input toast; it is built up front but shown only when
		// the code field is empty.
		CharSequence toastText = getText(R.string.settings_redeem_empty_input);
		final int duration = Toast.LENGTH_SHORT;
		toast = Toast.makeText(appContext, toastText, duration);
		
		switch(v.getId()){
		case R.id.bEmail:
			if (views.codeEdit.length()>0){
				// The dialog gets this fragment as its target, so it can read the code field and
				// write email and code back here.
				RedeemEmailFragment emailDialog = new RedeemEmailFragment(this);
				getFragmentManager().beginTransaction().add(emailDialog, "EmailFragment").commit();
			} else {
				toast.show();
			}
			break;
		case R.id.bFacebook:
			code = views.codeEdit.getText().toString();
			if (code.length() > 0) {
				// Both values are saved before the login starts; the email saved is whatever is
				// currently held, such as the account name.
				prefs.edit().putString("REDEEM_CODE", code).commit();
				prefs.edit().putString("REDEEM_EMAIL", email).commit();
				
        redeemTask = new FacebookAuthHelper(activity);
        redeemTask.login();
			} else {
				toast.show();
			}
			break;
		}
	}

	public FacebookAuthHelper getRedeemTask() {
		return redeemTask;
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		// Results without data are dropped; any other result goes to the helper created by the
		// most recent Facebook click.
		if (data != null) {
			String msg = "onActivityResult: requestCode=" + requestCode + " | resultCode=" + responseCode + "|data=" + data.toString();
			
			redeemTask.handleActivityResult(requestCode, responseCode, data);
		}
	}
}
