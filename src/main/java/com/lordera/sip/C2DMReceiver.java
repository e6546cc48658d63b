package com.lordera.sip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lordera.sip.utils.notification.Notifier;
import com.google.android.c2dm.C2DMBaseReceiver;

import unnamed.SipPreferences;
import unnamed.UnknownNumberLogTask;
import unnamed.ValueChecks;

/**
 * Push receiver. The "sound" extra separates incoming-call pushes from text pushes, and a text
 * push carries the phone number in parentheses inside its "alert" text.
 */
public class C2DMReceiver extends C2DMBaseReceiver {

	public C2DMReceiver() {
		super("push-sender@mail.example");
	}

	@Override
	public final void a() {
		// nothing to do
	}

	@Override
	public final void b() {
		// nothing to do
	}

	@Override
	protected final void a(Context context, Intent intent) {
		/*	
		 * 	sound will also be used to transmit call_id.
		 * 	Differentiate between the two types here.
		 */
		String message = intent.getStringExtra("alert");
		String callId = intent.getStringExtra("sound");
		
		// initialize sharedprefs
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// A "sound" value starting with "call" means an incoming call; every other value is
		// handled as a message or missed-call notice.
		if (!callId.startsWith("call")) {
			
			Notifier notifier = Notifier.getInstance();
			
			// if message is not empty
			if (ValueChecks.hasText(message)) {
			
				// Any exception while parsing drops the push silently. This includes substring
				// failing when ")" comes before "(".
				try {
					/*
					 * 	decide if it's a message or a call,
					 * 	the number is enclosed in brackets
					 */
					int startindex = message.indexOf("(") + 1;
					int endindex = message.indexOf(")");
					// indexOf returns -1 when "(" is missing, which makes startindex 0. Example:
					// "Missed call from (+4930123)" yields "+4930123".
					if(startindex > 0 && endindex > 0) {
						// extract the number
						final String phoneNumber = message.substring(startindex, endindex);

						if (phoneNumber != null && !phoneNumber.equals("")) {

                        // The sender phrase is matched in five languages. A message notice is
                        // always shown, as kind 4, whether or not the app is running.
                        if(message.contains("Nachricht von") || message.contains("Message received from")
                                || message.contains("Messaggio di") || message.contains("Mensaje de")
                                || message.contains("Message de")) {

								// contains "Nachricht von" then it must be a message (could also be a missed call not yet registered from the app)
								// from the app just a missed call can be sent or a message. The not-yet-received missed call
								// will be registered once the app started.
								String logMessage = "Received message notification" + phoneNumber;

								// no need to check for missed messages at the app as they're never registered

								// show notification any way
								notifier.show(context, message, 4, phoneNumber);

							}else if(message.contains("Missed call from") || message.contains("Verpasster Anruf von")
                                || message.contains("Chiamata persa di") || message.contains("Llamada perdida de")
								|| message.contains("Appel manqué de")) { // missed call

								// A missed call is logged only while no log is saved, and is
								// notified, as kind 3, only while the app is not running.
								String logMessage = "Received missed call notification" + phoneNumber;

								// if phone has not a saved missed log
								if (!prefs.getBoolean("prefs_log_is_saved", false)) {
									// add phone number to missed log
									UnknownNumberLogTask task = new UnknownNumberLogTask(context, phoneNumber);
									task.execute();
								}
								
								// if app is not running
								if (!prefs.getBoolean("app_running", false)) {
									notifier.show(context, message, 3, phoneNumber );
								}
							}
						}
					}
				} catch (Exception e) {
					// do not do anything
				}

			}
			
		} else {

			// incoming call needs to show up in any case

			Boolean isAppRunning = prefs.getBoolean("app_running", false);
			
			String logMessage = "APP RUNNING AT THE MOMENT OF RECEIVING PUSH? " + isAppRunning;
			
			// Records that the app was opened only for this call, so it can be closed once the
			// call ends.
			if (!isAppRunning) {
				// this flag is used to check if the app was already running or if it was
				// open only because the app was started by an incoming call.
				// If it was the case, it should be closed after a call 
				prefs.edit().putBoolean("end_app_after_call", true).commit();
			}			
			
			Intent myIntent = new Intent(getApplicationContext(), StartActivity.class);
			myIntent.putExtra("sync_only_messages", true);
			myIntent.putExtra("incoming_call", true);
			// Needed because the activity is started from the application context, not from an
			// activity.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // starts a new instance
			getApplicationContext().startActivity(myIntent);

		}
	}
	
	@SuppressWarnings("unused")
	@Override
	public final void a(final String registrationId) {

		// While this token is empty, StartActivity repeats registration on every resume.
		SipPreferences.setPushToken(getApplicationContext(), registrationId);
	}

	// Member Variables
	/*	Instance	*/
	private SharedPreferences prefs;
	
	/*	Constants	*/
	private static final String TAG = "C2DMReceiver";
}
