/*
 * Registers PhonebookProvider under the contacts authority and inserts two contacts through
 * ContactManager. It then updates the second contact and reads everything back with
 * getAllContacts. The update must change the existing phone row in place, add a new phone, drop
 * the email and leave the first contact as it was.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.Email;
import com.lordera.sip.entity.PhoneP;
import com.lordera.sip.gui.MainScreen;

import host.contacts.PhonebookProvider;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Android phonebook updated through ContactManager, the host's provider registered. */
@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

    /**
     * The data id ties a phone to an existing row; the new number below passes -1 because it has
     * no row yet.
     */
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
    public void updateChangesANumberInPlaceAddsOneDropsTheEmailAndLeavesOtherContacts() {
        // Registered before ContactManager makes any query, so its reads and writes go to this
        // provider.
        Robolectric.setupContentProvider(PhonebookProvider.class, ContactsContract.AUTHORITY);
        ContactManager manager = new ContactManager(RuntimeEnvironment.getApplication());
        manager.insertContact(MainScreen.phonebookContact("Bob Ray", "030 111"));
        Contact ann = MainScreen.phonebookContact("Ann Lee", "030 222");
        ann.emails.add(new Email("ann@example.org", "1"));
        // insertContact returns the new contact's id, which is the key into getAllContacts.
        int id = manager.insertContact(ann);
        Contact stored = manager.getAllContacts().get(id);

        Contact edited = new Contact();
        edited.id = id;
        edited.displayName = "Ann Smith";
        edited.firstName = "Ann";
        edited.lastName = "Smith";
        // The first phone reuses the stored phone's data id, so that row is expected to change
        // rather than a new one being added.
        edited.phones = new ArrayList<PhoneP>(Arrays.asList(phone("030 999", stored.phones.get(0).phoneDataId), phone("0171 555", -1)));
        // An empty email list asks for the stored email to be removed.
        edited.emails = new ArrayList<Email>();
        assertTrue(manager.updateContact(stored, edited));

        Contact changed = manager.getAllContacts().get(id);
        assertEquals("Smith", changed.lastName);
        assertEquals(Arrays.asList("030 999", "0171 555"), numbers(changed));
        // With no email left, the contact read back has a null email list, not an empty one.
        assertNull(changed.emails);
        // valueAt(0) is the entry with the lowest id, the first contact inserted, which the update
        // must not touch.
        assertEquals("Bob Ray", manager.getAllContacts().valueAt(0).displayName);
    }
}
