package com.lordera.sip.gui.fragments.activities;

import static com.lordera.sip.gui.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;

/** Packages: the subscribed packages are listed, and a row opens its detail with usage and fee. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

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
    public void subscribedPackageIsListedAndItsDetailShowsUsageAndFee() throws Exception {
        // The package validity times are in seconds, so milliseconds are divided by 1000; validity
        // runs from one day ago to 29 days ahead.
        long now = System.currentTimeMillis() / 1000;
        device.server.addPackage(device.cli, new JSONObject().put("type", "min").put("name", "Talk 100")
                .put("description", "100 minutes a month").put("valid_start", now - 86400).put("valid_end", now + 86400 * 29)
                .put("price", 4.99).put("currency", "EUR")
                .put("items", new JSONArray().put(new JSONObject().put("type", "min").put("total", 100).put("subscribed", 100).put("used", 1))));

        Packages packages = Robolectric.buildActivity(Packages.class).setup().get();
        final ListView list = (ListView) packages.findViewById(android.R.id.list);
        MainScreen.runUntil(() -> list.getAdapter().getCount() == 1);
        // Once the list has its row, both the wait indicator and the empty-list text must be gone.
        assertEquals(View.GONE, packages.findViewById(R.id.rlPackagesWait).getVisibility());
        assertEquals(View.GONE, packages.findViewById(R.id.tvPackagesEmpty).getVisibility());
        assertEquals("Talk 100", text(list.getAdapter().getView(0, null, list), R.id.tvPackagesNew));

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(packages).getNextStartedActivity();
        PackageDetail page = Robolectric.buildActivity(PackageDetail.class, detail).setup().get();
        View root = page.findViewById(R.id.top);
        assertEquals("Talk 100", text(root, R.id.tvPackages_headline));
        // The fee is the price followed by a space and the currency.
        assertEquals("4.99 EUR", text(root, R.id.tvPackages_fee));
        // The first child of the details container is the usage line for the package's single
        // item.
        View usage = ((ViewGroup) root.findViewById(R.id.llPackages_details)).getChildAt(0);
        // The labels come from the package_min array: used count (1) with label 1 on the left,
        // total (100) with label 2 on the right.
        String[] labels = page.getResources().getStringArray(R.array.package_min);
        assertEquals("1 " + labels[1], text(usage, R.id.tvPackagesDetail_left));
        assertEquals("100 " + labels[2], text(usage, R.id.tvPackagesDetail_right));
    }

    @Test
    public void screenRecreatedBeforeThePackagesArriveLoadsThemAgain() throws Exception {
        device.server.addPackage(device.cli, new JSONObject().put("type", "sms").put("name", "Text 50")
                .put("items", new JSONArray()));
        Bundle saved = new Bundle();
        // The first screen is created and started but never resumed, and its state is saved before
        // any package is shown.
        Robolectric.buildActivity(Packages.class).create().start().saveInstanceState(saved);

        // The screen is restored from that bundle and must fetch the packages itself rather than
        // rely on saved rows.
        Packages recreated = Robolectric.buildActivity(Packages.class).setup(saved).get();
        final ListView list = (ListView) recreated.findViewById(android.R.id.list);
        MainScreen.await(() -> list.getAdapter().getCount() == 1);
    }
}
