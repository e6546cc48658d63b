/*
 * Tests the history screen under Robolectric against entries written straight into the call log
 * store, covering listing, deleting one row, deleting all, the calls filter, calling back and the
 * service row. Each test seeds entries with stored or through the API sync. It then opens the
 * screen with open, which waits for the expected row count, and acts through longPress, action and
 * menu clicks. The list always has one more row than there are entries, so a test with two entries
 * opens with 3 rows.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.R;
import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.gui.activities.CallScreen;

import unnamed.ApiClient;
import unnamed.CallLogDao;
import unnamed.ConversationManager;
import unnamed.HistoryCache;
import unnamed.HistoryListType;
import unnamed.ScreenId;

/** History: the stored calls and messages listed, one deleted from its row's action mode, all deleted from the menu. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    /**
     * Application context shared by the DAO reads and writes and by the preference lookup in the
     * filter test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The tests read rows through ConversationManager's history adapter, so it is initialised
        // on a fresh host activity before each test.
        ConversationManager.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        // Without this the cache could still hold rows from an earlier test, and open(n) would
        // wait for a count that never comes.
        HistoryCache.clearHistory();
    }

    /**
     * Writes one history entry whose number and normalized number are the same string, with the
     * foreign key fixed at 0; state and date are passed through unchanged.
     */
    private void stored(String number, int state, long date) {
        CallLogEntry entry = new CallLogEntry();
        entry.setNumber(number);
        entry.setNormalizedNumber(number);
        entry.setState(state);
        entry.setDate(date);
        entry.setForeignKey(0);
        CallLogDao.addHistory(app, entry);
    }

    /**
     * Depth-first search of the view tree that returns the first view whose content description
     * equals the text, or null when none matches. action() uses it to find action-mode buttons by
     * their title string.
     */
    private static View find(View view, CharSequence description) {
        if (description.equals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void storedHistoryIsListedAndARowIsDeletedFromItsActionMode() throws Exception {
        // The two entries are stored a minute apart, giving 3 rows. Position 1 holds the newer
        // entry, so entries are listed newest first after the leading row.
        long now = System.currentTimeMillis();
        stored("+4930111", 1, now - 60000);
        stored("+4930222", 2, now);
        Logs logs = open(3);
        assertEquals("+4930222", ConversationManager.getHistoryAdapter().getEntry(1).getName());

        // List position 2 is the older entry. Deleting it takes the list from 3 rows to 2 and
        // leaves only the newer entry in the store.
        longPress(logs, 2);
        View delete = action(logs, R.string.ab_action_delete_log);
        assertNotNull(delete);
        delete.performClick();
        // The delete finishes asynchronously, so the list count is awaited before the store is
        // read.
        MainScreen.runUntil(() -> list(logs).getCount() == 2);

        ArrayList<CallLogEntry> left = CallLogDao.getHistory(app);
        assertEquals(1, left.size());
        assertEquals("+4930222", left.get(0).getNumber());
    }

    /**
     * Entries load asynchronously, so this blocks until the list shows the given number of rows;
     * callers pass the number of entries plus one.
     */
    private Logs open(int rows) throws InterruptedException {
        Logs logs = Robolectric.buildActivity(Logs.class).setup().get();
        final ListView list = (ListView) logs.findViewById(android.R.id.list);
        MainScreen.runUntil(() -> list.getCount() == rows);
        return logs;
    }

    private static ListView list(Logs logs) {
        return (ListView) logs.findViewById(android.R.id.list);
    }

    /**
     * Calls the long-click listener directly with the child at that index, then idles the main
     * looper so the action-mode views exist before action() searches them. ListView child indexes
     * match adapter positions only while the list is not scrolled.
     */
    private static void longPress(Logs logs, int position) {
        ListView list = list(logs);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the view only while it is shown, so an action left behind after action mode ends
     * counts as absent (null).
     */
    private static View action(Logs logs, int title) {
        View view = find(logs.getWindow().getDecorView(), logs.getString(title));
        return view != null && view.isShown() ? view : null;
    }

    @Test
    public void deleteAllAsksFirstThenEmptiesTheHistory() throws Exception {
        // One entry plus the extra row, hence open(2).
        stored("+4930111", 1, System.currentTimeMillis());
        Logs logs = open(2);

        // Menu item ids are ScreenId ordinals. clickMenuItem returns true only when an item with
        // that id exists.
        assertTrue(shadowOf(logs).clickMenuItem(ScreenId.DELETE_ALL_LOGS.ordinal()));
        // Delete-all asks in an alert first; nothing is removed until its positive button is
        // clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.await(() -> list(logs).getCount() == 0);
        assertEquals(0, CallLogDao.getHistory(app).size());
    }

    @Test
    public void callsFilterHidesMessagesAndTheLoadingDialogCloses() throws Exception {
        long now = System.currentTimeMillis();
        // After the calls filter the list falls from 3 rows to 2, and position 1 keeps the state-1
        // entry, so the state-5 entry is the one hidden.
        stored("+4930111", 5, now - 60000);
        stored("+4930222", 1, now);
        Logs logs = open(3);

        assertTrue(shadowOf(logs).clickMenuItem(ScreenId.SHOW_LOG_CALLS.ordinal()));
        // The dialog shown as the filter starts is kept so it can be checked closed once the
        // reload has finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        MainScreen.runUntil(() -> list(logs).getCount() == 2);

        assertEquals("+4930222", ConversationManager.getHistoryAdapter().getEntry(1).getNumber());
        // The filter choice persists as the LOG_PHONENUMBERS ordinal under history_list_id; the -1
        // default would show the key was never written.
        assertEquals(HistoryListType.LOG_PHONENUMBERS.ordinal(),
                PreferenceManager.getDefaultSharedPreferences(app).getInt("history_list_id", -1));
        assertFalse(loading.isShowing());
    }

    @Test
    public void missedCallFromAbroadIsCalledBackFromItsRowAndPressingTheRowAgainEndsTheActionMode() throws Exception {
        MainScreen device = new MainScreen();
        device.server.addMissedCall("+44 20 7946 0000", device.cli);
        CallLogDao.saveMissedCalls(app, ApiClient.getMissedCalls(app)); // as the sync stores them
        device.stop();
        Logs logs = open(2);
        // The number was stored with spaces and is listed with them removed; the call intent below
        // carries the same compact form.
        assertEquals("+442079460000", ConversationManager.getHistoryAdapter().getEntry(1).getName());

        longPress(logs, 1);
        action(logs, R.string.ab_action_call).performClick();
        // The call action starts CallScreen with the number in extra_number_outgoing_call.
        Intent call = shadowOf(logs).getNextStartedActivity();
        assertEquals(CallScreen.class.getName(), call.getComponent().getClassName());
        assertEquals("+442079460000", call.getStringExtra("extra_number_outgoing_call"));

        // The first long press on the row starts action mode again; the second long press on the
        // same row ends it, so the call action is no longer shown.
        longPress(logs, 1);
        assertNotNull(action(logs, R.string.ab_action_call));
        longPress(logs, 1);
        assertNull(action(logs, R.string.ab_action_call));
    }

    @Test
    public void serviceRowOpensTheServiceContactAndOffersNoNewContact() throws Exception {
        stored("2000", 4, System.currentTimeMillis());
        Logs logs = open(2);
        // This entry is listed under the service display name rather than its number.
        assertEquals("lordera Service", ConversationManager.getHistoryAdapter().getEntry(1).getName());

        longPress(logs, 1);
        assertNotNull(action(logs, R.string.ab_action_call));
        // The service row offers a call but no action for creating a contact.
        assertNull(action(logs, R.string.ab_action_contact));
        // Pressing the row again ends action mode, so the following plain click is handled as an
        // item click.
        longPress(logs, 1);

        // A plain item click opens ContactDetail with a parcelable user object.
        list(logs).performItemClick(list(logs).getChildAt(1), 1, 0);
        Intent card = shadowOf(logs).getNextStartedActivity();
        assertEquals(ContactDetail.class.getName(), card.getComponent().getClassName());
        assertNotNull(card.getParcelableExtra("user_object"));
    }
}
