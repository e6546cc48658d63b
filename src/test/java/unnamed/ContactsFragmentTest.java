/*
 * Robolectric tests drive the contacts tab end to end through the MainScreen harness. Each test
 * puts contacts in the phone book with ContactManager, copies them into ContactRepository, and
 * starts the pager on tab 1. It then reads the rows back from the shared contacts adapter while it
 * switches the filter dropdown, deletes a contact from the long-click action mode and taps a row.
 * The repository has to be filled before screen.start, because the adapter is built from it when
 * the tab opens.
 */
package unnamed;

import static com.lordera.sip.gui.MainScreen.titled;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.SparseArray;
import android.view.Menu;
import android.widget.ListView;

import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.gui.MainPager;
import com.lordera.sip.gui.MainScreen;
import com.lordera.sip.gui.fragments.activities.ContactDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The contacts list on the main screen's second tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {
    /**
     * Built fresh for every test and stopped in tearDown, so no started screen carries over into
     * the next test.
     */
    private MainScreen screen;
    private ContactManager phonebook;

    @Before
    public void setUp() throws Exception {
        screen = new MainScreen();
        // Bound to the screen's application, so the contacts it inserts are the ones
        // getAllContacts and the contacts tab later read.
        phonebook = new ContactManager(screen.app);
    }

    @After
    public void tearDown() {
        screen.stop();
    }

    /**
     * Returns insertContact's result, which the test uses as the key into the SparseArray from
     * getAllContacts.
     */
    private int add(String name, String number) {
        return phonebook.insertContact(MainScreen.phonebookContact(name, number));
    }

    /**
     * Starts at adapter position 2, so the first two entries are left out of the comparison;
     * position 0 is the service contact checked on its own below. What is left alternates section
     * headers and names, for example A, Anna Berg, B, Bert Cole.
     */
    private static List<String> rows() {
        ContactsAdapter adapter = ConversationManager.getContactAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 2; i < adapter.getCount(); i++) {
            rows.add(adapter.getContact(i).displayName);
        }
        return rows;
    }

    /**
     * Picks entry index of the submenu under the contacts dropdown item; in the test, index 1
     * keeps only contacts with a free phone and index 0 shows everyone again.
     */
    private static void filter(MainPager pager, int index) {
        MainScreen.select(pager, MainScreen.optionsMenu(pager).findItem(ScreenId.SHOW_CONTACTS_DROPDOWN.ordinal())
                .getSubMenu().getItem(index));
    }

    @Test
    public void listsContactsByFilterAndDeletesOneFromItsActionMode() throws Exception {
        int anna = add("Anna Berg", "030 111");
        add("Bert Cole", "030 222");
        SparseArray<Contact> contacts = phonebook.getAllContacts();
        // Only Anna's first phone is marked "free", which is why filter 1 later leaves only her
        // row and its header.
        contacts.get(anna).phones.get(0).freeType = "free";
        ContactRepository.getInstance();
        ContactRepository.setContacts(contacts);
        // Opens the pager on tab 1 (contacts); get returns the running MainPager.
        MainPager pager = screen.start(1, null).get();
        assertEquals(Arrays.asList("A", "Anna Berg", "B", "Bert Cole"), rows());
        assertEquals("the service contact gets its own header", "Service",
                ConversationManager.getContactAdapter().getContact(0).displayName);

        filter(pager, 1);
        assertEquals(Arrays.asList("A", "Anna Berg"), rows());
        filter(pager, 0);
        assertEquals(Arrays.asList("A", "Anna Berg", "B", "Bert Cole"), rows());

        // The tag follows the FragmentPagerAdapter naming, "android:switcher:" plus the view pager
        // id plus the page position, here 1.
        ListView list = ((ContactsFragment) pager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1")).getListView();
        // Counting the two leading entries, position 5 is Bert Cole: 0 service, 2 A, 3 Anna Berg,
        // 4 B, 5 Bert Cole.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(5), 5, 5);
        Menu actions = MainScreen.actionModeMenu(pager);
        actions.performIdentifierAction(titled(actions, screen.app.getString(R.string.ab_action_delete_log)).getItemId(), 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion finishes asynchronously, so this waits until only header A and Anna's row
        // are left.
        MainScreen.runUntil(() -> rows().size() == 2);
        assertEquals(Arrays.asList("A", "Anna Berg"), rows());
        assertEquals(1, phonebook.getAllContacts().size());

        // a plain tap opens the contact
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent detail = shadowOf(screen.app).getNextStartedActivity();
        // Other activities may have been started before, so this skips intents until the one for
        // ContactDetail.
        while (detail != null && !ContactDetail.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(screen.app).getNextStartedActivity();
        }
        assertEquals("Anna Berg", ((Contact) detail.getParcelableExtra("user_object")).displayName);
    }
}
