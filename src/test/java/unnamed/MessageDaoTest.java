package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordera.sip.entity.Attachment;
import com.lordera.sip.entity.SmsMessage2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages stored and read back as conversations, the way the sync fills the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    private static SmsMessage2 message(int id, String from, String to, String text, long date) {
        SmsMessage2 message = new SmsMessage2();
        message.messageId = id;
        message.originNumber = from;
        message.destinationNumber = to;
        message.text = text;
        message.state = "delivered";
        message.date = date;
        return message;
    }

    @Test
    public void groupsConversationsByTheOtherNumberWithAttachments() {
        Context context = RuntimeEnvironment.getApplication();
        SipPreferences.saveCodes(context, new String[] { "00" }, new String[] { "0" });
        SipPreferences.setClientCountryCode(context, "49");
        SipPreferences.setValidatedCli(context, "4930111");
        MessageDao.insertMessage(context, message(7, "+4930222", "4930111", "hi", 1000));
        MessageDao.insertMessage(context, message(8, "4930111", "030 222", "hello", 2000));
        MessageDao.insertMessage(context, message(9, "+4930333", "4930111", "yo", 3000));
        Attachment picture = new Attachment();
        picture.messageId = 7;
        picture.type = "image/jpeg";
        picture.previewImagePath = "/preview/7.jpg";
        AttachmentDao.insert(context, picture);

        MessageIndex.setEntriesByKey(new AttachmentLinker(AttachmentDao.getAttachmentsByMessageId(context),
                MessageDao.getConversations(context)).linkAttachments());
        HashMap<String, ArrayList<SmsMessage2>> conversations = MessageIndex.getEntriesByKey();
        assertEquals("newest conversation first", Arrays.asList("4930333", "4930222"), new ArrayList<String>(conversations.keySet()));
        ArrayList<SmsMessage2> withBob = conversations.get("4930222");
        assertEquals("hi", withBob.get(0).text);
        assertEquals("/preview/7.jpg", withBob.get(0).attachments.get(0).previewImagePath);
        assertEquals("hello", withBob.get(1).text);

        // a read message is reported to the server once
        MessageDao.setNewMessageState(context, new ArrayList<Integer>(Arrays.asList(7)), 2);
        assertEquals(Arrays.asList(7), MessageDao.getPendingMessageIds(context));
        assertTrue(MessageDao.getPendingMessageIds(context).isEmpty());
    }
}
