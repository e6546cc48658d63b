/*
 * Drives a phone dial pad screen: each key click plays a DTMF tone with a short vibration and
 * appends a character to the digits field, whose text watcher looks up matching contacts and shows
 * how many there are. The dial button, a tapped suggestion row, an external number left in
 * preferences, or a pending call set through setPendingCall all end by starting CallScreen with
 * the number as an extra. Lifecycle order matters: onCreate prepares the tone generator, vibrator
 * and preferences, and onCreateView builds the widgets, so only afterwards can onActivityCreated
 * and onResume write into the digits field. toneGenerator is guarded by toneLock and shared with
 * ToneStopper, which stops each tone 100 ms after it starts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.entity.KeyValue;
import com.lordera.sip.gui.activities.CallScreen;
import com.lordera.sip.gui.fragments.activities.AliasCLIIntro;
import com.lordera.sip.gui.fragments.activities.Logs;
import com.lordera.sip.service.SyncGuiHandler;
import com.lordera.sip.service.SyncService;

import java.util.ArrayList;

public final class DialPadFragment extends com.actionbarsherlock.app.SherlockFragment implements View.OnClickListener, View.OnLongClickListener {

	private static final String		TAG							= "PhoneTab";

	/**
	 * Guards creation and use of toneGenerator.
	 */
	private Object					toneLock					= new Object();
	/**
	 * Package-visible so ToneStopper can stop the tone; it stays null if construction failed, and
	 * playDtmfTone then plays nothing.
	 */
	ToneGenerator					toneGenerator				= null;
	private Vibrator				vibrator					= null;

	private static final int		TONE_STREAM					= AudioManager.STREAM_SYSTEM;
	private static final int		TONE_VOLUME					= 30;

	DialpadViews					widgets;
	/**
	 * Replaced by NumberTextWatcher on every text change longer than one character;
	 * showSuggestions builds its popup rows from this list.
	 */
	ArrayList<KeyValue>				matchingContacts;

	private static final int		REQUEST_CODE_UNUSED			= 100;
	private static final int		REQUEST_CODE_SYNC			= 101;

	private ArrayList<String[]>		letterGroups				= new ArrayList<String[]>();
	/**
	 * Delete removes a character only while this holds 10; both delete and long-press delete set
	 * it back to 10.
	 */
	private int						lastKeyPressed				= 10;
	private int						cycleIndex					= 10;
	private SuggestionPopup			suggestionPopup;
	/**
	 * Set by setPendingCall and read once in onActivityCreated together with autoDial.
	 */
	private String					pendingNumber;
	private boolean					autoDial;

	private CountDownTimer			timer;

	private Context					context;
	private Activity				activity;
	private SharedPreferences		prefs;
	private TextWatcher				numberWatcher				= new NumberTextWatcher(this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		context = activity.getApplicationContext();
		// The null check inside the lock keeps a single generator; if the platform refuses to
		// create one, the field stays null and keys only vibrate.
		synchronized (toneLock) {
			if (toneGenerator == null) {
				try {
					toneGenerator = new ToneGenerator(TONE_STREAM, TONE_VOLUME);
				} catch (RuntimeException e) {
					String message = "Exception caught while creating local tone generator: " + e;
					toneGenerator = null;
				}
			}
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Hardware volume keys then adjust the same system stream the key tones play on.
		activity.setVolumeControlStream(TONE_STREAM);
		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_phone, container, false);
		widgets = new DialpadViews(view);
		setupListeners();
		ActivityUtils.tileBackground(view.findViewById(R.id.top));
		// Restores text that onSaveInstanceState stored under "number"; empty values are skipped.
		if (savedInstanceState != null) {
			String number = savedInstanceState.getString("number");
			if (ValueChecks.hasText(number)) {
				widgets.digits.setText(number);
			}
		}

		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A pending number has three outcomes: with autoDial it is called at once; when the stored
		// notification call count is 1 (also the default when unset) it is only placed in the
		// digits field; otherwise, for example with a count of 3, the call log opens instead.
		if (autoDial && ValueChecks.hasText(pendingNumber)) {
			Intent intent = new Intent(activity, CallScreen.class);
			intent.putExtra("extra_number_outgoing_call", pendingNumber);
			startActivity(intent);
		} else {
			if (ValueChecks.hasText(pendingNumber)
				&& ValueChecks.areEqual(prefs.getInt("prefs_notification_call_count", 1), 1)) {
				widgets.digits.setText(pendingNumber);
			} else {
				if (ValueChecks.hasText(pendingNumber)) {
					startActivity(new Intent(context, Logs.class));
				}
			}
		}
		// The count is reset on every creation, even without a pending number, so the next
		// notification starts counting from zero.
		prefs.edit().putInt("prefs_notification_call_count", 0).commit();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		// Each preference value is cleared as soon as it is read, so it acts only once; a
		// missed-call number just fills the field, while an external number is also dialed.
		String number = prefs.getString("missed_call_notification_number", "");
		if (!number.equals("")) {
			prefs.edit().putString("missed_call_notification_number", "").commit();
			widgets.digits.setText(number);
		}
		String externalNumber = prefs.getString("extra_external_number", null);
		if (ValueChecks.hasText(externalNumber)) {
			prefs.edit().putString("extra_external_number", null).commit();
			widgets.digits.setText(externalNumber);
			dial(); //call
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only non-empty text is saved, matching the hasText check on restore.
		if (widgets != null && widgets.digits != null && ValueChecks.hasText(widgets.digits.getText())) {
			outState.putString("number", widgets.digits.getText().toString());
		}
	}

	private void setupListeners() {
		ViewUtil.setClickListeners(this, widgets.oneButton, widgets.twoButton, widgets.threeButton, widgets.fourButton,
			widgets.fiveButton, widgets.sixButton, widgets.sevenButton, widgets.eightButton, widgets.nineButton,
			widgets.zeroButton);
		ViewUtil.setClickListeners(
			this,
			widgets.deleteButton,
			widgets.starButton,
			widgets.poundButton,
			widgets.dialButton,
			widgets.historyButton);
		ViewUtil.setClickListeners(this, widgets.possibleNumbers);
		// Long-pressing zero inserts "+" and long-pressing delete clears the field; the null check
		// lets a layout leave out either button.
		View[] array = { widgets.zeroButton, widgets.deleteButton };
		for (View view : array) {
			if (view != null) {
				view.setOnLongClickListener(this);
			}
		}
		widgets.digits.addTextChangedListener(numberWatcher);
		registerForContextMenu(widgets.deleteButton);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		// Each digit key passes its own value to playDtmfTone, matching ToneGenerator's
		// TONE_DTMF_0 to TONE_DTMF_9; star and pound use 10 and 11, which are TONE_DTMF_S and
		// TONE_DTMF_P.
		case R.id.one:
			playDtmfTone(1);
			handleKey(1);
			break;
		case R.id.two:
			playDtmfTone(2);
			handleKey(2);
			break;
		case R.id.three:
			playDtmfTone(3);
			handleKey(3);
			break;
		case R.id.four:
			playDtmfTone(4);
			handleKey(4);
			break;
		case R.id.five:
			playDtmfTone(5);
			handleKey(5);
			break;
		case R.id.six:
			playDtmfTone(6);
			handleKey(6);
			break;
		case R.id.seven:
			playDtmfTone(7);
			handleKey(7);
			break;
		case R.id.eight:
			playDtmfTone(8);
			handleKey(8);
			break;
		case R.id.nine:
			playDtmfTone(9);
			handleKey(9);
			break;
		case R.id.star:
			playDtmfTone(10);
			handleKey(KeyEvent.KEYCODE_STAR);
			break;
		case R.id.zero:
			playDtmfTone(0);
			handleKey(0);
			break;
		case R.id.pound:
			playDtmfTone(11);
			handleKey(KeyEvent.KEYCODE_POUND);
			break;
		case R.id.deleteButton:
			handleKey(KeyEvent.KEYCODE_DEL);
			break;
		case R.id.historyButton:
			startActivity(new Intent(context, Logs.class));
			break;
		case R.id.dialButton:
			dial();
			break;
		case R.id.tvPossibleNumbers:
			showSuggestions();
			break;
		default: {
			String message = "view clicked: " + view.getId();
			// Suggestion rows have no id (View.NO_ID is -1) and get this fragment as click
			// listener from showSuggestions; the row's number and name start the call, and the
			// field is cleared first.
			if (view.getId() == -1) {
				if (view instanceof LinearLayout) {
					suggestionPopup.dismiss();
					String number = ((TextView) view.findViewById(R.id.tvNumber)).getText().toString();
					String name = ((TextView) view.findViewById(R.id.tvName)).getText().toString();
					widgets.digits.setText("");
					Intent intent = new Intent(activity, CallScreen.class);
					intent.putExtra("extra_number_outgoing_call", number);
					intent.putExtra("extra_name_outgoing_call", name);
					startActivity(intent);
				}
			}
			break;
		}
		}
	}

	private void showSuggestions() {
		// Builds a new popup anchored on the count view each time, relying on matchingContacts,
		// which the watcher fills before it makes that view visible.
		suggestionPopup = new SuggestionPopup(widgets.possibleNumbers);
		ArrayList<SuggestionItem> suggestions = new ArrayList<SuggestionItem>();
		for (KeyValue name : matchingContacts) {
			SuggestionItem suggestion = new SuggestionItem();
			suggestion.setValue(name.value);
			suggestion.setKey(name.key);
			suggestion.setIcon(getResources().getDrawable(android.R.drawable.stat_sys_phone_call));
			suggestion.setClickListener(this);
			suggestions.add(suggestion);
		}
		suggestionPopup.setItems(suggestions);
		suggestionPopup.show();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for REQUEST_CODE_SYNC starts SyncService, for a full sync
		// rather than messages only; the GUI handler is pointed at this activity first so the
		// service can report back to it.
		if (requestCode == REQUEST_CODE_SYNC && resultCode == Activity.RESULT_OK) {
			SyncGuiHandler.getInstance().setActivity(activity);
			Intent intent = new Intent(context, SyncService.class);
			intent.putExtra("sync_only_messages", false);
			activity.startService(intent);
		}
	}

	/**
	 * Every branch rebuilds the text and calls setText, which fires NumberTextWatcher each time.
	 * Digit keys pass 0 to 9, which never collide with the KeyEvent codes used for the symbols, so
	 * they reach default and are appended as decimal text, e.g. "12" plus 3 gives "123".
	 */
	private void handleKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_STAR:
			widgets.digits.setText(widgets.digits.getText() + "*");
			break;
		case KeyEvent.KEYCODE_POUND:
			widgets.digits.setText(widgets.digits.getText() + "#");
			// When the whole field equals this code after pound is appended, the field is cleared
			// and AliasCLIIntro opens in a new task, with the entry point recorded in preferences
			// first.
			if (ValueChecks.equalsIgnoreCase(widgets.digits.getText().toString(), "*#6358#")) {
				prefs.edit().putString("entering_tyntec_from", "phonetab").commit();
				widgets.digits.setText("");
				Intent intent = new Intent(context, AliasCLIIntro.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case KeyEvent.KEYCODE_DEL:
			if (lastKeyPressed == 10) {
				if (widgets.digits.getText().length() > 0) {
					// Drops the last character, so "12*" becomes "12"; an empty field is left
					// unchanged.
					widgets.digits.setText(widgets.digits.getText().subSequence(0, widgets.digits.getText().length() - 1));
				}
			}
			lastKeyPressed = 10;
			break;
		case KeyEvent.KEYCODE_PLUS:
			widgets.digits.setText(widgets.digits.getText() + "+");
			break;
		default:
			try {
				widgets.digits.setText("" + widgets.digits.getText() + keyCode);
			} catch (NullPointerException e) {
			}
		}
	}

	private void showCycleLetters(int keyCode) {
		// A different key restarts the highlight at 0; pressing the same key again advances it and
		// wraps to 0 past the end of its group, so a three-letter group highlights 0, 1, 2, 0 over
		// four presses. The highlighted letter is drawn red, the rest white.
		if (keyCode != lastKeyPressed) {
			cycleIndex = 0;
			lastKeyPressed = keyCode;
		} else {
			cycleIndex++;
			if (cycleIndex >= letterGroups.get(keyCode).length) {
				cycleIndex = 0;
			}
		}
		for (int i = 0; i < letterGroups.get(keyCode).length; i++) {
			TextView currentTextView = new TextView(context);
			currentTextView.setText(letterGroups.get(keyCode)[i]);
			if (i == cycleIndex) {
				currentTextView.setTextColor(Color.RED);
			} else {
				currentTextView.setTextColor(Color.WHITE);
			}
			currentTextView.setPadding(3, 3, 3, 3);
			widgets.possibleKeysLayout.addView(currentTextView, i);
		}
	}

	/**
	 * Checks the network first. With an empty field, the first press only fills in the latest
	 * call-log number, so a second press calls it; otherwise the field is cleared before
	 * CallScreen starts.
	 */
	public final void dial() {
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean networkAvailable = conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable();
		if (!networkAvailable) {
			try {
				new MessageDialog(activity, activity.getString(R.string.error_no_network_connection)).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (widgets.digits.length() == 0) {
			String latestNumber = CallLogDao.getLatestNumber(context);
			if (ValueChecks.hasText(latestNumber)) {
				widgets.digits.setText(latestNumber);
			}
		} else {
			String number = widgets.digits.getText().toString();
			widgets.digits.setText("");
			Intent intent = new Intent(activity, CallScreen.class);
			intent.putExtra("extra_number_outgoing_call", number);
			startActivity(intent);
		}
	}

	private static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable();
	}

	private static void noOp() {
	}

	private static void spareNoOp() {
	}

	private void playDtmfTone(int tone) {
		// The 50 ms vibration happens for every key, even in silent and vibrate modes, where the
		// tone itself is skipped.
		vibrator.vibrate(50);
		final AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		final int ringerMode = audio.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			return;
		}
		synchronized (toneLock) {
			if (toneGenerator == null) {
				String message = "playTone: mToneGenerator == null, tone: " + tone;
				return;
			}
			toneGenerator.startTone(tone);
			// ToneStopper runs on this thread's looper 100 ms later and stops the tone just
			// started.
			new Handler().postDelayed(new ToneStopper(this), 100);
		}
	}

	@Override
	public final boolean onLongClick(View view) {
		// Returning true consumes the long press on zero and delete; any other view returns false
		// so default handling continues.
		boolean handled = true;
		switch (view.getId()) {
		case R.id.zero:
			handleKey(KeyEvent.KEYCODE_PLUS);
			break;
		case R.id.deleteButton:
			lastKeyPressed = 10;
			widgets.digits.setText("");
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Only affects the screen if called before onActivityCreated runs; the values are not cleared
	 * after use.
	 */
	public final void setPendingCall(String number, boolean autoDial) {
		this.pendingNumber = number;
		this.autoDial = autoDial;
	}
}
