/*
 * Sets up the environment for GUI tests. Each instance owns a ServerStandIn, points
 * SipPreferences' message and phonebook servers at its URL, installs PhonebookProvider for the
 * contacts authority and grants READ_PHONE_STATE. The public constructor also registers and
 * validates a device through ApiClient and sets country code 49, while newUser stops after the
 * shared setup. start hands out MainPager controllers; the static helpers build menus as the
 * window would, move the pager and poll the main looper. Callers must call stop to shut the server
 * down.
 */
package com.lordera.sip.gui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.Email;
import com.lordera.sip.entity.PhoneP;
import com.lordera.sip.gui.widget.viewpager.FixedTabsView;

import host.contacts.PhonebookProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ServerStandIn;
import unnamed.ApiClient;
import unnamed.HttpConnection;
import unnamed.SipPreferences;

/**
 * As after the start: this device registered and validated on the server stand-in, the app pointed
 * at it, the host's phonebook provider in place; or, from newUser, as before a new user's start.
 * Starts the main screen.
 */
public final class MainScreen {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ServerStandIn server;
    /** The validated number; null for a new user. */
    public String cli;

    public MainScreen() throws Exception {
        this(new ServerStandIn(0));
        // Registers device id 111 with the given local number; the number the server returns
        // becomes cli.
        cli = validatedNumber("111", "030123456");
        SipPreferences.setClientCountryCode(app, "49");
    }

    /** As before a new user's start: the app pointed at the server stand-in, no number registered. */
    public static MainScreen newUser() throws Exception {
        return new MainScreen(new ServerStandIn(0));
    }

    /**
     * The URL setters run before SipPreferences.load, and HttpConnection gets the application
     * context before any request is made.
     */
    private MainScreen(ServerStandIn server) {
        this.server = server;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupContentProvider(PhonebookProvider.class, ContactsContract.AUTHORITY);
        HttpConnection.setContext(app);
        SipPreferences.setMessageServer(app, server.url());
        SipPreferences.setPhonebookServer(app, server.url());
        SipPreferences.load(app);
    }

    /** Registers and validates the number on this phone as the device with the given id. */
    public String validatedNumber(String deviceId, String localNumber) throws Exception {
        // The device id is set and validatedcli removed before registering, so the request goes
        // out as a device with no validated number.
        use(deviceId, null);
        String number = ApiClient.registerDevice(app, localNumber, "49", deviceId, null, null, null, null,
                null, null, null).getCli();
        SipPreferences.setValidatedCli(app, number);
        // The server queues the validation SMS in its outbox. The first four characters of the
        // newest message are sent back as the code, and the password in the reply becomes the
        // account password.
        List<ServerStandIn.Sms> sms = server.outbox();
        SipPreferences.setAccountPass(app, ApiClient.validateDevice(app, sms.get(sms.size() - 1).text.substring(0, 4)).getPassword());
        return number;
    }

    /** This phone becomes the device with the given id and validated number. */
    public void use(String deviceId, String number) {
        // Putting a null string removes validatedcli from the preferences; load then makes
        // SipPreferences pick up the change.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("validatedcli", number).commit();
        SipPreferences.load(app);
    }

    /** The main screen on the given tab, once its registration has answered (the credit shows). */
    public ActivityController<MainPager> start(int tab, Intent intent) throws InterruptedException {
        // The credit is set on the server first, so the registration's answer shows "Credit:
        // 7.5€", which is what the wait below looks for.
        server.setCredit(cli, 7.5);
        // Marking the offer as shown keeps its dialog from opening over the screen under test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("current_tab", tab)
                .putBoolean("prefs_tapjoy_dialog_shown", true).commit();
        final ActivityController<MainPager> controller = Robolectric.buildActivity(MainPager.class, intent).setup();
        // runUntil stops after about 10 s even if the credit never shows, so a caller that needs
        // it must check again itself.
        runUntil(() -> "Credit: 7.5\u20ac".equals(String.valueOf(controller.get().getSupportActionBar().getSubtitle())));
        return controller;
    }

    /** The options menu as the window builds it. */
    public static Menu optionsMenu(Activity activity) {
        // Each call builds a new, empty menu filled by the activity's own menu creation, so the
        // result reflects the screen's state at that moment.
        Menu menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    /** The item as the window hands a chosen item on. */
    public static void select(Activity activity, MenuItem item) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** Taps the tab of the page and lets the pager scroll there. */
    public static void showPage(MainPager pager, int page) {
        ((FixedTabsView) pager.findViewById(R.id.tab_mainpager)).getChildAt(2 * page).performClick();
        // Advances the main looper clock by a second so the click's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewpager);
        // the frames that finish the scroll
        viewPager.computeScroll();
        viewPager.computeScroll();
        // Runs what the finished scroll posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu of the open action mode. */
    public static Menu actionModeMenu(MainPager pager) {
        // Only valid while an action mode is open; a null actionMode throws.
        return ((MenuWrapper) pager.actionMode.getMenu()).unwrap();
    }

    /** The text of the text view with the given id under root. */
    public static String text(View root, int id) {
        // Throws if the id is missing under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The menu's item with the given title, or null. */
    public static MenuItem titled(Menu menu, String title) {
        // Returns the first item whose title matches; an item without a title makes the comparison
        // throw.
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** The next service started with a component; the push client's own REGISTER request has none. */
    public static Intent nextStartedService() {
        // Discards started-service intents that have no component, and returns null once the queue
        // is empty.
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && started.getComponent() == null);
        return started;
    }

    /** A phonebook contact with one number not stored yet, and no e-mail. */
    public static Contact phonebookContact(String name, String number) {
        // The lists are mutable ArrayLists, so the screens under test can add to them.
        Contact contact = new Contact();
        contact.displayName = name;
        PhoneP phone = new PhoneP();
        phone.phoneNumber = number;
        phone.phoneDataId = -1;
        contact.phones = new ArrayList<PhoneP>(Arrays.asList(phone));
        contact.emails = new ArrayList<Email>();
        return contact;
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until done or 10 s have passed; tasks and the server answer on other threads. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before every round, giving at most 500 rounds of 20 ms, about
        // 10 s. The final idle runs what other threads posted during the last sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runUntil, then fails unless done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        runUntil(done);
        // Checks the condition once more after runUntil's final idle, so a late success still
        // passes.
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }
}
