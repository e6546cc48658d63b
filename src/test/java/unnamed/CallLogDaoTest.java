/*
 * Writes history rows through CallLogDao and reads them back both directly and through
 * HistoryCache, with the list type set in preferences. It also checks that linking phone numbers
 * to a contact sets that contact's id on every matching row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lordera.sip.entity.CallLogEntry;
import com.lordera.sip.entity.PhoneP;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** History rows stored and read back: hidden rows left out, and the messages filter of the history list. */
@RunWith(RobolectricTestRunner.class)
public class CallLogDaoTest {

    /**
     * A bare history row with only number, state and date set.
     */
    private static CallLogEntry entry(String number, int state, long date) {
        CallLogEntry entry = new CallLogEntry();
        entry.setNumber(number);
        entry.setState(state);
        entry.setDate(date);
        return entry;
    }

    private static ArrayList<Integer> states(Context context, HistoryListType type) {
        // HistoryCache takes its filter from history_list_id, stored as the list type's ordinal;
        // commit writes it before the read.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("history_list_id", type.ordinal()).commit();
        ArrayList<Integer> states = new ArrayList<Integer>();
        for (CallLogEntry entry : HistoryCache.getHistoryForPreference(context))
            states.add(entry.getState());
        return states;
    }

    @Test
    public void hiddenRowsAreNotListedAndTheMessagesFilterKeepsOnlyMessages() {
        Context context = RuntimeEnvironment.getApplication();
        CallLogDao.addHistory(context, entry("+4930222", 1, 1000));
        CallLogDao.addHistory(context, entry("+4930222", 4, 2000));
        // Dates 1000, 2000 and 4000; the row with state -1 must not be listed.
        CallLogDao.addHistory(context, entry("+4930444", -1, 4000));

        // The cache is filled from the stored rows before any filtered read.
        HistoryCache.setHistory(CallLogDao.getHistory(context));
        // Newest first: state 4 (date 2000) before state 1 (date 1000), with the -1 row left out.
        assertEquals("[4, 1]", states(context, HistoryListType.LOG_ALL).toString());
        assertEquals("[4]", states(context, HistoryListType.LOG_MESSAGES).toString());
    }

    private static PhoneP phone(int contactId, String number) {
        PhoneP phone = new PhoneP();
        phone.contactId = contactId;
        // Normalized the same way the stored rows are matched.
        phone.normalizedNumber = PhoneNumberNormalizer.normalize(number);
        return phone;
    }

    @Test
    public void twoChangedNumbersOfOneContactBothLinkItsHistory() {
        Context context = RuntimeEnvironment.getApplication();
        CallLogDao.addHistory(context, entry("+4930111", 1, 1000));
        CallLogDao.addHistory(context, entry("+4930222", 2, 2000));

        // Both numbers belong to contact 7, so both rows must link to it, not only the first.
        CallLogDao.updatePhoneContacts(context, new ArrayList<PhoneP>(Arrays.asList(phone(7, "+4930111"), phone(7, "+4930222"))));

        // The row's number is the assertion message, so a failure shows which row kept a wrong
        // foreign key.
        for (CallLogEntry entry : CallLogDao.getHistory(context))
            assertEquals(entry.getNumber(), 7, (int) entry.getForeignKey());
    }
}
