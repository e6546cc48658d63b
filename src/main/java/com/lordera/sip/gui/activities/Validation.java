package com.lordera.sip.gui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.lordera.sip.R;
import com.lordera.sip.StartActivity;
import com.lordera.sip.entity.AccountSettings2;
import com.lordera.sip.entity.CountryCode;
import com.lordera.sip.gui.views.ValidationViews;

import java.util.ArrayList;

import unnamed.ActivityResultCode;
import unnamed.ActivityUtils;
import unnamed.CountryAdapter;
import unnamed.CountryListTask;
import unnamed.DialCodesTask;
import unnamed.UiEvent;
import unnamed.ValueChecks;
import unnamed.ViewUtil;

public class Validation extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
	private static final String TAG = "Validation";
	ValidationViews views;
	private SharedPreferences preferences;

	String dialCode = "";
	private CountryAdapter countryAdapter;
	boolean isBusy = false;
	TelephonyManager telephonyManager = null;
	boolean numberValid = true;

	ProgressDialog progressDialog = null;

	/**
	 * Passed to the background tasks so their results come back to this activity.
	 */
	Handler handler = new ValidationHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_validation);
			ActivityUtils.tileBackground(findViewById(R.id.llTop));

			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			views = new ValidationViews(this);

			new CountryListTask(handler, this, telephonyManager).execute(); //load country list

			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// Verification sets "registrationsent" when it starts waiting for the SMS. If it is
			// already set, the user goes straight back to Verification.
			boolean registrationSent = preferences.getBoolean("registrationsent", false);
			String tmpCli = preferences.getString("tmp_cli", "");

			views.countrySpinner.setClickable(false); //won't be clickable until the countries list is loaded

			ViewUtil.showSoftInput2(this, views.okButton); //put cursor in order to show keyboard (but not on the number input field but on the OK button)

			if (ValueChecks.hasText(tmpCli)) // number was saved before the verification activity
			{
				views.phoneNumberInput.setText(tmpCli);
			}
			else // no number saved, so user never proceeded to the verification step
			{
				numberValid = false;
			}

			if (registrationSent) // save and continue when the registration was already sent out when trying to phone verf
			{
				saveAndContinue();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		boolean registrationSent = preferences.getBoolean("registrationsent", false);
		if (!registrationSent) // open the keyboard and cursor to input the phone number (only if registration was not sent out yet to trying phone verf)
		{
			views.countrySpinner.requestFocus();
			ViewUtil.showSoftInput2(this, views.phoneNumberInput);
		}

		// Runs on every resume, so controls disabled by an earlier OK press are usable again. It
		// also brings up the keyboard on the number field.
		setInputEnabled(true);
	}

	@Override
	public void onBackPressed() 
	{
		// The result is the FINISH_APP ordinal, not one of the standard result codes.
		setResult(ActivityResultCode.FINISH_APP.ordinal());
		finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> av, View v, int position, long id) 
	{
		// dialCode is replaced even when the new country has none, which blocks OK and saving.
		dialCode = countryAdapter.getCountry(position).getDialcode();

		if (ValueChecks.hasText(dialCode))
		{
			views.dialCodeLabel.setText("+" + dialCode);
		}

		//get current cli
		String phone = views.phoneNumberInput.getText().toString();
		if (ValueChecks.hasText(phone) && ValueChecks.hasText(dialCode))
		{
			// Drops a leading "+<dialCode>" so only the local part stays. For example,
			// "+4915112345" with dial code 49 becomes "15112345". If nothing would remain, the
			// field is left as typed.
			String stripped = phone.replaceFirst("^\\+" + dialCode, "");
			if (ValueChecks.hasText(stripped))
			{
				views.phoneNumberInput.setText("" + stripped);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> av) 
	{

	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.btOK:
			// Both a number and a dial code are required. Inputs stay disabled while DialCodesTask
			// runs, so OK cannot start a second task.
			if (ValueChecks.hasText(views.phoneNumberInput.getText().toString()) && ValueChecks.hasText(dialCode))
			{
				setInputEnabled(false);
				new DialCodesTask(this, handler, dialCode).execute();
			}
			else
			{
				setInputEnabled(true);
			}
			break;
		}
	}

	void showSendingDialog() 
	{
		try
		{
			String cli = views.phoneNumberInput.getText().toString();
			progressDialog = new ProgressDialog(this, R.style.NewDialog);
			// The title shows the full international number. For example, dial code 44 and number
			// 7700 give "+447700".
			progressDialog.setTitle(getString(R.string.dialog_sending_sms_to)+": \n+"+dialCode+cli);
			progressDialog.setMessage(getString(R.string.dialog_wait));
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIcon(R.drawable.tab_message);
			progressDialog.show();
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * The number was declined in the check dialog: it is given back for editing.
	 */
	final void handleSendingDialog()
	{
		setInputEnabled(true);
	}

	final void dismissSendingDialog() 
	{
		// Nothing to cancel if the dialog was never created.
		if (progressDialog != null)
		{
			progressDialog.cancel();
		}
	}

	/**
	 * Each control and its background are switched together so their look always matches whether
	 * they are usable.
	 */
	final void setInputEnabled(boolean enabled) 
	{
		if (enabled)
		{
			views.okButton.setBackgroundResource(R.drawable.btn_send_message_states);
			views.numberContainer.setBackgroundResource(R.drawable.et_validation_number);
			views.countrySpinner.setEnabled(true);
			views.phoneNumberInput.setEnabled(true);
			views.okButton.setEnabled(true);

			//open the keyboard and cursor (only on the number input field)
			ViewUtil.showSoftInput2(this, views.phoneNumberInput);
		}
		else
		{
			views.okButton.setBackgroundResource(R.drawable.btn_send_message_disabled);
			views.numberContainer.setBackgroundResource(R.drawable.et_validation_number_gray);
			views.countrySpinner.setEnabled(false);
			views.phoneNumberInput.setEnabled(false);
			views.okButton.setEnabled(false);

			//remove the keyboard (on the number input field)
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(views.phoneNumberInput.getWindowToken(), 0);
		}
	}

	/**
	 * Initializes the list of countries to populate the premade dropdown menu
	 *
	 */
	public final void setCountryList(ArrayList<CountryCode> countries) 
	{
		countryAdapter = new CountryAdapter(this, countries);
		views.countrySpinner.setAdapter(countryAdapter);
		views.countrySpinner.setOnItemSelectedListener(this);
		views.countrySpinner.setClickable(true);
		// Restores the country saved by saveAndContinue. The spinner only moves if that dial code
		// is in the loaded list.
		dialCode = preferences.getString("tmp_country_code", "");
		int pos = -1;
		//find the current country in the list (if possible)
		for (CountryCode country : countries)
		{
			String current = country.getDialcode();
			if (ValueChecks.equalsIgnoreCase(current, dialCode))
			{
				pos = countries.indexOf(country);
				break;
			}
		}

		if (ValueChecks.hasText(dialCode) && pos != -1)
		{
			views.countrySpinner.setSelection(pos);
			views.dialCodeLabel.setText("+"+dialCode);
		}
	}

	void loadPhoneNumber()
	{
		//assign the phone number from telephonyManager
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (ValueChecks.hasText(telephonyManager.getLine1Number()))
		{
			String cli = telephonyManager.getLine1Number();;

			if (ValueChecks.hasText(dialCode))
			{
				String str_trim = cli.replaceFirst("^\\+" + dialCode, "");
				if (ValueChecks.hasText(str_trim))
				{
					views.phoneNumberInput.setText(""+str_trim);
				}
				else
				{
					views.phoneNumberInput.setText(""+str_trim);
				}
			}
			else
			{
				views.phoneNumberInput.setText(""+cli);
			}
		}
	}

	/**
	 * Continues to the verification when CLI validation is forced, otherwise skips it
	 *
	 */
	public final void onValidationInfo(AccountSettings2 settings) 
	{
		// Null settings are treated like validation not being forced, so validation is skipped.
		if (settings != null && settings.isCli_validation_force())
		{
			// Verification is started before the update message is posted and the dialog is
			// dismissed.
			saveAndContinue();

			handler.sendEmptyMessage(UiEvent.DEVICE_UPDATE_START.ordinal());
			dismissSendingDialog();
		}
		else
		{
			handler.sendEmptyMessage(UiEvent.VALIDATION_SKIP.ordinal());
		}
	}

	private void saveAndContinue()
	{
		Editable text = views.phoneNumberInput.getText();
		// The number and country code are stored only together and only when a dial code exists.
		// Verification is opened either way.
		if (text != null && ValueChecks.hasText(dialCode))
		{
			preferences.edit().putString("tmp_cli", text.toString()).commit();
			preferences.edit().putString("tmp_country_code", dialCode).commit();
		}

		Intent intent = new Intent(Validation.this, Verification.class);
		startActivity(intent);
	}

	public final void finishValidation(boolean validationSkip)
	{
		if (validationSkip)
		{
			//save preferences
			SharedPreferences.Editor editor = preferences.edit();
			// This is the same "validated" key that Verification sets, so both paths end at
			// StartActivity.
			editor.putBoolean("validated", true);
			editor.commit();

			// start StartActivity
			Intent returnIntent = new Intent(Validation.this, StartActivity.class);
			returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(returnIntent);

			//finish this activity
			finish();
		}
	}
}
