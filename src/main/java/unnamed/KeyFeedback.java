/*
 * Gives key-press feedback as a short tone from a ToneGenerator and/or a brief vibration, chosen
 * by the user preferences and by the ringer mode. initialize reads the preferences, creates or
 * frees the tone generator, timer and vibrator, and captures the ringer mode; playTone acts only
 * on what initialize prepared, and release frees the tone resources. toneLock guards the generator
 * and timer, and ToneStopTask takes the same lock on the timer thread to stop each tone about 100
 * ms after it starts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.lordera.sipstack.utils.PreferenceReader;

import java.util.Timer;

/**
 * Play DTMF tones and vibrate the phone, according to user settings.
 */
public final class KeyFeedback {

    /**
     * Length of each vibration pulse in milliseconds.
     */
    private static final int VIBRATE_MS = 50;

    /**
     * Volume passed to ToneGenerator, on its 0 to 100 scale.
     */
    private static final int TONE_VOLUME = 45;
    /**
     * Delay before the scheduled ToneStopTask stops a started tone.
     */
    private static final int TONE_DURATION_MS = 100;

    /**
     * Package-visible so ToneStopTask can stop the tone; access it under toneLock.
     */
    ToneGenerator toneGenerator = null;
    private boolean skipVolumeControl;
    private int streamType;
    /**
     * Lock shared with ToneStopTask, so a stop cannot run while the generator is being started,
     * released or replaced.
     */
    Object toneLock = new Object();
    private Vibrator vibrator = null;
    private Timer toneTimer = null;
    /**
     * Snapshot of the ringer mode taken at the end of initialize. Until then it is 0, which is
     * RINGER_MODE_SILENT, so playTone gives no feedback.
     */
    private int ringerMode;
    private Activity activity;
    private boolean dialPressTone = false;
    private boolean vibrateOnPress = false;
    private PreferenceReader preferences;

    /**
     * Volume control starts disabled, so initialize skips setVolumeControlStream; tones go to the
     * voice call stream.
     */
    public KeyFeedback(Activity activity) {
        this.activity = activity;
        this.skipVolumeControl = true;
        this.streamType = AudioManager.STREAM_VOICE_CALL;

        preferences = new PreferenceReader(activity);
    }

    /**
     * Re-reads the preferences on each call. An existing timer and tone generator are kept while the
     * dial tone stays on; turning it off releases them.
     */
    public final void initialize() {

        dialPressTone = preferences.getDialPressTone();
        vibrateOnPress = preferences.getDialPressVibrate();

        // Timer and generator are created lazily under the lock. If the ToneGenerator constructor
        // throws, the generator stays null and playTone simply plays no tone.
        if (dialPressTone) {
            synchronized (toneLock) {
                if (toneTimer == null) {
                    toneTimer = new Timer();
                }
                if (toneGenerator == null) {
                    try {
                        toneGenerator = new ToneGenerator(streamType, TONE_VOLUME);
                        if (!skipVolumeControl){
                            activity.setVolumeControlStream(streamType);
                        }
                    } catch (RuntimeException e) {
                        toneGenerator = null;
                    }
                }
            }
        } else {
            // Turning tones off frees the generator and cancels the timer, which drops any stop
            // tasks still pending.
            release();
            toneTimer = null;
            toneGenerator = null;
        }

        if (vibrateOnPress) {
            if (vibrator == null) {
                vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            }
        } else {
            vibrator = null;
        }

        // The ringer mode is read here rather than on each key press, so a later change only
        // applies after the next initialize.
        AudioManager audioManager = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        ringerMode = audioManager.getRingerMode();
    }

    public final void release() {

        synchronized (toneLock) {
            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }
            if (toneTimer != null) {
                toneTimer.cancel();
                toneTimer.purge();
                toneTimer = null;
            }
        }
    }

    /**
     * Feedback as a result of a key having just been pressed - either a tone or haptic feedback,
     *     depending on user settings.
     * @param toneToneGenerate The tone to play during feedback.
     */
    public final void playTone(int toneToneGenerate) {
        
        // Silent mode gives nothing, vibrate mode gives only vibration, and normal mode gives
        // vibration and tone per the settings; any other value matches no case and gives nothing.
        switch(ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                // No feedback when silent
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                if (vibrateOnPress) {
                    vibrator.vibrate(VIBRATE_MS);
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Play feedback
                if (vibrateOnPress) {
                    vibrator.vibrate(VIBRATE_MS);
                }
                if (dialPressTone){
                    // If the generator is null because creation failed or it was released, return
                    // before starting a tone or scheduling a stop.
                    synchronized (toneLock) {
                        if (toneGenerator == null) {
                            return;
                        }
                        toneGenerator.startTone(toneToneGenerate);
                        ToneStopTask stopper = new ToneStopTask(this);
                        toneTimer.schedule(stopper, TONE_DURATION_MS);
                    }
                }
                break;
        }
    }

    /**
     * Vibrate if enabled, unless the phone is in silent mode.
     */
    private void vibrate() {
        if (vibrateOnPress && ringerMode != AudioManager.RINGER_MODE_SILENT) {
            vibrator.vibrate(VIBRATE_MS);
        }
    }
}
