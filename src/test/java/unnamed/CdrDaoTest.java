/*
 * Saves two call records through CdrDao.insertAll, one of them with an empty destination, and
 * expects only the other to be read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lordera.sip.entity.UserCallRecordDetailsCdr;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Call records from the server as CdrSaveTask saves them. */
@RunWith(RobolectricTestRunner.class)
public class CdrDaoTest {

    private static UserCallRecordDetailsCdr cdr(String destination) {
        UserCallRecordDetailsCdr cdr = new UserCallRecordDetailsCdr();
        cdr.setAparty("4930111");
        cdr.setBparty("4930222");
        cdr.setType("call");
        cdr.setCredit_type("credit");
        cdr.setTime(1700000200L);
        cdr.setDestination(destination);
        return cdr;
    }

    @Test
    public void invalidRecordIsSkippedAndAValidOneSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // The two records differ only in destination, so the empty one decides the skip, and the
        // valid record in the same batch is still saved.
        CdrDao.insertAll(context, new ArrayList<UserCallRecordDetailsCdr>(Arrays.asList(cdr("Germany"), cdr(""))));

        ArrayList<UserCallRecordDetailsCdr> cdrs = CdrDao.getAllCdrs(context);
        assertEquals(1, cdrs.size());
        assertEquals("Germany", cdrs.get(0).destination);
    }
}
