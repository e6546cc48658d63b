/*
 * Stores one message, marks it read, and checks that the pending-ID query reports it once and then
 * forgets it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored messages' read state as the sync reports it to the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    @Test
    public void readMessageIsReportedToTheServerOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SmsMessage2 message = new SmsMessage2();
        message.messageId = 7;
        message.originNumber = "+4930222";
        message.destinationNumber = "4930111";
        message.text = "hi";
        message.state = "delivered";
        message.date = 1000;
        MessageDao.insertMessage(context, message);

        // Sets state 2 on the message with ID 7; the list passed holds the IDs to update.
        MessageDao.setNewMessageState(context, new ArrayList<Integer>(Arrays.asList(7)), 2);
        // The first query returns the pending ID and clears the mark, so the second query comes
        // back empty.
        assertEquals(Arrays.asList(7), MessageDao.getPendingMessageIds(context));
        assertTrue(MessageDao.getPendingMessageIds(context).isEmpty());
    }
}
