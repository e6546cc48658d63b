package com.lordera.sip;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;

import com.lordera.sip.gui.MainPager;
import com.lordera.sip.gui.activities.Validation;
import com.lordera.sipstack.api.ISipService;
import com.lordera.sipstack.service.SipService;
import com.lordera.sipstack.utils.PreferenceReader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.ActivityResultCode;
import unnamed.AppState;
import unnamed.Base64Coder;
import unnamed.CountryDbHelper;
import unnamed.ContactLoadTask;
import unnamed.FacebookAuthHelper;
import unnamed.HttpConnection;
import unnamed.ImageLoaderSingleton;
import unnamed.UiEvent;
import unnamed.RequestCode;
import unnamed.ScrollPositions;
import unnamed.SipPreferences;
import unnamed.ValueChecks;

/**
 * Launcher activity. It records run state in preferences, turns call and send-to intents and
 * notification clicks into preferences or extras, and then hands off to Validation or MainPager. A
 * FINISH_APP result from either ends the app.
 */
public class StartActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView; the platform rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);

        // init image loader
        ImageLoaderSingleton ils = ImageLoaderSingleton.getInstance();
        ils.init(getApplicationContext());

        // set context
        HttpConnection.setContext(this);

        // preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // sip stack controller
        sipStackController = new PreferenceReader(this);

        // app is running
        prefs.edit().putBoolean("app_running", true).commit();

        // reset exit flag
        prefs.edit().putBoolean("prefs_exit_app", false).commit();

        // log is saved
        prefs.edit().putBoolean("prefs_log_is_saved", false).commit();

        SipPreferences.load((Context) this);
        
        // apply upgrade rules
        new AppUpgradeHandler(this, prefs, sipStackController).applyUpdateRules();

        // app settings object
        appSettings = ScrollPositions.getInstance();

        // SHARED PREFS

        // init from shared prefs
        ScrollPositions.init(prefs);

        // This flag is only read here. While it is false, the country database is copied if
        // absent.
        lorderaPrefsSet = prefs.getBoolean("forfoneprefsset", false);

        // if lordera prefs are not set
        if (!lorderaPrefsSet) {

            // copy country DB if does not exist
            CountryDbHelper countryDB = new CountryDbHelper(this);
            try {
                // A failed copy is ignored and startup goes on.
                countryDB.copyIfMissing();
            } catch (Error ioe) {

            }
            // close
            countryDB.close();
        }

        // register broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lordera.sipstack.service.REGISTRATION_FAILED");
        intentFilter.addAction("com.lordera.sipstack.service.INVALID_ACCOUNT");
        intentFilter.addAction("com.lordera.sipstack.service.REGISTRATION_CHANGED");
        intentFilter.addAction("com.lordera.sipstack.service.REGISTRATION_SUCCESS");
        // All four registration events go to one receiver, which onDestroy unregisters.
        registerReceiver(registrationReceiver, intentFilter);

        // get intent
        final Intent intent = getIntent();

        // if intent exists
        if (intent != null) {
            // get extras
            Bundle extras = intent.getExtras();

            // get action
            String action = intent.getAction();

            // get uri
            final Uri data = intent.getData();

            // undecoded phone number from uri
            String phoneNumber;

            // if extra exists
            if (extras != null) {
                // get incoming call extra
                incomingCall = extras.getBoolean("incoming_call", false);
            }

            // if action is set
            if (ValueChecks.hasText(action)) {

                // CALL FROM CALL-HISTORY
                if (ValueChecks.equalsIgnoreCase(action, "android.intent.action.CALL")
                        || ValueChecks.equalsIgnoreCase(action, "android.intent.action.CALL_PRIVILEGED")) {
                    // get phone number
                    phoneNumber = data.toString();

                    // A CALL URI is checked before decoding, so one with no digits still stores an
                    // empty number. Example: "tel:%2B49%20301" decodes to "tel:+49 301" and is
                    // stored as "+49301".
                    if (ValueChecks.hasText(phoneNumber)) {
                        try {
                            // decode string
                            phoneNumber = URLDecoder.decode(phoneNumber.replace("+", "%2B"), "UTF-8");
                            // remove all characters except numbers and + for phonenumber
                            phoneNumber = phoneNumber.replaceAll("[^0-9\\+]", "");
                            prefs.edit().putString("extra_external_number", phoneNumber).commit();
                            // switch to dialpad tab
                            prefs.edit().putInt("current_tab", 0).commit();
                        } catch (UnsupportedEncodingException uee) {

                        }
                    }
                }

                // TEXT FROM LORDERA-APP
                if (ValueChecks.equalsIgnoreCase(action, "android.intent.action.SENDTO")) {
                    // A send-to URI is checked after stripping, so only a result with digits or
                    // "+" switches to tab 2. Example: "smsto:+49 170" becomes "+49170".
                    try {
                        // get phone number
                        phoneNumber = data.toString();

                        // decode string
                        phoneNumber = URLDecoder.decode(phoneNumber.replace("+", "%2B"), "UTF-8");

                        // remove all characters except numbers and + for phonenumber
                        phoneNumber = phoneNumber.replaceAll("[^0-9\\+]", "");

                        if (ValueChecks.hasText(phoneNumber)) {

                            // set extra phone number
                            prefs.edit().putString("extra_external_sms_number", phoneNumber).commit();

                            // switch to the messages tab
                            prefs.edit().putInt("current_tab", 2).commit();
                        }
                    } catch (UnsupportedEncodingException uee) {

                    }
                }
            }
        }

        // FACEBOOK CREDENTIALS
        Boolean fbAuthDone = prefs.getBoolean("fb_first_auth_done", false);
        Boolean showReauthDialog = prefs.getBoolean("fb_reauth_dialog_shown", false);

        // re-authenticate dialog is not shown yet
        if (fbAuthDone && !showReauthDialog) {

        }

        // Gets the gps location manager
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // initialize location
        Location currentLocation = null;

        try {
            // If the lookup throws, the location stays null and AppState.location keeps its
            // previous value.
            currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (IllegalArgumentException e) {
        }

        // if location found
        if (currentLocation != null) {
            // set location for later use
            AppState.location = currentLocation;
        }
    }

    /**
     * Runs on every return to this activity, including after Validation or MainPager finish. Once
     * finishing is set, nothing further is started here.
     */
    @Override
    protected void onResume() {

        super.onResume();

        Intent intent = new Intent(this, SipService.class);

        // Binds on every resume; BIND_AUTO_CREATE creates the service if it is not already
        // running.
        bindService(intent, sipServiceConnection, Context.BIND_AUTO_CREATE);

        // if not finished
        if (!finishing) {

            // check for auto login
            handler.sendMessage(handler.obtainMessage(UiEvent.CHECK_IF_SHOULD_START_SIP.ordinal()));

            // handle notification if it was clicked
            boolean notificationHandled = handleNotificationIntent();

            // get validation status
            validated = prefs.getBoolean("validated", false);

            String logMessage = "User validated: " + validated;

            // if not validated
            if (!validated) {

                // start the validation activity and wait for the result
                Intent myIntent = new Intent(this, Validation.class);
                // The result arrives in onActivityResult, where a FINISH_APP result ends the app.
                startActivityForResult(myIntent, RequestCode.FINISH_FROM_VERIFICATION.ordinal());
            } else {

                // validated && push token is not set
                if (!ValueChecks.hasText(SipPreferences.getPushToken())) {
                    // Repeats on every resume while no push token is stored; C2DMReceiver stores
                    // the token when its registration callback runs.
                    String decoded = Base64Coder.decode("ZGV2dG9vbGFuaUBnbWFpbC5jb20=");

                    com.google.android.c2dm.a.a(getApplicationContext(), decoded);
                }

                // if notification is handled, return
                if (notificationHandled) {
                    // The notification path has already started MainPager or a contact load, so a
                    // second launch is skipped.
                    return;
                }

                // start the mainpager activity and wait for the result
                Intent myIntent = new Intent(this, MainPager.class);

                /*
                 * After every 5 launches show the rating dialog
                 * when all requirements are fulfilled.
                 */
                boolean showRatingDialog = false;
                // Do not check or increase if opened because of incoming call
                if (!incomingCall
                        // Also not if just restarted because the app should be reloaded/restarted after several minutes
                        && !restarted) {
                    // Get first launch date
                    long firstLaunchDate = prefs.getLong("date_first_launch", NO_LAUNCH_DATE);
                    // If there is no date already set
                    if (firstLaunchDate == NO_LAUNCH_DATE) {
                        // Set current time
                        prefs.edit().putLong("date_first_launch", System.currentTimeMillis()).commit();
                    } else { // If there is already a date
                        // Get count of launches
                        int launchesSinceFirstStart = prefs.getInt("launches_since_first_start", 1);

                        // Increase launches
                        prefs.edit().putInt("launches_since_first_start", ++launchesSinceFirstStart).commit();

                        // When never shown yet
                        if (!prefs.getBoolean("rating_dialog_shown", false)
                                // and launched at least 5 times
                                && launchesSinceFirstStart >= 5
                                // and 3 days (3*24*60*60*1000 milliseconds) have passed
                                && System.currentTimeMillis() >= firstLaunchDate + 3 * AlarmManager.INTERVAL_DAY) {
                            // Show it
                            showRatingDialog = true;
                            // And save that it did so it doubly ensures its not shown anymore
                            prefs.edit().putBoolean("rating_dialog_shown", true).commit();
                        }
                    }
                }

                // Set only while counting is on. The first counted launch only stores the date,
                // and each later one raises a count that starts from 1. Example: the fifth counted
                // launch reaches 5, and 3 * 86,400,000 = 259,200,000 ms must also have passed
                // since the first.
                if (showRatingDialog) {
                    // Add key to extras to know it must show the rating dialog
                    myIntent.putExtra("extra_show_rating_dialog", true);
                }

                if (incomingCall) {
                    // Add key for incoming call
                    myIntent.putExtra("incoming_call", true);
                }

                // Cleared here so that only the first resume after a RESTART result counts as a
                // restart.
                if (restarted) {
                    // Add key for that it was only restarted and not "newly" started
                    restarted = false;
                    myIntent.putExtra("extra_restarted", true);
                }

                // Start activity for result
                startActivityForResult(myIntent, RequestCode.FINISH_FROM_MAINPAGER.ordinal());
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Clearing app_running lets C2DMReceiver show missed-call notifications again while the app is
     * closed.
     */
    @Override
    protected void onDestroy() {

        // reset scroll positions
        appSettings.resetAll();

        // set quitstate
        sipStackController.setQuit(true);

        // app not running
        prefs.edit().putBoolean("app_running", false).commit();

        // belongs only to notifications
        prefs.edit().putString("message_notification_number", "").commit();

        // reset callee preference
        prefs.edit().putString("state_dialpad_number", "").commit();

        // unbind sipServiceConnection
        try {
            // Unbind and unregister errors are swallowed so the rest of the cleanup and
            // super.onDestroy still run.
            if (sipServiceConnection != null) {
                unbindService(sipServiceConnection);
            }
        } catch (Exception ex) {

        }

        // unregister broadcastReceiver
        try {
            if (registrationReceiver != null) {
                unregisterReceiver(registrationReceiver);
            }
        } catch (Exception ex) {

        }

        // remove handler messages
        handler.removeMessages(UiEvent.CHECK_IF_SHOULD_START_SIP.ordinal());

        super.onDestroy();
    }

    /**
     * Only MainPager and Validation results are acted on. Of these, only RESTART and FINISH_APP
     * change anything; other result codes fall through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // dispatch auth result
        if (intent != null && resultHandler != null) {
            // The auth helper sees only results that carry an intent.
            resultHandler.handleActivityResult(requestCode, resultCode, intent);
        }

        // if requestCode is from MainPager or Verification
        if (requestCode == RequestCode.FINISH_FROM_MAINPAGER.ordinal()
                || requestCode == RequestCode.FINISH_FROM_VERIFICATION.ordinal()) {

            // retrieve ResultCode
            ActivityResultCode result = ActivityResultCode.fromOrdinal(resultCode);

            String logMessage = "ActivityResult: " + result;

            // switch on result code
            switch (result) {

                // if restarted
                case RESTART:
                    // The onResume that follows this callback then skips rating counting and
                    // passes extra_restarted to MainPager.
                    restarted = true;
                    break;

                // if finish
                case FINISH_APP:

                    // quit app, set sip stack controller to quit
                    sipStackController.setQuit(true);

                    // set finishing!
                    finishing = true;

                    // send broadcast only if stack is going to be stopped
                    if (serviceIntent != null) {
                        // The stop broadcast is sent only if startSipService has set
                        // serviceIntent.
                        Intent sipServiceStopIntent = new Intent("com.lordera.sipstack.service.ACTION_SIP_CAN_BE_STOPPED");
                        sendBroadcast(sipServiceStopIntent);
                    }

                    // reset service Intent
                    serviceIntent = null;

                    // if not opened because of an incoming call
                    if (!incomingCall) {
                        // cancel all notifications
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Skipped when the app was opened by an incoming call, so those
                        // notifications and their counts are kept.
                        notificationManager.cancelAll();

                        // reset notification preferences
                        prefs.edit().putInt("prefs_notification_call_count", 0).commit();
                        prefs.edit().putInt("prefs_notification_message_count", 0).commit();
                    }

                    // finish statement
                    finish();

                    break;
            }
        }
    }

    /*****************************************************************************************
     * HELPERS
     ****************************************************************************************/

    /**
     * This method handles the intent which is delivered to this activity from
     * notifications, either from the notification area when it is
     * clicked or a button in the notification
     *
     * @return whether the intent was handled
     */
    private boolean handleNotificationIntent() {

        // Reads this activity's own intent. Both the data and the action must be non-empty, or
        // nothing is handled.
        boolean handled = false;

        // Create intent for starting the mainpager when this is not started already
        Intent mpIntent = new Intent(this, MainPager.class);

        Uri data = getIntent().getData();
        String action = getIntent().getAction();
        String dataString = null;
        if (data != null) {
            dataString = data.toString();
        }

        // If any data is set
        if (ValueChecks.hasText(dataString) &&
                // and an action is set
                ValueChecks.hasText(action)) {
            // When contact info should be loaded for displaying it in the contact details
            if (ValueChecks.equalsIgnoreCase(action, "com.lordera.sip.notification.CONTACT")) {
                // The data must be an integer contact id. A non-numeric id returns false, so
                // onResume starts MainPager normally. A numeric id returns true without starting
                // MainPager here, and the load task reports back through the handler.
                int id = 0;
                mpIntent.putExtra("extra_notification_button", false);
                // try to format
                try {
                    id = Integer.parseInt(dataString);
                    // Start loading contact in background
                    ContactLoadTask task = new ContactLoadTask(this, handler, id);
                    task.execute();
                    return true;

                } catch (NumberFormatException e) {
                    return false;
                }

            } else if (ValueChecks.equalsIgnoreCase(action, "com.lordera.sip.notification.CALL")) { // When a missed call should be shown

                // important due to the 'back' button behaviour between call-screen and here
                prefs.edit().putBoolean("prefs_answer_call_from_callscreen", false).commit();

                // Missed-call and message clicks pass the data string on unchanged. The _BUTTON
                // actions differ only in setting extra_notification_button to true.
                handled = true;
                mpIntent.putExtra("extra_notification_missed_call", dataString);
                mpIntent.putExtra("extra_notification_button", false);

            } else if (ValueChecks.equalsIgnoreCase(action, "com.lordera.sip.notification.MESSAGE")) { // When on message is being clicked

                handled = true;
                mpIntent.putExtra("extra_notification_message", dataString);
                mpIntent.putExtra("extra_notification_button", false);

            } else if (ValueChecks.equalsIgnoreCase(action, "com.lordera.sip.notification.CALL_BUTTON")) { // When the call button is being clicked

                handled = true;
                mpIntent.putExtra("extra_notification_missed_call", dataString);
                mpIntent.putExtra("extra_notification_button", true);

            } else if (ValueChecks.equalsIgnoreCase(action, "com.lordera.sip.notification.MESSAGE_BUTTON")) { // When the message button is being clicked

                handled = true;
                mpIntent.putExtra("extra_notification_message", dataString);
                mpIntent.putExtra("extra_notification_button", true);
            }
        }

        // If notifications were clicked
        if (handled) {
            // start the mainpager activity and wait for the result
            startActivityForResult(mpIntent, RequestCode.FINISH_FROM_MAINPAGER.ordinal());
        }

        // return
        return handled;
    }

    // start sip service and listen to network setting properties
    void startSipService() {

        // set intent if not set
        if (serviceIntent == null) {
            // Created once and cleared on quit; a non-null value is what makes quitting send the
            // stop broadcast.
            serviceIntent = new Intent(StartActivity.this, SipService.class);
        }

        // start sip stack
        Thread sipStarterThread = new StartServiceThread(this, "NativeSipStack");

        // start thread
        sipStarterThread.start();
    }

    /*
     * Quits the app by:
     *
     * + disconnecting the SIP stack
     * + killing the service via broadcast
     * + finishing the activity
     */
    private void quitApp() {
        /*
         * Set the quit instance flag of the preferenceReader the
         * controllerthread is using. This signals the
         * StartServicethread that the service thread may be killed.
         */
        sipStackController.setQuit(true);

        // set finishing!
        finishing = true;

        // send broadcast only if stack is going to be stopped
        if (serviceIntent != null) {
            // These are the same quit steps as the FINISH_APP branch of onActivityResult; keep the
            // two in step.
            Intent sipServiceStopIntent = new Intent("com.lordera.sipstack.service.ACTION_SIP_CAN_BE_STOPPED");
            sendBroadcast(sipServiceStopIntent);
        }

        // reset service Intent
        serviceIntent = null;

        // if not opened because of an incoming call
        if (!incomingCall) {
            // cancel all notifications
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            // reset notification preferences
            prefs.edit().putInt("prefs_notification_call_count", 0).commit();
            prefs.edit().putInt("prefs_notification_message_count", 0).commit();
        }

        // finish statement
        finish();
    }

    // will show the rating dialog after criterias fulfilled
    private boolean shouldShowRatingDialog() {

        // Same rule as in onResume. Each call also advances the launch count and may store the
        // shown flag.
        boolean showRatingDialog = false;

        /*
         * After every 5 launches show the rating dialog
         * when all requirements are fulfilled.
         */
        // Do not check or increase if opened because of incoming call
        if (!incomingCall
                // Also not if just restarted because the app should be reloaded/restarted after several minutes
                && !restarted) {
            // Get first launch date
            long firstLaunchDate = prefs.getLong("date_first_launch", NO_LAUNCH_DATE);
            // If there is no date already set
            if (firstLaunchDate == NO_LAUNCH_DATE) {
                // Set current time
                prefs.edit().putLong("date_first_launch", System.currentTimeMillis()).commit();
            } else { // If there is already a date
                // Get count of launches
                int launchesSinceFirstStart = prefs.getInt("launches_since_first_start", 1);

                // Increase launches
                prefs.edit().putInt("launches_since_first_start", ++launchesSinceFirstStart).commit();

                // When never shown yet
                if (!prefs.getBoolean("rating_dialog_shown", false)
                        // and launched at least 5 times
                        && launchesSinceFirstStart >= 5
                        // and 3 days (3*24*60*60*1000 milliseconds) have passed
                        && System.currentTimeMillis() >= firstLaunchDate + 3 * AlarmManager.INTERVAL_DAY) {
                    // Show it
                    showRatingDialog = true;
                    // And save that it did so it doubly ensures its not shown anymore
                    prefs.edit().putBoolean("rating_dialog_shown", true).commit();
                }
            }
        }

        return showRatingDialog;
    }

	/*****************************************************************************************
	 * CONSTANTS
	 ****************************************************************************************/
	
	/*	Logging	*/
	private static final String TAG = "StartActivity";
	
	/*	Fields for ratingscreen	*/
	private final static long NO_LAUNCH_DATE = -1;

    private final static int RETRY_LIMIT = 3;
	
	/*****************************************************************************************
	 * MEMBER VARIABLES
	 ****************************************************************************************/
	
	/* VARIABLES */
	// is the app finishing
	private boolean finishing = false;
	
	// Did user open app because of incoming call push	
	private boolean incomingCall = false;

	// Did notify push made the app end and restart
	private boolean restarted = false;

	/*	Activity at init state	*/
	boolean exitAfterCall = false;
	
	/*	App init	*/
	// sip stack service intent
	Intent serviceIntent;
	// shared preferences
	SharedPreferences prefs;

	/*	Checks for settings	*/
	boolean lorderaPrefsSet;
	boolean validated;
	boolean pendingValidation;
	
	// Facebook AuthResult code
	private FacebookAuthHelper resultHandler;
	
	// sip stack controller object
	private PreferenceReader sipStackController;
	
	// store and remember app settings
	private ScrollPositions appSettings;
	
	// currently active tab
	int activeTab = 0;
	
	/* SERVICE */
	ISipService sipApi;
	
	/* HANDLER */
	// creates a handler to begin the flow
	Handler handler = new ActivityHandler(this);
		
	/* LISTENER */
	// registration broadcast receiver
	private BroadcastReceiver registrationReceiver =
										new StartActivityReceiver(this);
	
	/* SERVICE CONNECTION */
	private ServiceConnection sipServiceConnection = new StartActivityConnection(this);

}
