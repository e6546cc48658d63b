/*
 * Runs one-time setup and version-to-version migrations at app start. The constructor captures the
 * stored last_version and the installed versionCode. applyUpdateRules compares the two: on a first
 * setup it seeds default preferences and hardware flags, then it picks migration steps by the
 * current version. Steps reset preferences, reset the account table or its active account through
 * an AccountDatabase, rebuild the country database, refresh dial codes, or clear contacts.
 */
package com.lordera.sip;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;

import com.lordera.sipstack.utils.CodecSettingsHelper;
import com.lordera.sipstack.utils.PreferenceReader;

import unnamed.AccountDatabase;
import unnamed.CountryDbHelper;
import unnamed.DialCodesTask;
import unnamed.LorderaDbHelper;
import unnamed.SipPreferences;
import unnamed.ValueChecks;

public final class AppUpgradeHandler {
    private static final String UPDATE_RULES_TAG = "UpdateRules";
    private Context context;
    private AccountDatabase sipStarter;
    /**
     * Read once in the constructor; 0 means no version was ever stored, which skips every
     * migration.
     */
    private int lastVersion = 0;
    /**
     * Stays 0 if the package lookup fails, so no migration can run.
     */
    private int currentVersion = 0;
    private SharedPreferences prefs;
    private PreferenceReader setupPrefs;

    public AppUpgradeHandler(Context context, SharedPreferences prefs,
	    PreferenceReader setupPrefs) {
	this.context = context;
	// Captured before applyUpdateRules writes last_version, so migrations compare against the
	// previous run's version.
	this.lastVersion = prefs.getInt("last_version", 0);
	this.prefs = prefs;
	this.setupPrefs = setupPrefs;

	try {
	    currentVersion = context.getPackageManager().getPackageInfo(
		    "com.lordera.sip",
		    0).versionCode;
	}
	catch (PackageManager.NameNotFoundException e) {
	}


    }

    public final void applyUpdateRules() {
	if (!setupPrefs.hasAlreadySetup()) {
	    setupPrefs.resetAllDefaultValues();
	    detectCamera();
	    detectGps();
	    // Stored together with has_already_setup, so this block runs only once per install.
	    prefs.edit().putInt("last_version", currentVersion).commit();
	    setupPrefs.setPreferenceBooleanValue(
		    "has_already_setup", true);
	}
	// A lastVersion of 0 skips migrations; for example, a stored 38 and an installed 40 enters the
	// switch. The new version is committed first, so the steps are not repeated on the next start.
	if ((lastVersion > 0) && (lastVersion < currentVersion)) {
	    prefs.edit().putInt("last_version", currentVersion).commit();
	    switch (currentVersion) {
	    case 33:
		restartSip();
		prefs.edit().putBoolean("accountcreated", false).commit();
		break;
	    case 34:
		updateSip();
		break;
	    case 39:
		setupPrefs.resetAllDefaultValues();
		restartSip();
		prefs.edit().putBoolean("accountcreated", false).commit();
		detectCamera();
		detectGps();
		break;
	    case 40:
		// Installs older than 39 get the full reset that case 39 performs; from 39 on, only the
		// active account is reset.
		if (lastVersion < 39) {
		    setupPrefs.resetAllDefaultValues();
		    restartSip();
		    prefs.edit().putBoolean("accountcreated", false)
			    .commit();
		    detectCamera();
		    detectGps();
		}
		else {
		    updateSip();
		}
		break;
	    case 41:
		if (lastVersion < 39) {
		    setupPrefs.resetAllDefaultValues();
		    restartSip();
		    prefs.edit().putBoolean("accountcreated", false)
			    .commit();
		    detectCamera();
		    detectGps();
		}
		else {
		    updateSip();
		}
		break;

	    case 42:
		if (lastVersion < 39) {
		    setupPrefs.resetAllDefaultValues();
		    restartSip();
		    prefs.edit().putBoolean("accountcreated", false)
			    .commit();
		    detectCamera();
		    detectGps();
		}
		else {
		    updateSip();
		}
		break;

	    case 53:
			// Deletes the country database file and recopies it from assets, then refreshes dial
			// codes for the client country; any exception is printed and the upgrade goes on.
			try {
				CountryDbHelper mDbHelper;
				mDbHelper = new CountryDbHelper(this.context);
				mDbHelper.deleteDatabaseFile();
				mDbHelper.copyFromAssets();
				mDbHelper.close();
				new DialCodesTask(context, null,
						SipPreferences.getClientCountryCode()).execute();
			} catch (Exception e) {
	       			e.printStackTrace();
			}
	    	break;
			
	    case 54:
	    	if (lastVersion < 53) {
				try {
					CountryDbHelper mDbHelper;
					mDbHelper = new CountryDbHelper(this.context);
					mDbHelper.deleteDatabaseFile();
					mDbHelper.copyFromAssets();
					mDbHelper.close();
					new DialCodesTask(context, null,
							SipPreferences.getClientCountryCode()).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    	break;

	    case 55:
	    	if (lastVersion < 53) {
				try {
					CountryDbHelper mDbHelper;
					mDbHelper = new CountryDbHelper(this.context);
					mDbHelper.deleteDatabaseFile();
					mDbHelper.copyFromAssets();
					mDbHelper.close();
					new DialCodesTask(context, null,
							SipPreferences.getClientCountryCode()).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    	break;

	    case 57:
	    	// Dial codes are refreshed only when a client country code has text.
	    	if (ValueChecks.hasText(SipPreferences.getClientCountryCode())) {
	            new DialCodesTask(context,
	                    new Handler(),
	                    SipPreferences.getClientCountryCode() ).execute();
	        }
	    	break;

	    case 58: {
		LorderaDbHelper mDbHelper = new LorderaDbHelper(
			this.context, "lordera_db");
		mDbHelper.clearContacts();
		break;
	    }

	    // Versions without their own case run every block whose threshold the old version is
	    // below; for example, 55 to 65 skips the first two blocks, resets defaults and hardware
	    // flags (below 60), and resets codecs (below 64).
	    default:
		if (lastVersion < 39) {
		    setupPrefs.resetAllDefaultValues();
		    restartSip();
		    prefs.edit().putBoolean("accountcreated", false)
			    .commit();
		    detectCamera();
		    detectGps();
		}
		if (lastVersion < 53) {
			try {
				CountryDbHelper mDbHelper;
				mDbHelper = new CountryDbHelper(this.context);
				mDbHelper.deleteDatabaseFile();
				mDbHelper.copyFromAssets();
				mDbHelper.close();
				new DialCodesTask(context, null,
						SipPreferences.getClientCountryCode()).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (lastVersion < 60) {
		    setupPrefs.resetAllDefaultValues();
		    detectCamera();
		    detectGps();
		}
		if (lastVersion < 64) {
		    CodecSettingsHelper.resetCodecsSettings(setupPrefs);
		}

	    }
	}
    }

    /**
     * Probes by opening and releasing the camera. Camera.open throws when the camera is in use and
     * returns null without a back camera, which makes release throw; both cases record false.
     */
    private void detectCamera() {
	try {
	    android.hardware.Camera.open().release();

	    setupPrefs.setPreferenceBooleanValue(
		    "has_camera", true);
	}
	catch (Exception e) {
	    setupPrefs.setPreferenceBooleanValue(
		    "has_camera", false);
	}
    }

    /**
     * True whenever the location service exists and returns a provider list, even an empty one.
     */
    private void detectGps() {
	LocationManager locManager = (LocationManager) context
		.getSystemService(Context.LOCATION_SERVICE);
	final boolean hasGps = ((locManager != null) && (locManager
		.getAllProviders() != null));
	setupPrefs.setPreferenceBooleanValue(
		"has_gps", hasGps);
    }

    private Boolean startSip() {
	this.sipStarter = new AccountDatabase(this.context);

	if (sipStarter != null) {
	    this.sipStarter.open();
	    return true;
	}
	else {
	    return false;
	}

    }

    private Boolean stopSip() {
	if (sipStarter != null) {
	    this.sipStarter.close();
	    return true;
	}
	else {
	    return false;
	}

    }

    /**
     * Opens a temporary AccountDatabase only when none is held, resets the table, then closes it.
     */
    private void restartSip() {

	if (sipStarter == null) {
	    if (startSip()) {
		sipStarter.resetTable();
		stopSip();
	    }
	}
	else {
	    sipStarter.resetTable();
	}
    }

    /**
     * Opens the account database, resets its active account and closes it again.
     */
    private void updateSip() {

	if (startSip()) {
	    sipStarter.resetActiveAccount();
	    stopSip();
	}
    }

}
