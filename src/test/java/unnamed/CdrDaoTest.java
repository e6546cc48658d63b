package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordera.sip.entity.UserCallRecordDetailsCdr;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Call records from the server saved by CdrSaveTask and reloaded by CallRecordsDbTask. */
@RunWith(RobolectricTestRunner.class)
public class CdrDaoTest {

    private static UserCallRecordDetailsCdr cdr(String destination, long time) {
        UserCallRecordDetailsCdr cdr = new UserCallRecordDetailsCdr();
        cdr.setAparty("4930111");
        cdr.setBparty("4930222");
        cdr.setType("call");
        cdr.setCredit_cost(0.25);
        cdr.setCredit_type("credit");
        cdr.setCurrency("EUR");
        cdr.setTime(time);
        cdr.setUnit_count(3);
        cdr.setDestination(destination);
        return cdr;
    }

    @Test
    public void savesValidRecordsAndReloadsThemOldestFirst() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<Message> received = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        };
        UserCallRecordDetailsCdr invalid = cdr("", 1700000300L);
        CdrSaveTask save = new CdrSaveTask(activity, handler,
                new ArrayList<UserCallRecordDetailsCdr>(Arrays.asList(cdr("Germany", 1700000200L), invalid, cdr("Spain", 1700000100L))));
        save.execute();
        save.get();
        CallRecordsDbTask load = new CallRecordsDbTask(activity, handler);
        load.execute();
        load.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(UiEvent.CALLLIST_SAVE_CDRS_OK, UiEvent.fromOrdinal(received.get(0).what));
        assertEquals(UiEvent.CALLLIST_CDRS_FROM_DB_OK, UiEvent.fromOrdinal(received.get(1).what));
        ArrayList<UserCallRecordDetailsCdr> cdrs = (ArrayList<UserCallRecordDetailsCdr>) received.get(1).obj;
        assertEquals(2, cdrs.size());
        UserCallRecordDetailsCdr spain = cdrs.get(0);
        assertEquals("Spain", spain.destination);
        assertEquals("stored in milliseconds", 1700000100000L, spain.time);
        assertEquals("4930111", spain.aParty);
        assertEquals("4930222", spain.bParty);
        assertEquals(0.25, spain.creditCost, 1e-9);
        assertEquals("credit", spain.creditType);
        assertEquals(3, spain.unitCount);
    }
}
