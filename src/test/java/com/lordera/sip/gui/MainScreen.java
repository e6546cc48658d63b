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
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.lordera.sip.R;
import com.lordera.sip.gui.widget.viewpager.FixedTabsView;

import host.contacts.PhonebookProvider;

import java.time.Duration;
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
 * at it, the host's phonebook provider in place. Starts the main screen.
 */
public final class MainScreen {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ServerStandIn server;
    public final String cli;

    public MainScreen() throws Exception {
        server = new ServerStandIn(0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupContentProvider(PhonebookProvider.class, ContactsContract.AUTHORITY);
        HttpConnection.setContext(app);
        cli = validatedNumber("111", "030123456");
        SipPreferences.setClientCountryCode(app, "49");
    }

    /** Registers and validates the number on this phone as the device with the given id. */
    public String validatedNumber(String deviceId, String localNumber) throws Exception {
        use(deviceId, null);
        SipPreferences.setMessageServer(app, server.url());
        SipPreferences.setPhonebookServer(app, server.url());
        String number = ApiClient.registerDevice(app, localNumber, "49", deviceId, null, null, null, null,
                null, null, null).getCli();
        SipPreferences.setValidatedCli(app, number);
        List<ServerStandIn.Sms> sms = server.outbox();
        SipPreferences.setAccountPass(app, ApiClient.validateDevice(app, sms.get(sms.size() - 1).text.substring(0, 4)).getPassword());
        return number;
    }

    /** This phone becomes the device with the given id and validated number. */
    public void use(String deviceId, String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("validatedcli", number).commit();
        SipPreferences.load(app);
    }

    /** The main screen on the given tab, once its registration has answered (the credit shows). */
    public ActivityController<MainPager> start(int tab, Intent intent) throws InterruptedException {
        server.setCredit(cli, 7.5);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("current_tab", tab)
                .putBoolean("prefs_tapjoy_dialog_shown", true).commit();
        final ActivityController<MainPager> controller = Robolectric.buildActivity(MainPager.class, intent).setup();
        runUntil(() -> "Credit: 7.5\u20ac".equals(String.valueOf(controller.get().getSupportActionBar().getSubtitle())));
        return controller;
    }

    /** The options menu as the window builds it. */
    public static Menu optionsMenu(Activity activity) {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewpager);
        // the frames that finish the scroll
        viewPager.computeScroll();
        viewPager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu of the open action mode. */
    public static Menu actionModeMenu(MainPager pager) {
        return ((MenuWrapper) pager.actionMode.getMenu()).unwrap();
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until done or 10 s have passed; tasks and the server answer on other threads. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runUntil, then fails unless done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        runUntil(done);
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }
}
