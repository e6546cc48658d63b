/*
 * Robolectric tests of the conversations list on tab 2. setUp stores one phone-book contact and
 * three messages, then builds MessageIndex from MessageDao's conversations, so the list shows what
 * the stored rows hold. The tests open a conversation, run the long-click action mode for the
 * contact or a delete, list a sender without digits, and open a conversation from a notification
 * intent. The list fills asynchronously, so each test waits for the expected child count first.
 */
package unnamed;

import static com.lordera.sip.gui.MainScreen.text;
import static com.lordera.sip.gui.MainScreen.titled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.SmsMessage2;
import com.lordera.sip.gui.MainPager;
import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.gui.fragments.activities.ContactDetail;
import com.lordera.sip.gui.fragments.activities.MessageDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conversations list on the main screen's third tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {
    private MainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
        // Bert's number 030 222 is what lets the conversation with +4930222 show his name instead
        // of the number.
        ContactManager phonebook = new ContactManager(screen.app);
        phonebook.insertContact(MainScreen.phonebookContact("Bert Cole", "030 222"));
        ContactRepository.getInstance();
        ContactRepository.setContacts(phonebook.getAllContacts());
        // as the sync leaves them: stored, then indexed by conversation
        message(1, "+4930222", screen.cli, "hi", 1000);
        // Message 2 goes from the own CLI to 030 222, so it ends up in the same conversation as
        // message 1. That gives two conversations: Bert's, newest at 2000, and +4930333, at 3000.
        message(2, screen.cli, "030 222", "hello", 2000);
        message(3, "+4930333", screen.cli, "yo", 3000);
        // Has to run after the inserts, or the tab would list nothing.
        MessageIndex.setEntriesByKey(MessageDao.getConversations(screen.app));
    }

    @After
    public void tearDown() {
        screen.stop();
    }

    private void message(int id, String from, String to, String text, long date) {
        SmsMessage2 message = new SmsMessage2();
        message.messageId = id;
        message.originNumber = from;
        message.destinationNumber = to;
        message.text = text;
        message.state = "delivered";
        message.date = date;
        MessageDao.insertMessage(screen.app, message);
    }

    /**
     * The page fragment is found by the FragmentPagerAdapter tag for position 2.
     */
    private static ListView list(MainPager pager) {
        return ((MessagesFragment) pager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2")).getListView();
    }

    /**
     * Skips started intents until one for the given screen, or returns null when the queue runs
     * out.
     */
    private Intent started(Class<?> screenClass) {
        Intent intent;
        do {
            intent = shadowOf(screen.app).getNextStartedActivity();
        } while (intent != null && !screenClass.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void listsConversationsAndOpeningOneMarksItRead() throws Exception {
        MainPager pager = screen.start(2, null).get();
        ListView list = list(pager);
        MainScreen.runUntil(() -> list.getChildCount() == 2);
        // Rows are sorted newest first, so the conversation with +4930333 at 3000 comes before
        // Bert's at 2000.
        View newest = list.getChildAt(0);
        assertEquals("+4930333", text(newest, R.id.tvName));
        assertEquals("yo", text(newest, R.id.tvText));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tvNewMessage).getVisibility());
        View bert = list.getChildAt(1);
        assertEquals("Bert Cole", text(bert, R.id.tvName));
        assertEquals("hello", text(bert, R.id.tvText));

        // The conversation key is the number without the plus, as shown by the destination_number
        // extra.
        list.performItemClick(newest, 0, 0);
        assertEquals("4930333", started(MessageDetail.class).getStringExtra("destination_number"));
        // Opening the conversation changes the stored message's type to 2, which turns off the
        // new-message marker.
        assertEquals(2, MessageDao.getConversations(screen.app).get("4930333").get(0).messageType);
        // The list does not redraw by itself in the test, so its items are repopulated before the
        // marker is checked again.
        shadowOf(list).populateItems();
        assertFalse(list.getChildAt(0).findViewById(R.id.tvNewMessage).getVisibility() == View.VISIBLE);
    }

    @Test
    public void actionModeOpensTheContactOrDeletesTheConversation() throws Exception {
        MainPager pager = screen.start(2, null).get();
        ListView list = list(pager);
        MainScreen.runUntil(() -> list.getChildCount() == 2);
        // Position 1 is Bert's conversation; the action mode acts on that row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        Menu actions = MainScreen.actionModeMenu(pager);
        actions.performIdentifierAction(titled(actions, screen.app.getString(R.string.edit_message_contact)).getItemId(), 0);
        assertEquals("Bert Cole", ((Contact) started(ContactDetail.class).getParcelableExtra("user_object")).displayName);

        // A new long click opens a fresh action mode for the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        actions = MainScreen.actionModeMenu(pager);
        actions.performIdentifierAction(titled(actions, screen.app.getString(R.string.ab_action_delete_log)).getItemId(), 0);
        assertEquals(1, list.getAdapter().getCount());
        // the own message is deleted, the received one only hidden
        HashMap<String, ArrayList<SmsMessage2>> stored = MessageDao.getConversations(screen.app);
        assertEquals(Arrays.asList("4930333"), new ArrayList<String>(stored.keySet()));
        // The hidden received message, ID 1, is among the IDs pending report to the server.
        assertTrue(MessageDao.getPendingMessageIds(screen.app).contains(1));
    }

    @Test
    public void conversationWithASenderNameWithoutDigitsIsListed() throws Exception {
        // The sender has no digits; the list still shows it, prefixed with a plus, and at 4000 it
        // is the newest row.
        message(4, "INFO", screen.cli, "promo", 4000);
        MessageIndex.setEntriesByKey(MessageDao.getConversations(screen.app));
        ListView list = list(screen.start(2, null).get());
        MainScreen.runUntil(() -> list.getChildCount() == 3);
        assertEquals("+INFO", text(list.getChildAt(0), R.id.tvName));
    }

    @Test
    public void messageNotificationOpensItsConversation() throws Exception {
        // The extra names the conversation key, and the tab opens MessageDetail for it once it has
        // started.
        screen.start(2, new Intent(screen.app, MainPager.class).putExtra("extra_notification_message", "4930333"));
        MainScreen.runUntil(() -> shadowOf(screen.app).peekNextStartedActivity() != null);
        assertEquals("4930333", started(MessageDetail.class).getStringExtra("destination_number"));
    }
}
