/*
 * Checks how the SIP account is built from stored settings. Settings are parsed from a reply with
 * JsonEntityParser and saved with saveAccountSettings, which also removes any stored account.
 * createAccount then writes the account row from those settings plus the validated CLI and
 * password, and AccountDatabase reads it back. A third test checks that servers set by hand are
 * stored with a scheme and path and are read back by load.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordera.sip.entity.SipConfig;
import com.lordera.sipstack.api.SipProfile;

/** The SIP account: server settings saved, then the account row written by createAccount. */
@RunWith(RobolectricTestRunner.class)
public class SipPreferencesTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** As SettingsFetchThread saves a device_settings_update reply. */
    private void saveSettings(String variables) throws Exception {
        // Passes the parsed fields in the order saveAccountSettings takes them; getters that are
        // absent from the JSON keep SipConfig's defaults.
        SipConfig settings = new JsonEntityParser<SipConfig>(SipConfig.class).parseObject(variables);
        SipPreferences.saveAccountSettings(activity, settings.getSip_stun_server(), settings.getSip_port(),
                settings.getSip_server(), settings.getSip_realm(), settings.getSip_proxy_server(),
                settings.getMessage_resync(), settings.getMessage_view_resync(), settings.getMessage_server(),
                settings.getPhonebook_server(), settings.isAllow_mobile_data(), settings.isApp_update());
    }

    /**
     * Opens, reads and closes the account database each time; it returns null when no account row
     * is stored.
     */
    private SipProfile storedAccount() {
        AccountDatabase db = new AccountDatabase(activity).open();
        SipProfile profile = db.getProfile();
        db.close();
        return profile;
    }

    @Test
    public void createsAccountRowFromSavedSettingsCliAndPassword() throws Exception {
        // sip_server carries its own port, 5062, which shows up in the registrar and proxy URIs
        // but not in the account ID.
        saveSettings("{\"sip_server\":\"sip.example.net:5062\",\"sip_port\":\"5062\",\"sip_realm\":\"example.net\","
                + "\"sip_proxy_server\":\"proxy.example.net\",\"sip_stun_server\":\"stun.example.net\","
                + "\"message_server\":\"msg.example.net\",\"phonebook_server\":\"http://pb.example.net\","
                + "\"message_resync\":300,\"message_view_resync\":30}");
        SipPreferences.setValidatedCli(activity, "4930123456");
        SipPreferences.setAccountPass(activity, "s3cret");

        SipPreferences.createAccount(activity);

        SipProfile account = storedAccount();
        assertEquals(0L, account.id);
        assertEquals("<sip:4930123456@sip.example.net>", account.accId);
        assertEquals("sip:sip.example.net:5062", account.regUri);
        // The single proxy is the SIP server with its port, not the value of sip_proxy_server.
        assertArrayEquals(new String[] {"sip:sip.example.net:5062"}, account.proxies);
        assertEquals("example.net", account.realm);
        assertEquals("4930123456", account.username);
        // The password is stored in data and used with Digest authentication.
        assertEquals("s3cret", account.data);
        assertEquals("Digest", account.scheme);
        assertTrue(account.active);
        assertTrue(prefs.getBoolean("accountcreated", false));
        assertTrue(prefs.getBoolean("forfoneprefsset", false));
    }

    @Test
    public void newSettingsDropTheAccountAndOneWithoutRealmIsRefused() throws Exception {
        saveSettings("{\"sip_server\":\"sip.example.net\",\"sip_realm\":\"example.net\",\"sip_proxy_server\":\"proxy.example.net\"}");
        SipPreferences.setValidatedCli(activity, "4930123456");
        SipPreferences.setAccountPass(activity, "s3cret");
        SipPreferences.createAccount(activity);
        assertEquals(0L, storedAccount().id);

        // The second settings reply has no realm, and saving it removes the account made before.
        saveSettings("{\"sip_server\":\"sip.example.net\",\"sip_proxy_server\":\"proxy.example.net\"}");
        assertNull("saving settings deletes the account", storedAccount());
        SipPreferences.createAccount(activity);

        // Without a realm, createAccount writes no row and leaves both flags false.
        assertNull(storedAccount());
        assertFalse(prefs.getBoolean("accountcreated", true));
        assertFalse(prefs.getBoolean("forfoneprefsset", true));
    }

    @Test
    public void serverSetByHandIsStoredNormalisedAndSurvivesLoad() {
        // granted at install, as for every app of targetSdkVersion 17
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The host is given without a scheme; the phonebook server below already has one.
        SipPreferences.setMessageServer(activity, "msg.example.net");
        SipPreferences.setPhonebookServer(activity, "http://pb.example.net");
        prefs.edit().putString("stun_server", "stun.two.example.net").commit(); // saved by an earlier run

        // load fills the static getters from the stored preferences, including the stun_server
        // value written directly above.
        SipPreferences.load(activity);

        assertEquals("https://msg.example.net/interface", SipPreferences.getMessageServer());
        assertEquals("http://pb.example.net/interface", SipPreferences.getPhonebookServer());
        assertEquals("stun.two.example.net", SipPreferences.getStunServer());
    }
}
