/*
 * A dialog that asks for the email address for a code redemption and, on OK, submits the code
 * together with that email. It works through its target RedeemCodeFragment: it reads the code from
 * that fragment's code field and writes the email and code back into its fields and shared
 * preferences. Valid input is packed into a JSON object with the keys code and email and passed to
 * a RedeemCodeTask, and then the dialog removes itself.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.lordera.sip.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class RedeemEmailFragment extends SherlockDialogFragment implements View.OnClickListener {

	EditText emailInput;
	/** The target fragment, which the fragment manager hands back when it recreates the dialog. */
	RedeemCodeFragment parent;
	
	/**
	 * Needed when the framework recreates the dialog; only the one-argument form sets the target.
	 */
	public RedeemEmailFragment() {
		super();
	}

	public RedeemEmailFragment(RedeemCodeFragment redeemCodeFragment) {
		super();
		setTargetFragment(redeemCodeFragment, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes the target was set by the one-argument constructor; onCreateView and
		// onClick both dereference parent.
		parent = (RedeemCodeFragment) getTargetFragment();
		
		setStyle(STYLE_NORMAL, android.R.style.Theme_Panel);
	}

  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_redeem_email, container, false);
		
		((Button) rootView.findViewById(R.id.bOk)).setOnClickListener(this);
		
		emailInput = (EditText) rootView.findViewById(R.id.etEmail);
		if (parent.email != null) {
			emailInput.setText(parent.email);
		}
		
		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bOk:
			parent.email = emailInput.getText().toString();
			parent.code = parent.views.codeEdit.getText().toString();
			
			// Rejects an empty email, an email that AccountHelper.isEmail refuses, or an empty
			// code. The dialog stays open so the user can correct the input.
			if (parent.email.equals("")|| !parent.redeemHelper.isEmail(parent.email) || parent.code.equals("")) {
				Toast.makeText(parent.appContext, parent.activity.getText(R.string.settings_redeem_empty_email), Toast.LENGTH_SHORT).show();
			} else {
				try {
					parent.prefs.edit().putString("REDEEM_CODE", parent.code).commit();
					parent.prefs.edit().putString("REDEEM_EMAIL", parent.email).commit();
					
					JSONObject json = new JSONObject();
					json.put("code", parent.code);
					json.put("email", parent.email);	
					
					RedeemCodeTask redeemCodeTask = new RedeemCodeTask(parent.activity, json);
					redeemCodeTask.execute();
				} catch (JSONException e) {
				}
				// Removal runs even when building the JSON throws, so the dialog closes every time
				// the input passes the check.
				getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
			}
			break;
		}
	}
}
