package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordera.sip.R;
import com.lordera.sip.entity.AccountSettings2;
import com.lordera.sip.entity.UserSubscribedPackagesInfo;

import server.ServerStandIn;

/** Server calls as the tasks make them, against the server stand-in that the app's preferences point at. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ServerStandIn server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new ServerStandIn(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HttpConnection.setContext(activity.getApplicationContext());
        pointAt(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void pointAt(String url) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("messageserver", url).putString("phonebookserver", url).commit();
        SipPreferences.load(activity);
    }

    /** This phone becomes the device with the given id, holding the given validated number. */
    private void useDevice(String deviceId, String cli) {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("validatedcli", cli).commit();
        SipPreferences.load(activity);
    }

    /** As RegisterTask registers a typed local number; the reply's number becomes the validated CLI. */
    private AccountSettings2 register(String deviceId, String localNumber) throws ServiceException {
        useDevice(deviceId, null);
        AccountSettings2 registration = ApiClient.registerDevice(activity, localNumber, "49", SipPreferences.getDeviceId2(),
                "en", "phone", "android", "15", null, "Lordera", "1");
        SipPreferences.setValidatedCli(activity, registration.getCli());
        return registration;
    }

    /** The code as the app's SMS receiver reads it: the first four characters of the last SMS from the server. */
    private String smsCode(String to) {
        String code = null;
        for (ServerStandIn.Sms sms : server.outbox()) {
            if (sms.to.equals(to) && sms.from.equals("+4900000000000")) code = sms.text.substring(0, 4);
        }
        return code;
    }

    private String validatedNumber(String deviceId, String localNumber) throws ServiceException {
        String cli = register(deviceId, localNumber).getCli();
        ApiClient.validateDevice(activity, smsCode("+" + cli));
        return cli;
    }

    @Test
    public void httpErrorAndUnreachableServerMapToTheirCodes() throws Exception {
        validatedNumber("111", "0170 1111111");
        server.setMaintenance(true);
        try {
            ApiClient.readUserCredit(activity);
            fail();
        } catch (ServiceException e) {
            assertEquals(ServiceException.ERROR_HTTP_CODE, e.getErrorCode());
        }

        server.stop();
        try {
            ApiClient.readUserCredit(activity);
            fail();
        } catch (ServiceException e) {
            assertEquals(ServiceException.ERROR_NETWORK, e.getErrorCode());
            assertEquals(activity.getString(R.string.error_no_network_connection), e.buildMessage());
        }
    }

    @Test
    public void packagePriceIsMappedOntoItsFloatField() throws Exception {
        String cli = validatedNumber("111", "0170 1111111");
        server.addPackage(cli, new JSONObject().put("type", "min").put("name", "Talk 100").put("price", 4.99).put("currency", "EUR"));

        UserSubscribedPackagesInfo info = ApiClient.getSubscribedPackages(activity);

        assertEquals("Talk 100", info.packages.get(0).name);
        assertEquals(4.99f, info.packages.get(0).price, 1e-6f);
    }
}
