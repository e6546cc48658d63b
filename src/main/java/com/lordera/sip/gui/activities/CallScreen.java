/*
 * onCreate wires the screen's helpers: a receiver for call, media and SAS broadcasts, a binding to
 * SipService, a CallScreenHandler, a proximity controller around the ScreenLocker, and a
 * CallScreenCallTimer. The package-private fields (sipService, calls, serviceBound,
 * ignoreBroadcasts, finishing) are left for those helpers to read and set, and they call back into
 * prepareCall, updateCalls and updateMedia. updateCalls derives callActive from the call states.
 * Once a placed call has no live session left, callEnded saves the log and schedules the close.
 */
package com.lordera.sip.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.widgets.ScreenLocker;
import com.lordera.sipstack.api.ISipService;
import com.lordera.sipstack.api.SipCallSession;
import com.lordera.sipstack.service.SipService;

import java.util.Timer;

import unnamed.ActivityUtils;
import unnamed.CallLogSaveTask;
import unnamed.ProximityCallback;
import unnamed.ProximityController;
import unnamed.ValueChecks;

/**
 * Outgoing call screen: shows the dialled name and number and the call state, dials through the SIP
 * service 1.5 s after it opens and ends the call on hang-up. When the call is over it saves the
 * history entry with its cost (CallLogSaveTask) and closes itself.
 */
public class CallScreen extends Activity implements ProximityCallback, View.OnClickListener {

	static String TAG = "CallScreen";

	/** Outgoing, as CallLogAdapter shows it. */
	private static final int CALL_MODE_OUTGOING = 1;

	/**
	 * How long the ended state stays on screen before CallScreenFinishTask runs.
	 */
	private static final long FINISH_DELAY_MS = 2000L;

	ISipService sipService;
	SipCallSession[] calls;
	String dialedNumber;
	boolean ignoreBroadcasts = false;
	Handler handler;
	SharedPreferences preferences;
	boolean serviceBound = false;
	boolean finishing = false;

	private boolean callPlaced = false;
	private boolean callActive = false;
	private TextView stateView;
	private Button hangupButton;
	private Button mediaButton;
	private ProximityController proximity;
	private CallScreenReceiver receiver;
	private CallScreenServiceConnection connection;
	private Timer finishTimer;
	private CallScreenCallTimer callTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		// Everything except digits, +, * and # is removed; for example, "+49 (30) 123-4" becomes
		// "+49301234". A missing extra makes getStringExtra return null, and this line then
		// throws.
		dialedNumber = getIntent().getStringExtra("extra_number_outgoing_call").replaceAll("[^0-9+*#]", "");
		String name = getIntent().getStringExtra("extra_name_outgoing_call");
		setContentView(R.layout.activity_call_screen);
		((TextView) findViewById(R.id.tvCallName)).setText(ValueChecks.hasText(name) ? name : dialedNumber);
		((TextView) findViewById(R.id.tvCallNumber)).setText(dialedNumber);
		stateView = (TextView) findViewById(R.id.tvCallState);
		hangupButton = (Button) findViewById(R.id.btHangup);
		mediaButton = (Button) findViewById(R.id.btCallMedia);
		hangupButton.setOnClickListener(this);
		mediaButton.setOnClickListener(this);
		// Stays disabled until updateMedia sees both a bound service and a live call.
		mediaButton.setEnabled(false);

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		handler = new CallScreenHandler(this);
		proximity = new ProximityController(this, this, (ScreenLocker) findViewById(R.id.screenLocker));
		proximity.start();

		receiver = new CallScreenReceiver(this);
		IntentFilter filter = new IntentFilter("com.lordera.sipstack.service.CALL_CHANGED");
		filter.addAction("com.lordera.sipstack.service.MEDIA_CHANGED");
		filter.addAction("com.lordera.sipstack.service.SHOW_SAS");
		registerReceiver(receiver, filter);
		connection = new CallScreenServiceConnection(this);
		bindService(new Intent(this, SipService.class), connection, BIND_AUTO_CREATE);
		callTimer = new CallScreenCallTimer(this);
		callTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Undoes each registration made in onCreate; the finish timer exists only if callEnded
		// ran.
		unregisterReceiver(receiver);
		unbindService(connection);
		proximity.stop();
		callTimer.cancel();
		if (finishTimer != null) {
			finishTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back never simply leaves: it hangs up a live call, or closes the screen as the hang-up
		// button does.
		hangUp();
	}

	@Override
	public void onClick(View view) {
		if (view == hangupButton) {
			hangUp();
		} else if (view == mediaButton) {
			startActivity(new Intent(this, CallScreenMediaControl.class));
		}
	}

	/** Ends the call on the stack; the call state broadcast then closes the screen. */
	private void hangUp() {
		try {
			// With no service or no live call, or when the remote call throws, control falls
			// through and the screen closes at once.
			if (sipService != null && callActive) {
				sipService.hangup();
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		callTimer.cancel();
		finish();
	}

	/** Called just before the number is dialled. */
	void prepareCall() {
		callPlaced = true;
		stateView.setText(R.string.call_state_calling);
	}

	/** The calls changed: shows the state, and ends the screen once the placed call is over. */
	void updateCalls() {
		// callActive is rebuilt from scratch on each update: any call not in STATE_NULL or
		// STATE_DISCONNECTED counts, so one live call among ended ones keeps it true.
		callActive = false;
		if (calls != null) {
			for (SipCallSession call : calls) {
				if (call.getCallState() != SipCallSession.STATE_NULL
						&& call.getCallState() != SipCallSession.STATE_DISCONNECTED) {
					callActive = true;
				}
			}
		}
		// Runs after callActive is set, because isActive returns that value.
		proximity.updateProximityState();
		// callPlaced stops an update that arrives before dialling from ending the screen, and
		// finishing lets callEnded run only once.
		if (!callActive && callPlaced && calls != null && !finishing) {
			callEnded();
		}
		updateMedia();
	}

	/** The media controls are there while a call is up. */
	void updateMedia() {
		mediaButton.setEnabled(serviceBound && callActive);
	}

	private void callEnded() {
		// Set first, so an update arriving before the finish task cannot start a second end.
		finishing = true;
		ignoreBroadcasts = true;
		stateView.setText(R.string.call_state_ended);
		hangupButton.setEnabled(false);
		// Saved as outgoing with the cleaned number; the application context outlives this
		// activity.
		new CallLogSaveTask(getApplicationContext(), CALL_MODE_OUTGOING, dialedNumber).execute();
		finishTimer = new Timer();
		finishTimer.schedule(new CallScreenFinishTask(this), FINISH_DELAY_MS);
	}

	/** Proximity tracking went on or off; the lock view itself keeps touches away. */
	@Override
	public void setActive(boolean active) {
	}

	/** The proximity is watched while a call is up. */
	@Override
	public boolean isActive() {
		return callActive;
	}
}
