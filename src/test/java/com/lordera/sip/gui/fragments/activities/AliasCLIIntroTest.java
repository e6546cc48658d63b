/*
 * Robolectric test that walks the free-SMS screens in order against the MainScreen device's
 * server, on which setUp offers two alias numbers. Each screen is built from the intent the
 * previous screen started, which next() takes and checks. The test then checks the subscription
 * list the server reports through ApiClient and the preferences each step writes. tearDown stops
 * the device afterwards.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;
import com.lordera.sip.service.RefreshAliasCLI;

import unnamed.ApiClient;
import unnamed.FreeSmsNumberAdapter;

/** Free SMS: an offered alias number is chosen, subscribed with the address form, shown, and unsubscribed. */
@RunWith(RobolectricTestRunner.class)
public class AliasCLIIntroTest {

    private MainScreen device;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        device = new MainScreen();
        device.server.addAliasNumber("4915100000001");
        device.server.addAliasNumber("4915100000002");
        prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Takes the next started activity off the screen's queue, asserts its class and returns the
     * intent so the following screen can be built from it. Each call consumes one intent, so it
     * must follow the click that starts that screen.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void chosenAliasIsSubscribedShownAndUnsubscribed() throws Exception {
        AliasCLIIntro intro = Robolectric.buildActivity(AliasCLIIntro.class).setup().get();
        intro.findViewById(R.id.tvFreeSMS_intro).performClick();
        assertTrue(intro.isFinishing());

        AliasCLINumber number = Robolectric.buildActivity(AliasCLINumber.class, next(intro, AliasCLINumber.class)).setup().get();
        final ListView list = (ListView) number.findViewById(android.R.id.list);
        // Once the two offered numbers are loaded the list reaches 4 entries. Positions 1 and 2
        // hold the numbers, shown with the country code split off: "4915100000001" becomes "+49
        // 15100000001".
        MainScreen.runUntil(() -> list.getAdapter().getCount() == 4);
        FreeSmsNumberAdapter numbers = (FreeSmsNumberAdapter) list.getAdapter();
        assertEquals("+49 15100000001", numbers.getEntry(1).getAsString("number"));
        List<Intent> refresh = new ArrayList<Intent>();
        // Drains every started service intent and keeps only the RefreshAliasCLI ones;
        // nextStartedService returns null once the queue is empty.
        for (Intent started; (started = MainScreen.nextStartedService()) != null;) {
            if (RefreshAliasCLI.class.getName().equals(started.getComponent().getClassName())) refresh.add(started);
        }
        // The first RefreshAliasCLI start carries START, and the second carries a REFRESH value of
        // 600.
        assertTrue(refresh.get(0).getBooleanExtra("START", false));
        assertEquals(600, refresh.get(1).getIntExtra("REFRESH", 0));
        // Position 2 is the second offered number; once confirmed, it is stored in its displayed
        // form.
        list.performItemClick(null, 2, 2);
        number.findViewById(R.id.tvFreeSMS_num).performClick();
        assertEquals("+49 15100000002", prefs.getString("alias_cli_number", ""));

        AliasCLIActivation activation = Robolectric.buildActivity(AliasCLIActivation.class, next(number, AliasCLIActivation.class)).setup().get();
        type(activation, R.id.etFreeSMS_name1, "Ann");
        type(activation, R.id.etFreeSMS_name2, "Lee");
        type(activation, R.id.etFreeSMS_street, "Hauptstr. 1");
        type(activation, R.id.etFreeSMS_plz, "10115");
        type(activation, R.id.etFreeSMS_city, "Berlin");
        type(activation, R.id.etFreeSMS_email, "ann@mail.example");
        activation.findViewById(R.id.tvFreeSMS_act).performClick();
        MainScreen.runUntil(activation::isFinishing);
        // The server keeps the subscribed number as raw digits, without the "+" or the space.
        assertEquals("4915100000002", ApiClient.getAliasCliList(device.app).getSubscribed_list().get(0));

        AliasCLIFinish finish = Robolectric.buildActivity(AliasCLIFinish.class, next(activation, AliasCLIFinish.class)).setup().get();
        assertEquals("+49 15100000002", MainScreen.text(finish, R.id.tvFreeSMS_act_fin_number));
        assertTrue(prefs.getBoolean("tyntec_subscribed", false));
        finish.findViewById(R.id.btUnSubscribe).performClick();
        MainScreen.runUntil(finish::isFinishing);

        assertTrue(ApiClient.getAliasCliList(device.app).getSubscribed_list().isEmpty());
        // The defaults passed here are the opposite of the expected values (true, and null), so
        // both asserts pass only if unsubscribing wrote false and "" rather than removing the
        // keys.
        assertFalse(prefs.getBoolean("tyntec_subscribed", true));
        assertEquals("", prefs.getString("alias_cli_number", null));
    }
}
