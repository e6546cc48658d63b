/*
 * Robolectric tests of the dial pad on tab 0, run through the MainScreen harness. Keys are clicked
 * by view id, and the outgoing call shows up as a started CallScreen intent that carries the
 * number and name in extras. The tests cover contact suggestions while typing, redialling from the
 * call log, the no-network dialog, a key sequence that opens another screen, and missed-call
 * notification intents. Several tests drain the intent started at launch first, so that later
 * checks see only what the pad itself starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.PhoneP;
import com.lordera.sip.gui.MainPager;
import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.gui.activities.CallScreen;
import com.lordera.sip.gui.fragments.activities.AliasCLIIntro;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dial pad on the main screen's first tab. */
@RunWith(RobolectricTestRunner.class)
public class DialPadFragmentTest {
    private MainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void tearDown() {
        screen.stop();
    }

    /**
     * Clicks the views in the given order, which is the order the digits are typed.
     */
    private static void press(MainPager pager, int... keys) {
        for (int key : keys) {
            pager.findViewById(key).performClick();
        }
    }

    private static String digits(MainPager pager) {
        return MainScreen.text(pager, R.id.digits);
    }

    /**
     * Returns the next intent the application started and removes it from the queue; null when
     * none is left.
     */
    private Intent nextStarted() {
        return shadowOf(screen.app).getNextStartedActivity();
    }

    /**
     * The normalised number is the dialled number without its first character, so "+4930555111"
     * becomes "4930555111".
     */
    private static Contact contact(int id, String name, String number) {
        Contact contact = new Contact();
        contact.id = id;
        contact.displayName = name;
        PhoneP phone = new PhoneP();
        phone.contactId = id;
        phone.displayName = name;
        phone.phoneNumber = number;
        phone.normalizedNumber = number.substring(1);
        contact.phones = new ArrayList<PhoneP>();
        contact.phones.add(phone);
        return contact;
    }

    @Test
    public void typedNumberOrAChosenSuggestionIsCalled() throws Exception {
        SparseArray<Contact> contacts = new SparseArray<Contact>();
        contacts.put(5, contact(5, "Anna Berg", "+4930555111"));
        ContactRepository.getInstance();
        ContactRepository.setContacts(contacts);
        MainPager pager = screen.start(0, null).get();

        // Typing gives 0,3,0,5,5,4; delete removes the 4 and a last 5 is added, so the pad holds
        // "030555".
        press(pager, R.id.zero, R.id.three, R.id.zero, R.id.five, R.id.five, R.id.four, R.id.deleteButton, R.id.five);
        assertEquals("030555", digits(pager));
        TextView suggestions = (TextView) pager.findViewById(R.id.tvPossibleNumbers);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // The count shows how many stored numbers match what has been typed; only Anna's number
        // matches here.
        assertEquals("1", suggestions.getText().toString());
        suggestions.performClick();
        // The suggestions open as a popup; its content view's first child holds one row per
        // suggestion.
        ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(screen.app).getLatestPopupWindow().getContentView()).getChildAt(0);
        View anna = rows.getChildAt(0);
        assertEquals("Anna Berg", MainScreen.text(anna, R.id.tvName));
        anna.performClick();
        Intent call = nextStarted();
        assertEquals(CallScreen.class.getName(), call.getComponent().getClassName());
        assertEquals("+4930555111", call.getStringExtra("extra_number_outgoing_call"));
        assertEquals("Anna Berg", call.getStringExtra("extra_name_outgoing_call"));
        // The pad is cleared once a suggestion has been called.
        assertEquals("", digits(pager));

        // Star and pound are dialled as they are, without normalisation.
        press(pager, R.id.star, R.id.one, R.id.pound, R.id.dialButton);
        call = nextStarted();
        assertEquals(CallScreen.class.getName(), call.getComponent().getClassName());
        assertEquals("*1#", call.getStringExtra("extra_number_outgoing_call"));
    }

    @Test
    public void dialWithoutDigitsFetchesTheLastNumberCalled() throws Exception {
        // Both entries get state 1; the one with the later date, 2000, counts as the last number
        // called.
        CallLogEntry older = new CallLogEntry();
        older.setNumber("+4930111");
        older.setState(1);
        older.setDate(1000);
        CallLogDao.addHistory(screen.app, older);
        CallLogEntry last = new CallLogEntry();
        last.setNumber("+4930222");
        last.setState(1);
        last.setDate(2000);
        CallLogDao.addHistory(screen.app, last);
        MainPager pager = screen.start(0, null).get();
        // Drains whatever the start launched, so the assertNull below only sees what the dial
        // button does.
        nextStarted();

        // With an empty pad, the first press only fills in the last number; a second press calls
        // it.
        press(pager, R.id.dialButton);
        assertEquals("+4930222", digits(pager));
        assertNull(nextStarted());
        press(pager, R.id.dialButton);
        assertEquals("+4930222", nextStarted().getStringExtra("extra_number_outgoing_call"));
    }

    @Test
    public void withoutANetworkNothingIsDialled() throws Exception {
        MainPager pager = screen.start(0, null).get();
        nextStarted();
        // Without an active network the dial press starts nothing, keeps the digits and shows a
        // dialog.
        shadowOf((ConnectivityManager) screen.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        press(pager, R.id.one, R.id.dialButton);
        assertNull(nextStarted());
        assertEquals("1", digits(pager));
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void secretCodeOpensTheFreeSmsIntroduction() throws Exception {
        MainPager pager = screen.start(0, null).get();
        nextStarted();
        // The key sequence is handled as soon as the closing pound is pressed, with no dial press:
        // the pad is cleared and the origin "phonetab" is stored under the preference key checked
        // below.
        press(pager, R.id.star, R.id.pound, R.id.six, R.id.three, R.id.five, R.id.eight, R.id.pound);
        assertEquals(AliasCLIIntro.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", digits(pager));
        assertEquals("phonetab", PreferenceManager.getDefaultSharedPreferences(screen.app).getString("entering_tyntec_from", null));
    }

    @Test
    public void missedCallNotificationPutsTheNumberOnThePadOrCallsBack() throws Exception {
        // The missed-call extra alone only puts the number on the pad, even though the pager is
        // started on tab 2.
        MainPager pager = screen.start(2, new Intent(screen.app, MainPager.class)
                .putExtra("extra_notification_missed_call", "+4930999")).get();
        assertEquals("+4930999", digits(pager));
        assertNull(nextStarted());

        // Adding extra_notification_button set to true calls the number back straight away.
        screen.start(2, new Intent(screen.app, MainPager.class)
                .putExtra("extra_notification_missed_call", "+4930999").putExtra("extra_notification_button", true));
        Intent call = nextStarted();
        assertEquals(CallScreen.class.getName(), call.getComponent().getClassName());
        assertEquals("+4930999", call.getStringExtra("extra_number_outgoing_call"));
    }
}
