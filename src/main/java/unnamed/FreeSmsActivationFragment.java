/*
 * Collects name, address and email for a free SMS alias subscription and submits them in the
 * background. onCreate picks a default email: the stored redeem email, or the account name when
 * that is blank. onCreateView builds the form and refills it from the "free_sms_user_input"
 * preferences, which onPause rewrites on every pause, so typed input survives leaving the screen.
 * Tapping the subscribe text checks the form and the stored alias CLI number, then starts
 * SubscribeAliasCliTask with the shared handler. On ALIAS_CLI_SUBSCRIBE_OK, that handler uses the
 * package-visible activity and context fields to open AliasCLIFinish.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordera.sip.R;

import java.util.HashMap;
import java.util.Map;

public final class FreeSmsActivationFragment extends com.actionbarsherlock.app.SherlockFragment implements View.OnClickListener {

	private static final String TAG = "FAliasCLIActivation";
	private EditText nameField;
	private EditText surnameField;
	private EditText streetField;
	private EditText zipField;
	private EditText cityField;
	private EditText emailField;
	private LinearLayout roundEdgeLayout;
	private SharedPreferences preferences;
	Activity activity;
	Context context;
	private String redeemEmail;
	private AccountHelper manager;
	/**
	 * Holds this fragment and is passed to the subscribe task, so task results come back through
	 * it.
	 */
	private Handler handler = new ActivationHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		context	= activity.getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// if user has redeem email stored, use this for default email
		redeemEmail = preferences.getString("REDEEM_EMAIL", null);

		// The context is set on the shared helper before its account name is read below.
		manager = AccountHelper.getInstance();
		manager.setContext(context);

		// The account name is used only when the stored redeem email has no text; the result can
		// still be blank, which onCreateView checks before prefilling.
		if (ValueChecks.isBlank(redeemEmail)) {
			redeemEmail = manager.getAccountName();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_freesmsgermany_activation, container, false);

		ActivityUtils.tileBackground(view.findViewById(R.id.svFreeSMS_act));
		TextView freeSmsSubscribe = (TextView) view.findViewById(R.id.tvFreeSMS_act);
		freeSmsSubscribe.setOnClickListener(this);

		nameField = (EditText) view.findViewById(R.id.etFreeSMS_name1);
		surnameField = (EditText) view.findViewById(R.id.etFreeSMS_name2);
		streetField = (EditText) view.findViewById(R.id.etFreeSMS_street);
		zipField = (EditText) view.findViewById(R.id.etFreeSMS_plz);
		cityField = (EditText) view.findViewById(R.id.etFreeSMS_city);
		emailField = (EditText) view.findViewById(R.id.etFreeSMS_email);
		roundEdgeLayout = (LinearLayout) view.findViewById(R.id.llFreeSMSRoundEdge);
		
		if(ValueChecks.hasText(redeemEmail)) {
			emailField.setText(redeemEmail);
		}

		// This restore runs after the email prefill, so a saved "email" entry replaces redeemEmail
		// even when it is an empty string. Each key is matched separately; unknown keys are
		// ignored, and values are cast as written by onPause.
		Map<String, ?> savedInput = activity.getSharedPreferences("free_sms_user_input", 0).getAll();
		if (!savedInput.isEmpty()) {
			for (Map.Entry<String, ?> p : savedInput.entrySet()) {
				if (p.getKey().equals("name"))
					nameField.setText((CharSequence) p.getValue());
				if (p.getKey().equals("surname"))
					surnameField.setText((CharSequence) p.getValue());
				if (p.getKey().equals("street"))
					streetField.setText((CharSequence) p.getValue());
				if (p.getKey().equals("plz"))
					zipField.setText((CharSequence) p.getValue());
				if (p.getKey().equals("city"))
					cityField.setText((CharSequence) p.getValue());
				if (p.getKey().equals("email"))
					emailField.setText((CharSequence) p.getValue());
			}
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the theme's tertiary color attribute and falls back to default_transparent when
		// the theme does not define it.
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { R.attr.ffTertiaryColor });
		int tertiaryId = a.getResourceId(0, R.color.default_transparent);
		Drawable background = getResources().getDrawable(R.drawable.shape_edge);
		// MULTIPLY tints the rounded edge shape with the resolved color before it becomes the
		// layout background.
		background.setColorFilter(getResources().getColor(tertiaryId), PorterDuff.Mode.MULTIPLY);
		roundEdgeLayout.setBackgroundDrawable(background);
	}

	@Override
	public void onClick(View view) {
		// Every value starts as "", so the view id switch can leave them unread.
		String name, surname, street, plz, city, email, cli;
		name = surname = street = plz = city = email = "";
		cli = "";
		switch (view.getId()) {
		case R.id.tvFreeSMS_act:
			name = nameField.getText().toString();
			surname = surnameField.getText().toString();
			street = streetField.getText().toString();
			plz = zipField.getText().toString();
			city = cityField.getText().toString();
			email = emailField.getText().toString();
			// The alias CLI comes from the default preferences and is "" when none is stored.
			cli = preferences.getString("alias_cli_number", "");
			boolean hasEmptyField = true;
			String text = "";
			text = getString(R.string.freesmsgermany_error_please);
			// Only exact empty strings count as missing, so a field holding just spaces passes,
			// for example a name of " ".
			if (!name.equals("") && !surname.equals("") && !street.equals("") && !plz.equals("") && !city.equals("") && !email.equals("")) {
				hasEmptyField = false;
			}
			// Any empty field shows the please-fill toast and sends nothing.
			if (hasEmptyField) {
				Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
				toast.show();
			}
			// When all fields are filled but no CLI is stored, no request is made and no message
			// is shown.
			if (!hasEmptyField && ValueChecks.hasText(cli)) {
				HashMap<String, String> values = new HashMap<String, String>();
				values.put("firstname", name);
				values.put("lastname", surname);
				values.put("street", street);
				values.put("zip", plz);
				values.put("city", city);
				values.put("email", email);
				// The CLI is normalized before sending, and the country is always "de".
				values.put("requested_cli", PhoneNumberNormalizer.normalize(cli));
				values.put("country", "de");
				// The task runs asynchronously; its outcome reaches this fragment only through
				// handler messages.
				new SubscribeAliasCliTask(activity, handler, values).execute();

			}

			break;
		default:
			break;
		}
	}

	/**
	 * commit writes synchronously, so the values are on disk before onCreateView can read them
	 * again.
	 */
	public void onPause() {
		// store the entered fields so they can be restored in onCreateView
		super.onPause();
		SharedPreferences.Editor ed = activity.getSharedPreferences("free_sms_user_input", 0).edit();
		ed.putString("name", nameField.getText().toString());
		ed.putString("surname", surnameField.getText().toString());
		ed.putString("street", streetField.getText().toString());
		ed.putString("plz", zipField.getText().toString());
		ed.putString("city", cityField.getText().toString());
		ed.putString("email", emailField.getText().toString());
		ed.commit();
	}

	/**
	 * Applies the same rule as onClick: returns true and shows the toast when any of the six
	 * values equals "".
	 */
	private boolean hasEmptyField(String name, String surname, String street, String plz, String city, String email) {
		boolean hasEmptyField = true;
		String text = "";
		text = getString(R.string.freesmsgermany_error_please);
		if (!name.equals("") && !surname.equals("") && !street.equals("") && !plz.equals("") && !city.equals("") && !email.equals("")) {
			hasEmptyField = false;
		}
		if (hasEmptyField) {
			Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toast.show();
		}
		return hasEmptyField;
	}

}
