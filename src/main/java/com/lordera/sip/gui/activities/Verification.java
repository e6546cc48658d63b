/*
 * Screen where the user types the four-digit code sent after phone validation, or asks for a
 * verification call. startResendCountdown registers an SMS receiver, marks the registration as
 * sent in shared preferences and restarts a countdown timer; onResume repeats it when that flag is
 * set, and onPause cancels the timer. Submitting a code unregisters the receiver, runs the
 * code-check task and disables the inputs until onCodeChecked re-enables them; a correct code
 * stores the validated flag and starts StartActivity. The call button starts disabled and sends
 * only once a validated number and device id are stored.
 */
package com.lordera.sip.gui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.View;
import android.view.Window;

import com.lordera.sip.R;
import com.lordera.sip.StartActivity;
import com.lordera.sip.gui.views.VerificationViews;

import java.util.HashMap;

import unnamed.SipPreferences;
import unnamed.ValidationCodeTask;
import unnamed.ActivityUtils;
import unnamed.ViewUtil;
import unnamed.ValueChecks;
import unnamed.VerificationCallTask;

/**
 * Validation Code Input screen
 */

public class Verification extends Activity implements View.OnClickListener
{
	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	protected static final String TAG = "Verification";
	SharedPreferences preferences;
	VerificationViews views;
	private CountDownTimer resendTimer;
	private Handler handler = new VerificationHandler(this);

	/**
	 * Registered in startResendCountdown and removed when a code is submitted or in onDestroy;
	 * removing a receiver that is not registered throws, which the empty catches absorb.
	 */
	BroadcastReceiver smsReceiver = new VerificationSmsReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_verification);

		views = new VerificationViews(this);

		ActivityUtils.tileBackground(views.rootLayout);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		String tmpCli = preferences.getString("tmp_cli", "");

		String validationText = ValueChecks.hasText(tmpCli) ? getString(R.string.validation_input1)+" "+tmpCli+" "+getString(R.string.validation_input2) : getString(R.string.validation_input);

		views.instructionText.setText(validationText);

		// onCreate writes registrationsent here, so the onResume that follows runs this countdown
		// start a second time, reusing the same timer object.
		startResendCountdown();
		ViewUtil.setClickListeners(this, views.enterCodeButton, views.requestCallButton);

		views.requestCallButton.setEnabled(false);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();

		boolean registrationSent = preferences.getBoolean("registrationsent", false);

		if (registrationSent)
		{
			startResendCountdown();
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();

		if (resendTimer != null)
		{
			resendTimer.cancel();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		try 
		{
			unregisterReceiver(smsReceiver);
		} 
		catch (Exception e) 
		{

		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.btEnterCode:
			// verify validation code
			Editable code = views.codeInput.getText();
			// Any length other than four does nothing, with no message to the user.
			if (code != null && code.length() == 4)
			{
				//unregister receiver
				try 
				{
					unregisterReceiver(smsReceiver);
				} 
				catch (Exception e) 
				{

				}

				//check the code
				new ValidationCodeTask(this, handler).execute(code.toString());

				//disable button and input
				views.enterCodeButton.setEnabled(false);
				views.codeInput.setEnabled(false);
				views.enterCodeButton.setBackgroundResource(R.drawable.btn_send_message_disabled);
				views.codeInput.setBackgroundResource(R.drawable.et_validation_number_gray);
			}
			break;
		case R.id.btRequestCall:

			//check whether data is already loaded, if not, do nothing
			if (ValueChecks.hasText(SipPreferences.getValidatedCli()) && ValueChecks.hasText(SipPreferences.getDeviceId2()))
			{
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("cli", SipPreferences.getValidatedCli());
				data.put("device_uid", SipPreferences.getDeviceId2());

				new VerificationCallTask(this, data).execute();

				//disable button
				views.requestCallButton.setEnabled(false);
				views.requestCallButton.setBackgroundResource(R.drawable.btn_send_message_disabled);
			}

			break;
		}
	}

	private void startResendCountdown() 
	{
		preferences.edit().putBoolean("prefs_back_to_validation", true).commit();

		//register the receiver which waits for the sms
		try 
		{
			IntentFilter filter = new IntentFilter(SMS_RECEIVED_ACTION);
			registerReceiver(smsReceiver, filter);
		} 
		catch (Exception e) 
		{

		}

		//save that the registration was sent out
		preferences.edit().putBoolean("registrationsent", true).commit();

		//reset the countdown text and start the countdown timer
		views.codeInput.requestFocus();
		String validationResend = (String) views.countdownText.getText();
		// Resets the seconds at the end of the text: a label ending in "12s" becomes one ending in
		// "60s"; a label with no such ending is left as it is.
		validationResend = validationResend.replaceAll("[0-9]{1,2}s$", "60s");
		views.countdownText.setText(validationResend);

		// Created once and later only restarted, so one timer serves the activity's lifetime and
		// onPause can cancel it through this field.
		if (resendTimer == null)
		{
			resendTimer = new VerificationCountDownTimer(this);
			resendTimer.start();
		}
		else
		{
			resendTimer.start();
		}
	}

	/**
	 * Inputs come back whatever the outcome so a wrong code can be retried, but the SMS receiver
	 * stays unregistered until startResendCountdown runs again.
	 */
	public final void onCodeChecked(boolean codeOK) 
	{
		//enable resend button and code input
		views.enterCodeButton.setEnabled(true);
		views.enterCodeButton.setBackgroundResource(R.drawable.btn_send_message_states);
		views.codeInput.setEnabled(true);
		views.codeInput.setBackgroundResource(R.drawable.et_validation_number);

		if (codeOK)
		{
			//save preferences
			preferences.edit().putBoolean("validated", true).commit();

			// start StartActivity
			Intent returnIntent = new Intent(this, StartActivity.class);
			returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(returnIntent);

			//finish this activity
			finish();
		}
	}
}
