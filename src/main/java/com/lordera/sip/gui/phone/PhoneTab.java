/*
 * Runs the dial pad. Each key click vibrates, plays a DTMF tone and edits the number field, and
 * the dial button or the call key starts a call through CallHelper with the bound SIP service. The
 * service is bound in onResume and unbound in onPause only while the "validated" preference is
 * true, through the host activity when StartActivity provides one. The history button pushes
 * LogsTab onto the parent PhoneGroup, and the suggestions view opens a contact popup whose rows
 * call back into onClick. onCreate may show an app-update dialog, and onActivityResult starts
 * SyncService after a successful sync request.
 */
package com.lordera.sip.gui.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.StartActivity;
import com.lordera.sip.classes.service.SyncManager;
import com.lordera.sip.classes.service.SyncService;
import com.lordera.sip.service.ISipService;
import com.lordera.sip.service.SipService;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AccountBalance;
import unnamed.CallHelper;
import unnamed.CallHistory;
import unnamed.ContactActions;
import unnamed.ContactEntry;
import unnamed.DialerViews;
import unnamed.MessagePopup;
import unnamed.SuggestionItem;
import unnamed.SuggestionPopup;
import unnamed.SyncHelper;

public class PhoneTab extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
	private static final String TAG = "PhoneTab";
	/**
	 * TONE_VOLUME is the ToneGenerator volume on its 0 to 100 scale, played on the system stream.
	 * REQUEST_CODE_SYNC is the request code that onActivityResult answers.
	 */
	private static final int DIALOG_APP_UPDATE = 1, TONE_VOLUME = 30,
			VOLUME_STREAM = AudioManager.STREAM_SYSTEM,
			UNUSED_CODE = 100, REQUEST_CODE_SYNC = 101;
	DialerViews widgets;
	SharedPreferences preferences;
	ISipService sipService;
	/**
	 * Read by showPossibleNumbers, which needs it to be non-null; no method in this class assigns
	 * it.
	 */
	Vector<ContactEntry> contacts;
	/**
	 * Replaced by a new popup each time the suggestions open; onClick dismisses the latest one
	 * when a row is picked.
	 */
	private SuggestionPopup suggestions;
	/**
	 * Guards toneGenerator in playTone.
	 */
	private Object toneLock = new Object();
	/**
	 * Built at field initialization, before onCreate, on the same stream that
	 * setVolumeControlStream selects.
	 */
	ToneGenerator toneGenerator = new ToneGenerator(VOLUME_STREAM,
			TONE_VOLUME);
	private Vibrator vibrator = null;
	/**
	 * Binding context. onCreate swaps in StartActivity.hostActivity when it exists, and bind and
	 * unbind must both use it.
	 */
	private Activity contextActivity = this;

	private ServiceConnection serviceConnection = new PhoneServiceConnection(this);

	private TextWatcher numberWatcher = new NumberTextWatcher(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_phone);

		if (StartActivity.hostActivity != null)
			this.contextActivity = StartActivity.hostActivity;

		// Create the wrapper of the main views.
		widgets = new DialerViews(this);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Redirect all other (not in call) media to a stream we control.
		setVolumeControlStream(VOLUME_STREAM);

		// Digits, the control buttons and the suggestions view all send clicks to onClick; zero
		// and delete also get long clicks.
		SyncHelper.setOnClickListeners(this, widgets.oneButton, widgets.twoButton, widgets.threeButton, widgets.fourButton,
				widgets.fiveButton, widgets.sixButton, widgets.sevenButton,
				widgets.eightButton, widgets.nineButton, widgets.zeroButton);
		SyncHelper.setOnClickListeners(this, widgets.deleteButton, widgets.starButton,
				widgets.poundButton, widgets.historyButton, widgets.dialButton);
		SyncHelper.setOnClickListeners(this, widgets.possibleNumbersView);
		widgets.zeroButton.setOnLongClickListener(this);
		widgets.deleteButton.setOnLongClickListener(this);
		widgets.numberField.addTextChangedListener(numberWatcher);
		registerForContextMenu(widgets.deleteButton);

		// Check if the app is not up to date.
		if (AccountBalance.isUpdateAvailable()) {
			// Any exception while showing the update dialog is ignored, so the rest of onCreate
			// still runs.
			try {
				showDialog(DIALOG_APP_UPDATE);
			} catch (Exception ex) {
			}
		}

		// playTone uses the vibrator without a null check, so it is fetched here and checked again
		// in onResume.
		if (vibrator == null)
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding happens only for a validated account. onPause checks the same flag, so bind and
		// unbind stay paired.
		if (preferences.getBoolean("validated", false)) {
			// Bind to the service.
			contextActivity.bindService(new Intent(this, SipService.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
		}

		if (vibrator == null)
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (preferences.getBoolean("validated", false)) {
			// Unbind the service.
			try {
				// Ignores the exception unbindService throws when the connection is not bound,
				// such as when the flag changed since onResume.
				contextActivity.unbindService(serviceConnection);
			} catch (Exception ex) {
			}
		}
	}

	private void bindViews() {
		SyncHelper.setOnClickListeners(this, widgets.oneButton, widgets.twoButton, widgets.threeButton, widgets.fourButton,
				widgets.fiveButton, widgets.sixButton, widgets.sevenButton,
				widgets.eightButton, widgets.nineButton, widgets.zeroButton);
		SyncHelper.setOnClickListeners(this, widgets.deleteButton, widgets.starButton,
				widgets.poundButton, widgets.historyButton, widgets.dialButton);
		SyncHelper.setOnClickListeners(this, widgets.possibleNumbersView);
		widgets.zeroButton.setOnLongClickListener(this);
		widgets.deleteButton.setOnLongClickListener(this);
		widgets.numberField.addTextChangedListener(numberWatcher);
		registerForContextMenu(widgets.deleteButton);
	}

	public void onClick(View v) {
		// Digits pass their own value to both playTone and handleKeyPress, and in playTone 0 to 9
		// are the ToneGenerator DTMF digit tones. Star and pound use tones 10 and 11, the DTMF
		// star and pound tones, and send their KeyEvent codes to handleKeyPress.
		switch (v.getId()) {
		case R.id.tvPossibleNumbers:
			showPossibleNumbers();
			break;
		case R.id.one:
			playTone(1);
			handleKeyPress(1);
			break;
		case R.id.two:
			playTone(2);
			handleKeyPress(2);
			break;
		case R.id.three:
			playTone(3);
			handleKeyPress(3);
			break;
		case R.id.four:
			playTone(4);
			handleKeyPress(4);
			break;
		case R.id.five:
			playTone(5);
			handleKeyPress(5);
			break;
		case R.id.six:
			playTone(6);
			handleKeyPress(6);
			break;
		case R.id.seven:
			playTone(7);
			handleKeyPress(7);
			break;
		case R.id.eight:
			playTone(8);
			handleKeyPress(8);
			break;
		case R.id.nine:
			playTone(9);
			handleKeyPress(9);
			break;
		case R.id.star:
			playTone(10);
			handleKeyPress(KeyEvent.KEYCODE_STAR);
			break;
		case R.id.zero:
			playTone(0);
			handleKeyPress(0);
			break;
		case R.id.pound:
			playTone(11);
			handleKeyPress(KeyEvent.KEYCODE_POUND);
			break;
		// Requires this activity to be hosted in PhoneGroup; the log screen is pushed onto its
		// stack under the id "LogsTab".
		case R.id.historyButton: {
			// Launch the call history screen.
			Intent intent = new Intent(getParent(), LogsTab.class);
			((PhoneGroup) getParent()).startChildActivity("LogsTab", intent);
		}
			break;
		case R.id.dialButton:
			dial();
			break;
		case R.id.deleteButton:
			handleKeyPress(KeyEvent.KEYCODE_DEL);
			break;
		default:
			// Possible number from sugestions listView was clicked.
			if (v.getId() == -1 && v instanceof LinearLayout) {
				suggestions.dismiss();
				String receiver = ((TextView) v.findViewById(R.id.tvNumber))
						.getText().toString();
				widgets.numberField.setText("");
				CallHelper.makeCall(this, sipService, receiver);
			}
			break;
		}
	}

	private void showPossibleNumbers() {
		// Each row is built from one contact with a generic call icon and this activity as its
		// listener, so a pick comes back to onClick's default case.
		suggestions = new SuggestionPopup(
				widgets.possibleNumbersView);
		ArrayList<SuggestionItem> numbers = new ArrayList<SuggestionItem>();
		for (ContactEntry contact : contacts) {
			SuggestionItem hit = new SuggestionItem();
			hit.setNumber(contact.getPhone());
			hit.setName(contact.getName());
			hit.setIcon(getResources().getDrawable(
					android.R.drawable.stat_sys_phone_call));
			hit.setOnClickListener(this);
			numbers.add(hit);
		}
		suggestions.setItems(numbers);
		suggestions.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only a successful sync request starts work: the SyncManager singleton is initialized
		// before SyncService is started with "sync_only_messages" set to false.
		if (requestCode == REQUEST_CODE_SYNC && resultCode == Activity.RESULT_OK) {
			// Call sync service.
			SyncManager.getInstance().initialize(this);

			Intent syncIntent = new Intent(this, SyncService.class);
			syncIntent.putExtra("sync_only_messages", false);
			startService(syncIntent);
		}
	}

	/**
	 * Handle dial-pad keys. The event is generated by a click on the screen.
	 */
	private void handleKeyPress(int keyCode) {
		// Control keys arrive as KeyEvent codes (STAR 17, POUND 18, DEL 67, PLUS 81), while digits
		// arrive as plain 0 to 9 and match none of those cases. Digits therefore fall to the
		// default case: pressing 7 passes 7 and appends the text "7".
		switch (keyCode) {
		case KeyEvent.KEYCODE_STAR:
			widgets.numberField.setText(widgets.numberField.getText() + "*");
			break;
		case KeyEvent.KEYCODE_POUND:
			widgets.numberField.setText(widgets.numberField.getText() + "#");
			break;
		case KeyEvent.KEYCODE_DEL:
			// Delete on an empty field does nothing; otherwise it drops the last character, so
			// "123" becomes "12".
			if (widgets.numberField.getText().length() > 0)
				widgets.numberField.setText(widgets.numberField.getText().subSequence(0,
						widgets.numberField.getText().length() - 1));
			break;
		case KeyEvent.KEYCODE_PLUS:
			widgets.numberField.setText(widgets.numberField.getText() + "+");
			break;
		default: {
			try {

				widgets.numberField.setText("" + widgets.numberField.getText() + keyCode);
			} catch (NullPointerException e) {
			}
		}
		}
	}

	/**
	 * Initiate a call.
	 * 
	 */
	private void dial() {
		// Connected means an active network exists and reports itself available; a null active
		// network counts as disconnected.
		boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null) {
			isConnected = cm.getActiveNetworkInfo().isAvailable();
		}
		// Warn the user if there is no network.
		if (!isConnected) {
			MessagePopup errorPopup = new MessagePopup(
					this, getString(R.string.error_no_network_connection), (byte) 0);
			errorPopup.show();
			return;
		}

		// An empty field is filled with the last number from history rather than dialed, so
		// pressing dial twice redials that number. A non-empty field is cleared before the call
		// starts.
		if (widgets.numberField.length() == 0) {
			widgets.numberField.setText(CallHistory.getLastNumber(this));
		} else {
			String text = widgets.numberField.getText().toString();
			widgets.numberField.setText("");
			// Start the call.
			CallHelper.makeCall(this, sipService, text);
		}
	}

	/**
	 * Vibrate and play the specified tone locally. Tones are NOT played if
	 * the device is in silent or vibrate mode. The tone is stopped after a
	 * short timeout.
	 * 
	 * @param tone
	 *            a tone code from {@link ToneGenerator}
	 */
	private void playTone(int tone) {
		// The 50 ms vibration comes first, so it happens even when the ringer mode blocks the
		// tone.
		vibrator.vibrate(50);

		// Play tone if the phone is not silenced.
		int ringerMode = ((AudioManager) getSystemService(AUDIO_SERVICE))
				.getRingerMode();
		if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
				|| (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
			return;
		} else {
			// Holding toneLock keeps the null check and startTone together.
			synchronized (toneLock) {
				if (toneGenerator == null) {
					String msg = "playTone: mToneGenerator == null, tone: "
							+ tone;
				} else {
					// Start playing the tone and stop it after a timeout.
					toneGenerator.startTone(tone);
					// new Handler() attaches to the calling thread's looper, and StopToneRunnable
					// runs there 100 ms after the tone starts.
					Handler handler = new Handler();
					handler.postDelayed(new StopToneRunnable(this), 100);
				}

			}
		}
	}

	public boolean onLongClick(View v) {
		// Returning true consumes the long click, so a long press on zero adds only "+" and not
		// also the "0" from onClick. Other views return false and get normal handling.
		boolean onLongClickSuccess = true;
		switch (v.getId()) {
		case R.id.zero: {
			handleKeyPress(KeyEvent.KEYCODE_PLUS);
		}
			break;

		case R.id.deleteButton:
			// A long press on delete clears the whole number.
			widgets.numberField.setText("");
			break;
		default:
			onLongClickSuccess = false;
			break;
		}
		return onLongClickSuccess;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menu_one = menu.add(0, 102, 0,
				getString(R.string.menu_topup));
		menu_one.setIcon(R.drawable.ic_menu_topup);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 102: {
			ContactActions.openTopup(this);
		}
			break;

		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// All key-downs are consumed; the dialer acts in onKeyUp.
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes the dialer, Menu opens the options panel directly, and the call key dials
		// just as the dial button does. Every key is reported handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PhoneTab.this.finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			getWindow().openPanel(Window.FEATURE_OPTIONS_PANEL,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		} else if (keyCode == KeyEvent.KEYCODE_CALL) {
			dial();
		}
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		// Only DIALOG_APP_UPDATE is built, and any other id yields null. The remind-later button
		// has no listener, so it just dismisses the dialog.
		switch (id) {
		case DIALOG_APP_UPDATE:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.dialog_app_update_header));
			builder.setPositiveButton(getString(R.string.dialog_market),
					new MarketClickListener(
							this));
			builder.setNegativeButton(getString(R.string.dialog_remind_later),
					null);
			dialog = builder.create();
			break;
		}
		return dialog;
	}
}
