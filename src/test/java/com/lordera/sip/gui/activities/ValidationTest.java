/*
 * Robolectric tests of the Validation screen for a new user. setUp sets the SIM country, prepares
 * the app through MainScreen.newUser against a fresh ServerStandIn, copies countries.db if it is
 * absent, builds Validation and waits until the dial code reads +49. enter types a number, presses
 * OK and answers the CheckNumberDialog. The tests then check the registration, preferences and
 * server outbox, or that nothing was sent.
 */
package com.lordera.sip.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.lordera.sip.gui.MainScreen;
import server.ServerStandIn;
import unnamed.CheckNumberDialog;
import unnamed.CountryDbHelper;
import unnamed.SipPreferences;

/** Number entry: the country list from countries.db, the dial code, the check dialog and device_register. */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private ServerStandIn server;
    private Validation validation;

    @Before
    public void setUp() throws Exception {
        // Set before Validation is built, so the screen reads it when it starts up.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        // as StartActivity prepares the app before it opens this screen
        server = MainScreen.newUser().server;
        // The database is in place and closed before the screen opens it.
        CountryDbHelper countries = new CountryDbHelper(app);
        countries.copyIfMissing();
        countries.close();
        validation = Robolectric.buildActivity(Validation.class).setup().get();
        // Fails after about 10 s if the dial code never arrives.
        MainScreen.await(() -> "+49".equals(validation.views.dialCodeLabel.getText().toString()));
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Types the number, presses OK and answers the check dialog with the given button. */
    private void enter(String number, int answer) throws InterruptedException {
        validation.views.phoneNumberInput.setText(number);
        validation.views.okButton.performClick();
        // The dialog can appear only after work on other threads, so it is awaited rather than
        // expected at once.
        MainScreen.await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CheckNumberDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        // The message joins the dial code with the number exactly as typed: "+49" + "0170
        // 1234567".
        assertTrue(shadowOf(check).getMessage().toString().contains("+490170 1234567"));
        check.getButton(answer).performClick();
    }

    @Test
    public void confirmedNumberIsRegisteredAndVerificationOpens() throws Exception {
        enter("0170 1234567", DialogInterface.BUTTON_POSITIVE);
        // Registration answers on another thread; the wait ends when the next activity has been
        // started.
        MainScreen.await(() -> shadowOf(validation).peekNextStartedActivity() != null);
        Intent next = shadowOf(validation).getNextStartedActivity();
        assertEquals(Verification.class.getName(), next.getComponent().getClassName());
        // The leading zero and the space are dropped after 49: "0170 1234567" → "491701234567".
        // tmp_cli keeps the typed form, and the SMS goes to "+" followed by the stored number.
        assertEquals("491701234567", SipPreferences.getValidatedCli());
        assertEquals("49", SipPreferences.getClientCountryCode());
        assertEquals("0170 1234567", prefs.getString("tmp_cli", null));
        assertEquals("+491701234567", server.outbox().get(0).to);
    }

    @Test
    public void declinedNumberIsGivenBackForEditingAndNotRegistered() throws Exception {
        enter("0170 1234567", DialogInterface.BUTTON_NEGATIVE);
        // Runs what the negative button posted before the fields are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(validation.views.phoneNumberInput.isEnabled());
        assertTrue(validation.views.okButton.isEnabled());
        assertNull(shadowOf(validation).getNextStartedActivity());
        // No registration request was made, so the server sent no SMS.
        assertTrue(server.outbox().isEmpty());
    }
}
