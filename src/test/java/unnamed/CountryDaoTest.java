/*
 * Tests the country database lookups and number normalisation built on it. Before each test,
 * CountryDbHelper copies the database from the assets if it is missing, and CountryDao reads it by
 * language, ISO code and dial prefix. DialCodesTask and CountryListTask run in the background;
 * each test waits on get() and then idles the main looper so that results posted to the main
 * thread are delivered before the asserts run.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.lordera.sip.entity.CountryCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lookups in countries.db, copied from the assets at start, and numbers normalised with its codes. */
@RunWith(RobolectricTestRunner.class)
public class CountryDaoTest {

    private Context context;

    @Before
    public void copyAsset() {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test so every CountryDao query finds the database file in place.
        new CountryDbHelper(context).copyIfMissing();
    }

    @Test
    public void readsNamesDialCodesExitAndTrunkCodes() {
        ArrayList<CountryCode> german = CountryDao.getCountriesByLanguage(context, "DEU");
        assertEquals("Deutschland", german.get(0).getName());
        assertEquals("49", german.get(0).getDialcode());
        assertEquals("GER", german.get(0).getCountryCode());

        assertEquals("CHE", CountryDao.getCountryCode3(context, "CH"));
        // "18765550100" starts with both dial code 1 and 1876; the longer one is chosen, giving
        // JAM. "12125550100" only matches 1, giving USA.
        assertEquals("longest dial code wins", "JAM", CountryDao.getCountryCodeByDialingPrefix(context, "18765550100"));
        assertEquals("USA", CountryDao.getCountryCodeByDialingPrefix(context, "12125550100"));
        assertEquals("AUT", CountryDao.getCountryCodeByInternationalDialcode(context, "43"));

        // The map holds string arrays under "exit_code" and "trunk_code", since a country can have
        // several of each.
        HashMap<String, String[]> usa = CountryDao.getExitAndTrunkCodes(context, "USA");
        assertArrayEquals(new String[] { "011" }, usa.get("exit_code"));
        assertArrayEquals(new String[] { "1" }, usa.get("trunk_code"));
        HashMap<String, String[]> italy = CountryDao.getExitAndTrunkCodes(context, "ITA");
        assertArrayEquals("no trunk code stored: the default", new String[] { "0" }, italy.get("trunk_code"));
    }

    @Test
    public void normalisesNumbersWithTheCodesOfTheChosenCountry() throws Exception {
        // The task is set up for dial code 49; after it finishes, getClientCountryCode reports 49
        // and normalisation uses Germany's codes.
        DialCodesTask task = new DialCodesTask(context, null, "49");
        task.execute();
        task.get();
        // The AsyncTask result is handled on the main thread, so the looper is idled before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("49", SipPreferences.getClientCountryCode());
        // Spaces are dropped and the trunk 0 is replaced by 49: "030 123 456" gives 4930123456.
        // The next two cases lose the exit code 00 or the plus sign and the separators, and keep
        // 41.
        assertEquals("4930123456", PhoneNumberNormalizer.normalize("030 123 456"));
        assertEquals("4130123456", PhoneNumberNormalizer.normalize("0041 30 123456"));
        assertEquals("4130123456", PhoneNumberNormalizer.normalize("+41-30-123456"));
        assertEquals("a number already normalised stays as it is", "4930123456", PhoneNumberNormalizer.normalize("4930123456"));
    }

    @Test
    public void picksNamesInTheDeviceLanguageWithTheSimCountryFirst() throws Exception {
        Locale before = Locale.getDefault();
        // The names come back in the default locale's language, so Spanish is set here and the
        // earlier locale is put back once the list is built.
        Locale.setDefault(new Locale("es", "ES"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM reports Switzerland and the network reports nothing, so the SIM country decides
        // which entry comes first.
        shadowOf(telephony).setSimCountryIso("ch");
        shadowOf(telephony).setNetworkCountryIso("");
        final ArrayList<Message> received = new ArrayList<Message>();
        CountryListTask task = new CountryListTask(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message after handleMessage returns, so a copy is kept for
                // the asserts.
                received.add(Message.obtain(msg));
            }
        }, activity, telephony);
        task.execute();
        task.get();
        Locale.setDefault(before);
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<CountryCode> countries = (ArrayList<CountryCode>) received.get(0).obj;
        assertEquals("Suiza", countries.get(0).getName());
        assertEquals("Alemania", countries.get(1).getName());
    }
}
