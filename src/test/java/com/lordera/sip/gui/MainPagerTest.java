/*
 * Robolectric tests of MainPager on a device that setUp registers and validates through MainScreen
 * against a fresh ServerStandIn. Most tests start the pager through MainScreen.start, which
 * suppresses the first-launch offer and waits until the credit shows. The others build it directly
 * to reach the dialogs that start-up can open. Checks go through the action bar subtitle, the
 * FixedTabsView children, option menus rebuilt by MainScreen.optionsMenu, and the preferences the
 * pager writes. tearDown stops the server after every test.
 */
package com.lordera.sip.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.TextView;

import com.lordera.sip.R;
import com.lordera.sip.gui.activities.CallScreen;
import com.lordera.sip.gui.widget.viewpager.FixedTabsView;
import com.tapjoy.activity.TapjoyActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ContactFilter;
import unnamed.RatingDialog;
import unnamed.ScreenId;
import unnamed.TapjoyOfferDialog;

/** The main screen: tabs, credit, menus and the dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainPagerTest {
    private MainScreen screen;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
        prefs = PreferenceManager.getDefaultSharedPreferences(screen.app);
    }

    @After
    public void tearDown() {
        screen.stop();
    }

    /**
     * String.valueOf turns a missing subtitle into "null", so a comparison fails instead of
     * throwing.
     */
    private static String subtitle(MainPager pager) {
        return String.valueOf(pager.getSupportActionBar().getSubtitle());
    }

    @Test
    public void showsTabsCreditAndTheMenuOfEachTab() throws Exception {
        ActivityController<MainPager> controller = screen.start(0, null);
        MainPager pager = controller.get();
        assertEquals("Credit: 7.5\u20ac", subtitle(pager));
        FixedTabsView tabs = (FixedTabsView) pager.findViewById(R.id.tab_mainpager);
        // Tab labels sit at even child indexes, page n at index 2n, the same mapping
        // MainScreen.showPage uses to tap a tab.
        assertEquals("Phone", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Contacts", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals("Messages", ((TextView) tabs.getChildAt(4)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        // Menu items are looked up with a ScreenId ordinal as their id; the first tab's menu has
        // the TAPJOY entry and the others do not.
        assertNotNull(MainScreen.optionsMenu(pager).findItem(ScreenId.TAPJOY.ordinal()));

        MainScreen.showPage(pager, 1);
        assertTrue(tabs.getChildAt(2).isSelected());
        Menu menu = MainScreen.optionsMenu(pager);
        assertNull(menu.findItem(ScreenId.TAPJOY.ordinal()));
        assertNotNull(menu.findItem(ScreenId.CREATE_CONTACT.ordinal()));
        // The contact filter submenu has three entries with the first checked. Choosing the second
        // stores ContactFilter.CONTACTS_FREE's ordinal under contact_list_id, and a freshly built
        // menu shows it checked.
        SubMenu filters = menu.findItem(ScreenId.SHOW_CONTACTS_DROPDOWN.ordinal()).getSubMenu();
        assertEquals(3, filters.size());
        assertTrue(filters.getItem(0).isChecked());
        MainScreen.select(pager, filters.getItem(1));
        assertEquals(ContactFilter.CONTACTS_FREE.ordinal(), prefs.getInt("contact_list_id", -1));
        assertTrue(MainScreen.optionsMenu(pager).findItem(ScreenId.SHOW_CONTACTS_DROPDOWN.ordinal())
                .getSubMenu().getItem(1).isChecked());

        MainScreen.showPage(pager, 2);
        menu = MainScreen.optionsMenu(pager);
        assertNotNull(menu.findItem(ScreenId.NEW_MESSSAGE.ordinal()));
        assertNull(menu.findItem(ScreenId.SHOW_CONTACTS_DROPDOWN.ordinal()));
        // Pausing saves the open page, here index 2, under current_tab.
        controller.pause();
        assertEquals(2, prefs.getInt("current_tab", -1));
    }

    @Test
    public void firstLaunchOffersFreeCreditOnceAndReadsTheCreditAfterTheOffers() throws Exception {
        // Built directly rather than through start, so prefs_tapjoy_dialog_shown is unset and the
        // offer dialog opens.
        MainPager pager = Robolectric.buildActivity(MainPager.class).setup().get();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer instanceof TapjoyOfferDialog && offer.isShowing());
        // The credit is raised to 20 before the offer is accepted, so the subtitle can only read
        // 20.0 if it was fetched after the offers.
        screen.server.setCredit(screen.cli, 20);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        assertEquals(TapjoyActivity.class.getName(),
                shadowOf(screen.app).getNextStartedActivity().getComponent().getClassName());

        // Pause and resume as when returning from the offers activity; the two-second idle and
        // await give the credit request time to answer.
        pager.onPause();
        pager.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainScreen.await(() -> "Credit: 20.0\u20ac".equals(subtitle(pager)));

        // A second launch: the latest dialog still being the same object proves no new offer
        // dialog was created.
        Robolectric.buildActivity(MainPager.class).setup();
        assertSame("no offer on the next launch", offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void incomingCallWaitsInADialogInsteadOfTheOffer() throws Exception {
        // With incoming_call set, the waiting dialog opens in place of the offer, and the offer
        // flag stays unset for a later launch.
        ActivityController<MainPager> controller = Robolectric.buildActivity(MainPager.class,
                new Intent(screen.app, MainPager.class).putExtra("incoming_call", true)).setup();
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(waiting.isShowing());
        assertEquals(screen.app.getString(R.string.dialog_incoming_call_title), shadowOf(waiting).getTitle().toString());
        assertFalse("the offer waits for a launch without a call", prefs.getBoolean("prefs_tapjoy_dialog_shown", false));

        // the wait goes on in its thread; a finished screen is left alone when it ends
        controller.get().finish();
    }

    @Test
    public void ratingDialogComesBackAfterRecreationUntilAnswered() throws Exception {
        // Marking the offer as shown keeps it from opening, so the latest dialog is the rating
        // dialog.
        prefs.edit().putBoolean("prefs_tapjoy_dialog_shown", true).commit();
        ActivityController<MainPager> controller = Robolectric.buildActivity(MainPager.class,
                new Intent(screen.app, MainPager.class).putExtra("extra_show_rating_dialog", true)).setup();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());

        // Recreation builds a new RatingDialog object, shown again because no answer has been
        // given yet.
        controller.recreate();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again instanceof RatingDialog && again != rating && again.isShowing());
        // The positive answer opens the store page through an ACTION_VIEW intent on the app's
        // market URI.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(screen.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lordera.sip", store.getDataString());

        // After the answer, recreation opens no dialog, so the latest one is still the answered
        // dialog.
        controller.recreate();
        assertSame("answered, it stays closed", again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void dragSettlingBeforeAnySelectionKeepsTheTab() throws Exception {
        ActivityController<MainPager> controller = screen.start(0, null);
        MainPager pager = controller.get();
        // a drag that settles back on the first page: the tab strip has no selected page yet
        ((FixedTabsView) pager.findViewById(R.id.tab_mainpager)).onPageScrollStateChanged(0);
        // Idle runs whatever the scroll state change posted. The TAPJOY item is still in the menu
        // and current_tab still reads 0 after pause, which shows the first tab stayed selected.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainScreen.optionsMenu(pager).findItem(ScreenId.TAPJOY.ordinal()));
        controller.pause();
        assertEquals(0, prefs.getInt("current_tab", -1));
    }

    @Test
    public void callKeyDialsTheTypedNumberAlsoAfterRecreation() throws Exception {
        ActivityController<MainPager> controller = screen.start(0, null);
        // Typing 5 and then 1 on the dial pad; the recreated screen must keep "51" for the call
        // key to dial.
        controller.get().findViewById(R.id.five).performClick();
        controller.get().findViewById(R.id.one).performClick();
        controller.recreate();
        // onKeyDown returns true once the call key is handled, and the dial itself is the
        // CallScreen intent checked next.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_CALL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALL)));
        Intent call = shadowOf(screen.app).getNextStartedActivity();
        assertEquals(CallScreen.class.getName(), call.getComponent().getClassName());
        assertEquals("51", call.getStringExtra("extra_number_outgoing_call"));
    }
}
