/*
 * Robolectric tests of the code-entry screen, run against the ServerStandIn that
 * MainScreen.newUser() starts. setUp registers the number, so the server's outbox already holds
 * the code SMS, and stores the number where the screen reads it. Each test then builds
 * Verification and checks the state it leaves in shared preferences and the next activity it
 * starts. pdu() builds the raw bytes a received-SMS broadcast carries, so the screen's own SMS
 * handling fills in the code. tearDown stops the server after every test.
 */
package com.lordera.sip.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;
import com.lordera.sip.StartActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ServerStandIn;
import unnamed.ApiClient;
import unnamed.SipPreferences;

/** Code entry: the SMS that fills in the code, device_validate_cli, and the verification call after 60 s. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Default shared preferences of the test application: the screen writes "validated" here and
     * the tests poll it.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = MainScreen.newUser().server;
        // what Validation leaves: the number registered (the server sent its code) and kept for this screen
        SipPreferences.setValidatedCli(app, ApiClient.registerDevice(app, "0170 1234567", "49", SipPreferences.getDeviceId2(),
                "en", "phone", "android", "15", null, "Lordera", "1").getCli());
        // "tmp_cli" holds the number as typed, which the instruction text must show, as the first
        // test asserts.
        prefs.edit().putString("tmp_cli", "0170 1234567").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    @Test
    public void callCanBeAskedForAfter60sAndTheSmsCodeValidatesTheNumber() throws Exception {
        Verification verification = Robolectric.buildActivity(Verification.class).setup().get();
        assertTrue(verification.views.instructionText.getText().toString().contains("0170 1234567"));
        // The call button starts disabled; only the looper clock advancing by 60 s below enables
        // it.
        assertFalse(verification.views.requestCallButton.isEnabled());

        // Runs every main-looper task due within 60 s of virtual time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(verification.views.requestCallButton.isEnabled());
        verification.views.requestCallButton.performClick();
        // Outbox entry 0 is the code SMS sent at registration, so the call request becomes entry
        // 1.
        MainScreen.await(() -> server.outbox().size() == 2);
        assertEquals("voice", server.outbox().get(1).from);

        ServerStandIn.Sms sms = server.outbox().get(0);
        // Delivers the code SMS the way the system does: a broadcast whose "pdus" extra is an
        // array of raw PDU bytes, built from the sender and text the server recorded.
        app.sendBroadcast(new Intent(Verification.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[] {pdu(sms.from, sms.text)}));
        MainScreen.await(() -> prefs.getBoolean("validated", false));
        // Only the first four characters of the SMS text are the code the screen puts into the
        // input.
        assertEquals(sms.text.substring(0, 4), verification.views.codeInput.getText().toString());
        assertTrue(SipPreferences.getAccountPass().length() > 0);
        // After validation the screen starts StartActivity and finishes itself.
        assertEquals(StartActivity.class.getName(), shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
        assertTrue(verification.isFinishing());
    }

    @Test
    public void wrongCodeLeavesTheNumberUnvalidatedAndTheCodeEditable() throws Exception {
        Verification verification = Robolectric.buildActivity(Verification.class).setup().get();
        String code = server.outbox().get(0).text.substring(0, 4);
        // Picks a code that is sure to differ from the real one: "1111" if the real code is
        // "0000", otherwise "0000".
        verification.views.codeInput.setText(code.equals("0000") ? "1111" : "0000");
        verification.views.enterCodeButton.performClick();
        // The button stays disabled while the check is in flight and comes back on once the
        // server's answer is handled.
        assertFalse(verification.views.enterCodeButton.isEnabled());
        MainScreen.await(() -> verification.views.enterCodeButton.isEnabled());
        assertEquals(verification.getString(R.string.error_validation_wrong_code),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(verification.views.codeInput.isEnabled());
        assertFalse(prefs.getBoolean("validated", false));
        assertFalse(verification.isFinishing());
    }

    /** A GSM SMS-DELIVER PDU from an international number with a 7-bit text. */
    private static byte[] pdu(String from, String text) {
        // Bytes are appended in SMS-DELIVER order: service centre, first octet, sender address,
        // protocol, coding, the fixed seven-byte field, user data length and then the packed text.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        out.write(0x00); // no service centre
        out.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes.
        out.write(digits.length());
        out.write(0x91); // international number
        // Digits go in swapped pairs, one digit per nibble with the second digit in the high
        // nibble; an odd count pads the last high nibble with 0xF. For example, the digits "491"
        // give 0x94 and then 0xF1.
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (digits.charAt(i) - '0'));
        }
        out.write(0x00); // protocol
        out.write(0x00); // GSM 7-bit alphabet
        out.write(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // In the 7-bit alphabet the length counts characters (septets), not packed bytes.
        out.write(text.length());
        int bits = 0;
        int buffer = 0;
        // Packs each character's low seven bits directly after the previous ones, least
        // significant bits first, and writes out each full byte. For "ab" (0x61, 0x62): after 'a'
        // the buffer holds 7 bits; 'b' shifted left by 7 makes 0x3161, so 0x61 is written and 6
        // bits (0x31) remain.
        for (char c : text.toCharArray()) {
            buffer |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(buffer & 0xFF);
                buffer >>>= 8;
                bits -= 8;
            }
        }
        // The leftover bits, always fewer than 8, form the last byte; "ab" ends with 0x31.
        if (bits > 0) {
            out.write(buffer);
        }
        return out.toByteArray();
    }
}
