/*
 * Drives RedeemCode against the server from MainScreen, which holds one voucher, GIFT5, worth 5.0,
 * while the local balance starts at 0. A redeem types the code, opens the e-mail dialog fragment
 * tagged EmailFragment and confirms. The tests then compare the local balance, the server's credit
 * read through ApiClient, and the REDEEM_CODE and REDEEM_EMAIL preferences. One test recreates the
 * screen with the dialog open, and one uses the bFacebook button, which leaves the code stored and
 * credits nothing.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;

import unnamed.ApiClient;
import unnamed.SipPreferences;

/** Redeem code: a code sent with an e-mail address is credited once; Facebook sign-in, not available here, redeems nothing. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {

    private MainScreen device;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        device = new MainScreen();
        device.server.addVoucher("GIFT5", 5.0);
        // Starts from 0, so the wait for 5.0 can be met only by this redeem.
        SipPreferences.setBalance(0);
        prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** Types the code, opens the e-mail dialog and sends. */
    private static void redeem(RedeemCode screen, String code, String email) {
        ((EditText) screen.findViewById(R.id.etCode)).setText(code);
        screen.findViewById(R.id.bEmail).performClick();
        // Runs the posted dialog transaction so the fragment and its view exist before the lookup.
        ShadowLooper.idleMainLooper();
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("EmailFragment").getView();
        ((EditText) dialog.findViewById(R.id.etEmail)).setText(email);
        dialog.findViewById(R.id.bOk).performClick();
    }

    @Test
    public void codeSentWithEmailIsCreditedOnceAndAUsedCodeIsRefused() throws Exception {
        RedeemCode screen = Robolectric.buildActivity(RedeemCode.class).setup().get();
        redeem(screen, "GIFT5", "ann@mail.example");
        // The balance is credited asynchronously, and after that both pending preferences are
        // cleared.
        MainScreen.await(() -> SipPreferences.getBalance() == 5.0);
        assertEquals(screen.getString(R.string.settings_redeem_success), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("REDEEM_CODE", null));
        assertNull(prefs.getString("REDEEM_EMAIL", null));

        redeem(screen, "GIFT5", "ann@mail.example");
        // The refusal arrives as an alert dialog whose message is error_redeem_code_used.
        MainScreen.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.error_redeem_code_used),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The server credit stays at 5.0, so the used code added nothing.
        assertEquals(5.0, ApiClient.readUserCredit(device.app).getUser_credit(), 0.001);
        assertNull(prefs.getString("REDEEM_CODE", null));
        // After a refusal the code is cleared but the e-mail stays stored, unlike after a success.
        assertEquals("ann@mail.example", prefs.getString("REDEEM_EMAIL", null));
    }

    @Test
    public void emailDialogOpenWhileTheScreenIsRecreatedStillRedeems() throws Exception {
        ActivityController<RedeemCode> controller = Robolectric.buildActivity(RedeemCode.class).setup();
        ((EditText) controller.get().findViewById(R.id.etCode)).setText("GIFT5");
        controller.get().findViewById(R.id.bEmail).performClick();
        ShadowLooper.idleMainLooper();
        // Recreates the screen with the dialog shown; the dialog is found again by its tag, and
        // its OK must still redeem.
        controller.recreate();
        View dialog = controller.get().getSupportFragmentManager().findFragmentByTag("EmailFragment").getView();
        ((EditText) dialog.findViewById(R.id.etEmail)).setText("ann@mail.example");
        dialog.findViewById(R.id.bOk).performClick();

        MainScreen.await(() -> SipPreferences.getBalance() == 5.0);
    }

    @Test
    public void facebookSignInNotAvailableRedeemsNothingAndKeepsTheCode() throws Exception {
        RedeemCode screen = Robolectric.buildActivity(RedeemCode.class).setup().get();
        ((EditText) screen.findViewById(R.id.etCode)).setText("GIFT5");
        screen.findViewById(R.id.bFacebook).performClick();
        ShadowLooper.idleMainLooper();

        // With the sign-in unavailable, the code stays in REDEEM_CODE.
        assertEquals("GIFT5", prefs.getString("REDEEM_CODE", null));
        // Neither the server credit nor the local balance moves from 0.
        assertEquals(0.0, ApiClient.readUserCredit(device.app).getUser_credit(), 0.001);
        assertEquals(0.0, SipPreferences.getBalance(), 0.001);
    }
}
