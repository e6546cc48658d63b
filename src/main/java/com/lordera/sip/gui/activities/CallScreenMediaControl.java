/*
 * Binds SipService twice, once plainly and once with the configuration stub's descriptor as the
 * action, and registers for call changes. The connection and receiver helpers receive this
 * activity and can set the package-private service fields. The volume bar drives STREAM_VOICE_CALL
 * directly, and its max and starting value come from AudioManager. Each user change restarts a
 * single close timer.
 */
package com.lordera.sip.gui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

import com.lordera.sip.R;
import com.lordera.sipstack.api.ConfigServiceStub;
import com.lordera.sipstack.api.ISipConfigurationService;
import com.lordera.sipstack.api.ISipService;
import com.lordera.sipstack.service.SipService;

import java.util.Timer;

import unnamed.ActivityUtils;

/**
 * In-call media control: the call volume, usable once the SIP and configuration services are
 * bound. It closes when no call is active any more, or a few seconds after its last use.
 */
public class CallScreenMediaControl extends Activity implements SeekBar.OnSeekBarChangeListener {

	private static final long CLOSE_DELAY_MS = 5000L;

	ISipService sipService;
	ISipConfigurationService configService;

	private SeekBar volumeBar;
	private AudioManager audioManager;
	private CallStateReceiver receiver;
	private SipServiceConnection sipConnection;
	private ConfigServiceConnection configConnection;
	private Timer closeTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_media_control);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeBar = (SeekBar) findViewById(R.id.sbCallVolume);
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
		volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		// Disabled until checkServicesReady finds both services present.
		volumeBar.setEnabled(false);
		volumeBar.setOnSeekBarChangeListener(this);

		receiver = new CallStateReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.lordera.sipstack.service.CALL_CHANGED"));
		sipConnection = new SipServiceConnection(this);
		bindService(new Intent(this, SipService.class), sipConnection, BIND_AUTO_CREATE);
		configConnection = new ConfigServiceConnection(this);
		// Same service class as above, but with the descriptor action and its own connection, so
		// each binding is tracked and unbound separately.
		bindService(new Intent(ConfigServiceStub.DESCRIPTOR).setClass(this, SipService.class), configConnection, BIND_AUTO_CREATE);
		// The countdown starts at once, so a screen nobody touches closes after CLOSE_DELAY_MS.
		scheduleClose();
	}

	@Override
	protected void onDestroy() {
		// closeTimer is never null here, because onCreate always schedules it.
		closeTimer.cancel();
		unregisterReceiver(receiver);
		unbindService(sipConnection);
		unbindService(configConnection);
		super.onDestroy();
	}

	/** The controls are enabled once both services are there. */
	void checkServicesReady() {
		volumeBar.setEnabled(sipService != null && configService != null);
	}

	private void scheduleClose() {
		// The old timer is cancelled before it is replaced; otherwise the first timer would still
		// close the screen early.
		if (closeTimer != null) {
			closeTimer.cancel();
		}
		closeTimer = new Timer();
		closeTimer.schedule(new CallScreenMediaControlFinishTask(this), CLOSE_DELAY_MS);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags change the volume; setProgress from code leaves the stream and the timer
		// alone. Flags 0 asks for no system volume UI.
		if (fromUser) {
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
			scheduleClose();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
