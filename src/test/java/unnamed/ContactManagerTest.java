package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.Email;
import com.lordera.sip.entity.PhoneP;

import host.contacts.PhonebookProvider;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Android phonebook written and read through ContactManager, the host's provider registered. */
@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

    private static PhoneP phone(String number, int dataId) {
        PhoneP phone = new PhoneP();
        phone.phoneNumber = number;
        phone.phoneDataId = dataId;
        return phone;
    }

    private static ArrayList<String> numbers(Contact contact) {
        ArrayList<String> numbers = new ArrayList<String>();
        for (PhoneP phone : contact.phones)
            numbers.add(phone.phoneNumber);
        return numbers;
    }

    @Test
    public void insertsChangesStarsAndDeletesAContact() {
        Robolectric.setupContentProvider(PhonebookProvider.class, ContactsContract.AUTHORITY);
        ContactManager manager = new ContactManager(RuntimeEnvironment.getApplication());
        Contact first = new Contact();
        first.displayName = "Bob Ray";
        first.phones = new ArrayList<PhoneP>(Arrays.asList(phone("030 111", -1)));
        first.emails = new ArrayList<Email>();
        manager.insertContact(first);
        Contact ann = new Contact();
        ann.displayName = "Ann Lee";
        ann.phones = new ArrayList<PhoneP>(Arrays.asList(phone("030 222", -1)));
        ann.emails = new ArrayList<Email>(Arrays.asList(new Email("ann@example.org", "1")));
        int id = manager.insertContact(ann);

        Contact stored = manager.getAllContacts().get(id);
        assertEquals("Ann Lee", stored.displayName);
        assertEquals(Arrays.asList("030 222"), numbers(stored));
        assertEquals("ann@example.org", stored.emails.get(0).getAddress());
        assertFalse(stored.favorite);

        Contact edited = new Contact();
        edited.id = id;
        edited.displayName = "Ann Smith";
        edited.firstName = "Ann";
        edited.lastName = "Smith";
        edited.phones = new ArrayList<PhoneP>(Arrays.asList(phone("030 999", stored.phones.get(0).phoneDataId), phone("0171 555", -1)));
        edited.emails = new ArrayList<Email>();
        assertTrue(manager.updateContact(stored, edited));
        assertTrue(manager.setStarred(String.valueOf(id), true));

        Contact changed = manager.getAllContacts().get(id);
        assertEquals("Ann Smith", changed.displayName);
        assertEquals("Smith", changed.lastName);
        assertEquals(Arrays.asList("030 999", "0171 555"), numbers(changed));
        assertNull(changed.emails);
        assertTrue(changed.favorite);
        assertEquals("Bob Ray", manager.getAllContacts().valueAt(0).displayName);

        manager.deleteContact(id);
        assertNull(manager.getAllContacts().get(id));
        assertEquals(1, manager.getAllContacts().size());
    }
}
