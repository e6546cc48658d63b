package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.lordera.sip.R;
import com.lordera.sip.entity.AccountSettings2;
import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.ContactEntries;
import com.lordera.sip.entity.ContactSyncRequest;
import com.lordera.sip.entity.MessageDetail2;
import com.lordera.sip.entity.MessageStatus;
import com.lordera.sip.entity.PhoneP;
import com.lordera.sip.entity.UserSubscribedPackagesInfo;

import server.ServerStandIn;

/** Server calls as the tasks make them, against the server stand-in that the app's preferences point at. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ServerStandIn server;
    private Activity activity;
    private Message sent;
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        server = new ServerStandIn(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HttpConnection.setContext(activity.getApplicationContext());
        pointAt(server.url());
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent = Message.obtain(msg);
            }
        };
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

    /** As Verification runs it with the typed code; returns what the task told its handler. */
    private Boolean validateWithTask(String code) throws InterruptedException {
        sent = null;
        new ValidationCodeTask(activity, handler).execute(code);
        for (int i = 0; i < 1000 && sent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the task reported back", sent);
        assertEquals(UiEvent.VALIDATION_CODE.ordinal(), sent.what);
        return (Boolean) sent.obj;
    }

    @Test
    public void numberIsValidatedWithTheSmsCodeAndAWrongCodeIsRefusedWithTheServersError() throws Exception {
        AccountSettings2 registration = register("111", "0170 1234567");
        assertEquals("491701234567", registration.getCli());
        assertTrue(registration.isCli_validation_force());
        String code = smsCode("+491701234567");

        assertFalse(validateWithTask(String.format("%04d", (Integer.parseInt(code) + 1) % 10000)));
        assertEquals(activity.getString(R.string.error_validation_wrong_code),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertTrue(validateWithTask(code));
        assertTrue(ValueChecks.hasText(SipPreferences.getAccountPass()));
        assertFalse("the validated device needs no new code", register("111", "01701234567").isCli_validation_force());
    }

    @Test
    public void pictureMessageGoesAsMultipartAndReachesTheOtherNumberAtItsSync() throws Exception {
        String receiver = validatedNumber("222", "0171 2222222");
        String sender = validatedNumber("111", "0170 1111111");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 13, 10, 45, 45, 0, 1, (byte) 0xFF, (byte) 0xD9};

        // as SendMessageTask builds and sends it
        Attachment picture = new Attachment().createImageAttachment("image/jpeg", null, "/sdcard/lordera/pic.jpg", "/sdcard/lordera/preview/pic.jpg");
        JSONObject variables = new JSONObject().put("origin_number", sender).put("destination_number", "0171-2222222")
                .put("text", "look").put("data", new JSONArray().put(picture.getRequestJSON()));
        HashMap<String, byte[]> pictures = new HashMap<String, byte[]>();
        pictures.put(picture.fullsizeImagePath, jpeg);
        MessageStatus status = ApiClient.sendRequestWithFiles(activity,
                RequestBuilder.buildRequestWithVariables(activity, "user_message_send", 1, variables), pictures);
        assertEquals(receiver, status.getDestination_number());

        useDevice("222", receiver);
        MessageDetail2 received = ApiClient.syncMessages(activity, null).getMessage_detail().get(0);
        assertEquals(status.getMessage_id(), received.getId());
        assertEquals(sender, received.getOrigin_number());
        assertEquals("look", received.getText());
        JSONObject attachment = new JSONArray(received.getData()).getJSONObject(0);
        assertEquals("pic.jpg", attachment.getString("name"));
        assertArrayEquals(jpeg, Base64Coder.decodeToBytes(attachment.getString("payload")));
        assertTrue("fetched once", ApiClient.syncMessages(activity, new ArrayList<Integer>(Arrays.asList(received.getId())))
                .getMessage_detail().isEmpty());

        useDevice("111", sender);
        MessageDetail2 own = ApiClient.syncMessages(activity, null).getMessage_detail().get(0);
        assertEquals("delivered", own.getState());
        assertEquals("the read id reached the sender", 1, own.getRead_status());
    }

    @Test
    public void registeredNumberComesBackFreeFromContactSync() throws Exception {
        validatedNumber("222", "0171 2222222");
        validatedNumber("111", "0170 1111111");
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        contacts.add(contact(7, "Member", "+49 171 2222222"));
        contacts.add(contact(8, "Stranger", "0172 3333333"));

        ContactEntries entries = ApiClient.syncContacts(activity, new ContactSyncRequest(contacts, new ArrayList<Integer>(), true));

        assertEquals(7, entries.entries.get(0).abType);
        assertEquals("free", 1, entries.entries.get(0).detail.get(0).displayType);
        assertEquals(8, entries.entries.get(1).abType);
        assertEquals(0, entries.entries.get(1).detail.get(0).displayType);
    }

    private static Contact contact(int id, String name, String number) {
        Contact contact = new Contact();
        contact.id = id;
        contact.displayName = name;
        PhoneP phone = new PhoneP();
        phone.phoneNumber = number;
        contact.phones = new ArrayList<PhoneP>(Arrays.asList(phone));
        return contact;
    }

    @Test
    public void voucherIsRedeemedOnceAndRefusedTheSecondTime() throws Exception {
        validatedNumber("111", "0170 1111111");
        server.addVoucher("GIFT5", 5.0);
        // as RedeemEmailFragment builds it for RedeemCodeTask
        JSONObject redeem = new JSONObject().put("code", "GIFT5").put("email", "ann@mail.example");

        assertEquals(5.0, ApiClient.readExternalAccount(activity, redeem).getUser_credit(), 1e-9);
        try {
            ApiClient.readExternalAccount(activity, redeem);
            fail();
        } catch (ServiceException e) {
            assertEquals(ServiceException.ERROR_SERVER, e.getErrorCode());
            assertEquals(activity.getString(R.string.error_redeem_code_used), e.buildMessage());
        }
        assertEquals(5.0, ApiClient.readUserCredit(activity).getUser_credit(), 1e-9);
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
