/*
 * Shows eight SIP account settings from SipPreferences in text fields, keeping a snapshot of each
 * loaded value, and lets the host write back only the fields the user changed. onCreate stores the
 * activity, onCreateView inflates the layout and fills both the fields and the snapshots, and
 * saveChanges compares each field with its snapshot and reports whether anything was written.
 * saveChanges needs onCreateView to have run first, because it reads the edit fields and the
 * snapshot values that onCreateView sets.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.lordera.sip.R;

public final class EditAccountSettingsFragment extends com.actionbarsherlock.app.SherlockFragment {

	protected static final String TAG = "FEditAccountSettings";

	/**
	 * Set in onCreate and null before it; it is used both as the context for every SipPreferences
	 * setter and for the window call in onCreateView.
	 */
	private Activity activity;
	
	private View rootView;
	
	private EditText userNameEdit;
	private EditText passwordEdit;
	private EditText sipServerEdit;
	private EditText sipProxyEdit;
	private EditText sipRealmEdit;
	private EditText interfaceServerEdit;
	private EditText phonebookServerEdit;
	private EditText stunServerEdit;

	/**
	 * Values as loaded from SipPreferences, used as the baseline in saveChanges. saveChanges never
	 * updates them after a write, so calling it twice without reloading rewrites the same changed
	 * fields again and returns true again.
	 */
	private String savedUserName;
	private String savedPassword;
	private String savedSipServer;
	private String savedSipProxy;
	private String savedSipRealm;
	private String savedInterfaceServer;
	private String savedPhonebookServer;
	private String savedStunServer;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.activity_edit_account_settings, container, false);

		ActivityUtils.tileBackground(rootView.findViewById(R.id.top));
	
		userNameEdit = (EditText) rootView.findViewById(R.id.eUserName);
		// The field text and its snapshot both come from the same getter, so an untouched field
		// matches its snapshot in saveChanges.
		userNameEdit.setText(SipPreferences.getValidatedCli());
		savedUserName = SipPreferences.getValidatedCli();
		
		passwordEdit = (EditText) rootView.findViewById(R.id.ePassword);
		passwordEdit.setText(SipPreferences.getAccountPass());
		savedPassword = SipPreferences.getAccountPass();
		
		sipServerEdit = (EditText) rootView.findViewById(R.id.eSipServer);
		sipServerEdit.setText(SipPreferences.getAccountServer());
		savedSipServer = SipPreferences.getAccountServer();
		
		sipProxyEdit = (EditText) rootView.findViewById(R.id.eSipProxy);
		sipProxyEdit.setText(SipPreferences.getSipProxy());
		savedSipProxy = SipPreferences.getSipProxy();
		
		sipRealmEdit = (EditText) rootView.findViewById(R.id.eSipRealm);
		sipRealmEdit.setText(SipPreferences.getSipRealm());
		savedSipRealm = SipPreferences.getSipRealm();
		
		interfaceServerEdit = (EditText) rootView.findViewById(R.id.eInterfaceServer);
		interfaceServerEdit.setText(SipPreferences.getMessageServer());
		savedInterfaceServer = SipPreferences.getMessageServer();
		
		phonebookServerEdit = (EditText) rootView.findViewById(R.id.ePhonebookServer);
		phonebookServerEdit.setText(SipPreferences.getPhonebookServer());
		savedPhonebookServer = SipPreferences.getPhonebookServer();
		
		stunServerEdit = (EditText) rootView.findViewById(R.id.eStunServer);
		stunServerEdit.setText(SipPreferences.getStunServer());
		savedStunServer = SipPreferences.getStunServer();

		// Keeps the soft keyboard hidden when the screen opens, even though an EditText may take
		// focus.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		return rootView;
	}

	/**
	 * Returns true if at least one setting was written, so the caller can tell whether the account
	 * needs to be set up again. Example: if only the proxy changes from "a" to "b", only
	 * setSipProxy(activity, "b") runs, and the method returns true. Each check uses
	 * ValueChecks.equalsTrimmed, but a changed value is stored as the raw field text.
	 */
	public final boolean saveChanges() {
		boolean needsRestore = false;

		if (!ValueChecks.equalsTrimmed(userNameEdit.getText().toString(), savedUserName)) {
			SipPreferences.setValidatedCli(activity, userNameEdit.getText().toString());
			needsRestore = true;
		}

		if (!ValueChecks.equalsTrimmed(passwordEdit.getText().toString(), savedPassword)) {
			SipPreferences.setAccountPass(activity, passwordEdit.getText().toString());
			needsRestore = true;
		}

		if (!ValueChecks.equalsTrimmed(sipServerEdit.getText().toString(), savedSipServer)) {
			SipPreferences.setAccountServer(activity, sipServerEdit.getText().toString());
			needsRestore = true;
		}

		if (!ValueChecks.equalsTrimmed(sipProxyEdit.getText().toString(), savedSipProxy)) {
			SipPreferences.setSipProxy(activity, sipProxyEdit.getText().toString());
			needsRestore = true;
		}

		if (!ValueChecks.equalsTrimmed(sipRealmEdit.getText().toString(), savedSipRealm)) {
			SipPreferences.setSipRealm(activity, sipRealmEdit.getText().toString());
			needsRestore = true;
		}

		if (!ValueChecks.equalsTrimmed(interfaceServerEdit.getText().toString(), savedInterfaceServer)) {
			SipPreferences.setMessageServer(activity, interfaceServerEdit.getText().toString());
			needsRestore = true;
		}

		if (!ValueChecks.equalsTrimmed(phonebookServerEdit.getText().toString(), savedPhonebookServer)) {
			SipPreferences.setPhonebookServer(activity, phonebookServerEdit.getText().toString());
			needsRestore = true;
		}

		// The STUN field is checked differently from the others: null is mapped to "" on both
		// sides and then compared with plain equals instead of equalsTrimmed.
		String saveStunServer = stunServerEdit.getText().toString();
		if (saveStunServer == null) {
			saveStunServer = "";
		}
		// This also overwrites the snapshot field itself. Example: a null snapshot and an empty
		// field both become "", so nothing is written.
		if (savedStunServer == null) {
			savedStunServer = "";
		}
		if (!saveStunServer.equals(savedStunServer)) {
			SipPreferences.setStunServer(activity, stunServerEdit.getText().toString());
			needsRestore = true;
		}

		return needsRestore;
	}

	/**
	 * Repeats the loading done in onCreateView for an already inflated rootView: it finds the
	 * views again and refreshes every snapshot, so a later saveChanges compares against the
	 * current preferences.
	 */
	private void loadSettings() {
		userNameEdit = (EditText) rootView.findViewById(R.id.eUserName);
		userNameEdit.setText(SipPreferences.getValidatedCli());
		savedUserName = SipPreferences.getValidatedCli();
		
		passwordEdit = (EditText) rootView.findViewById(R.id.ePassword);
		passwordEdit.setText(SipPreferences.getAccountPass());
		savedPassword = SipPreferences.getAccountPass();
		
		sipServerEdit = (EditText) rootView.findViewById(R.id.eSipServer);
		sipServerEdit.setText(SipPreferences.getAccountServer());
		savedSipServer = SipPreferences.getAccountServer();
		
		sipProxyEdit = (EditText) rootView.findViewById(R.id.eSipProxy);
		sipProxyEdit.setText(SipPreferences.getSipProxy());
		savedSipProxy = SipPreferences.getSipProxy();
		
		sipRealmEdit = (EditText) rootView.findViewById(R.id.eSipRealm);
		sipRealmEdit.setText(SipPreferences.getSipRealm());
		savedSipRealm = SipPreferences.getSipRealm();
		
		interfaceServerEdit = (EditText) rootView.findViewById(R.id.eInterfaceServer);
		interfaceServerEdit.setText(SipPreferences.getMessageServer());
		savedInterfaceServer = SipPreferences.getMessageServer();
		
		phonebookServerEdit = (EditText) rootView.findViewById(R.id.ePhonebookServer);
		phonebookServerEdit.setText(SipPreferences.getPhonebookServer());
		savedPhonebookServer = SipPreferences.getPhonebookServer();
		
		stunServerEdit = (EditText) rootView.findViewById(R.id.eStunServer);
		stunServerEdit.setText(SipPreferences.getStunServer());
		savedStunServer = SipPreferences.getStunServer();
	}

}
