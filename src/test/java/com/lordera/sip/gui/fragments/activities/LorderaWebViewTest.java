package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;

import unnamed.ScreenId;
import unnamed.SipPreferences;

/** Help page: opened from the menu, titled and zoomable as the help page; leaving it refreshes the credit. */
@RunWith(RobolectricTestRunner.class)
public class LorderaWebViewTest {

    private MainScreen device;

    @Before
    public void setUp() throws Exception {
        device = new MainScreen();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void helpFromTheMenuIsTheZoomableHelpPageAndLeavingItReadsTheCredit() throws Exception {
        LorderaIntro screen = Robolectric.buildActivity(LorderaIntro.class).setup().get();
        // The screen inflates its real menu into a MenuBuilder, so the help item can be looked up
        // by its ScreenId ordinal id.
        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(ScreenId.HELP.ordinal()));
        Intent help = shadowOf(screen).getNextStartedActivity();

        // The controller is kept so the page can later be driven through its closing lifecycle
        // calls.
        ActivityController<LorderaWebView> controller = Robolectric.buildActivity(LorderaWebView.class, help).setup();
        LorderaWebView page = controller.get();
        assertEquals(page.getString(R.string.settings_help_web), page.getSupportActionBar().getTitle());
        WebView web = (WebView) page.findViewById(R.id.web);
        assertTrue(web.getSettings().getBuiltInZoomControls());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The balance is reset to 0 and the server credit is set to 7.5 before leaving, so
        // reaching 7.5 shows the credit was read from the server on the way out.
        SipPreferences.setBalance(0);
        device.server.setCredit(device.cli, 7.5);
        controller.pause().stop().destroy();
        MainScreen.await(() -> SipPreferences.getBalance() == 7.5);
    }
}
