/*
 * Runs AppUpgradeHandler.applyUpdateRules under Robolectric, with real default preferences, the
 * stack's PreferenceReader and an AccountDatabase. One test runs three upgrades in sequence over
 * shared state. A last version of 38 drops the account and the created flag. A last version of 59
 * keeps the account. Both reset codec priorities to their default of 90. A matching version
 * touches nothing. installed() rebuilds the starting state before each step.
 */
package com.lordera.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lordera.sipstack.utils.PreferenceReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountCreator;
import unnamed.AccountDatabase;

/** The rules StartActivity applies through AppUpgradeHandler when the installed version changes (now 60). */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Reads and writes the stack's settings for the same application, including the codec
     * priorities checked below. -1 is passed as the default, so a missing value shows up as -1.
     */
    private final PreferenceReader stack = new PreferenceReader(app);

    /** An installed earlier version: set up, with a SIP account, a changed codec priority and the given last version. */
    private void installed(int lastVersion) {
        // Each call marks setup done, sets a non-default codec priority of 0, creates a SIP
        // account and records the given last version with accountcreated true.
        stack.setPreferenceBooleanValue("has_already_setup", true);
        stack.setCodecPriority("PCMA/8000/1", "codec_wifi", 0);
        AccountDatabase db = new AccountDatabase(app).open();
        new AccountCreator(db).createAccount("4930123", "sip.example.net", "pw", "example.net", "proxy.example.net");
        db.close();
        prefs.edit().putInt("last_version", lastVersion).putBoolean("accountcreated", true).commit();
    }

    /**
     * True when the account database holds a profile. The database is closed right after the
     * check.
     */
    private boolean hasAccount() {
        AccountDatabase db = new AccountDatabase(app).open();
        boolean has = db.getProfile() != null;
        db.close();
        return has;
    }

    @Test
    public void upgradeFromBefore39DropsTheSipAccountAndOneFrom59OnlyResetsDefaults() {
        // Upgrading from 38 sets last_version to 60, clears accountcreated and the profile, and
        // restores priority 90, but keeps the setup flag.
        installed(38);
        new AppUpgradeHandler(app, prefs, stack).applyUpdateRules();
        assertEquals(60, prefs.getInt("last_version", 0));
        assertFalse("account to be created again", prefs.getBoolean("accountcreated", true));
        assertFalse(hasAccount());
        assertEquals("codecs back at their defaults", 90, stack.getCodecPriority("PCMA/8000/1", "codec_wifi", -1));
        assertTrue(stack.hasAlreadySetup());

        // The account was dropped above, so installed creates it again here. Upgrading from 59
        // keeps it and its flag, but still resets the codecs.
        installed(59);
        new AppUpgradeHandler(app, prefs, stack).applyUpdateRules();
        assertEquals(60, prefs.getInt("last_version", 0));
        assertTrue(prefs.getBoolean("accountcreated", false));
        assertTrue(hasAccount());
        assertEquals(90, stack.getCodecPriority("PCMA/8000/1", "codec_wifi", -1));

        installed(60);
        // Priority 0 is written again so that any reset by this run would show.
        stack.setCodecPriority("PCMA/8000/1", "codec_wifi", 0);
        new AppUpgradeHandler(app, prefs, stack).applyUpdateRules();
        assertEquals("same version: nothing migrates", 0, stack.getCodecPriority("PCMA/8000/1", "codec_wifi", -1));
    }
}
