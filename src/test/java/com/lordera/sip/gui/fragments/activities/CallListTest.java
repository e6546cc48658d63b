/*
 * Robolectric tests of the call-record list and its detail screen. setUp stores, through CdrDao,
 * one record for the device's number dated two days back. Each test then adds calls on the
 * MainScreen server or puts it into maintenance, opens CallList with open(), and checks the rows
 * shown and the records left in CdrDao. As the counts show, one stored record gives 2 list rows
 * and two records give 4.
 */
package com.lordera.sip.gui.fragments.activities;

import static com.lordera.sip.gui.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;
import com.lordera.sip.entity.UserCallRecordDetailsCdr;

import unnamed.ApiClient;
import unnamed.CallListAdapter;
import unnamed.CdrDao;

/** Call records: the stored ones shown first, then the newer ones from the server saved and shown; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CallListTest {

    private MainScreen device;

    @Before
    public void setUp() throws Exception {
        device = new MainScreen();
        UserCallRecordDetailsCdr stored = new UserCallRecordDetailsCdr();
        stored.setAparty(device.cli);
        stored.setBparty("4930111");
        stored.setType("call");
        stored.setCredit_cost(0.05);
        stored.setCredit_type("credit");
        stored.setCurrency("EUR");
        // Time is in seconds: now minus 2 × 86400 s puts the record two days back.
        stored.setTime(System.currentTimeMillis() / 1000 - 2 * 86400);
        stored.setUnit_count(30);
        stored.setDestination("Germany");
        CdrDao.insertAll(device.app, new ArrayList<UserCallRecordDetailsCdr>(Arrays.asList(stored)));
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Builds the screen and runs until the list holds exactly the given number of rows, so callers
     * pass the count they expect once loading ends.
     */
    private static CallList open(int rows) throws InterruptedException {
        CallList screen = Robolectric.buildActivity(CallList.class).setup().get();
        final ListView list = (ListView) screen.findViewById(android.R.id.list);
        MainScreen.runUntil(() -> list.getCount() == rows);
        return screen;
    }

    @Test
    public void newRecordsFromTheServerAreAddedAndARowOpensItsDetail() throws Exception {
        device.server.setCredit(device.cli, 5.0);
        device.server.placeCall(device.cli, "+4930555000", 90);
        // Ends the call on the server, so it becomes a record the list can fetch.
        ApiClient.finishUserCall(device.app);

        CallList screen = open(4);
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        assertEquals(View.GONE, screen.findViewById(R.id.rlWaitLoadingHistory).getVisibility());
        // Row 1 is the stored record, the older of the two.
        assertEquals("4930111", ((CallListAdapter) list.getAdapter()).getCdr(1).bParty);
        // The server's record was saved alongside the stored one, making 2.
        assertEquals(2, CdrDao.getAllCdrs(screen).size());

        // Row 3 is the new call. Its detail shows the number without the "+", the 90 s as
        // "00:01:30" under the duration header, and the cost "0.1".
        list.performItemClick(null, 3, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        CallListDetail detail = Robolectric.buildActivity(CallListDetail.class, intent).setup().get();
        View root = detail.findViewById(R.id.top);
        assertEquals("4930555000", text(root, R.id.dNumber));
        assertEquals("0.1", text(root, R.id.costs));
        assertEquals("00:01:30", text(root, R.id.unitCount));
        assertEquals(detail.getString(R.string.cdr_unit_count_header_duration), text(root, R.id.unitCountHeader));
        assertEquals("Germany", text(root, R.id.destination));
    }

    @Test
    public void recordsAlreadyStoredAreNotFetchedAgain() throws Exception {
        device.server.placeCall(device.cli, "+4930555000", 90);
        ApiClient.finishUserCall(device.app);
        open(4);

        // The second open finds the new record already stored; the count staying at 2 shows it was
        // not saved twice.
        open(4);
        assertEquals(2, CdrDao.getAllCdrs(device.app).size());
    }

    @Test
    public void serverFailureKeepsTheStoredRecordsAndSaysWhy() throws Exception {
        device.server.setMaintenance(true);
        // With the server in maintenance, only the stored record's 2 rows appear; the test waits
        // for the dialog the screen shows on failure.
        CallList screen = open(2);
        MainScreen.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.rlWaitLoadingHistory).getVisibility());
        assertEquals(2, ((ListView) screen.findViewById(android.R.id.list)).getCount());
    }
}
