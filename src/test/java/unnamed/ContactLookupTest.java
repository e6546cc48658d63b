/*
 * Runs two rounds of ContactLookup.buildSyncRequest and checks both the request built for the
 * server and what loadContacts returns afterwards. The first round goes from an empty app
 * phonebook to three contacts; the second goes to a changed set. Between the rounds
 * PhoneDao.updateFreeTypes marks one number free, and the second round must keep that mark because
 * the phone row did not change. The static lookup helpers are checked on the stored result, and
 * removeContact at the end must hide the contact from both id and number lookups.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.ContactDetail2;
import com.lordera.sip.entity.ContactEntry;
import com.lordera.sip.entity.ContactSyncRequest;
import com.lordera.sip.entity.Email;
import com.lordera.sip.entity.PhoneP;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's phonebook kept in step with the Android one by a sync, as SyncDeviceTask drives it. */
@RunWith(RobolectricTestRunner.class)
public class ContactLookupTest {

    /** A contact as ContactManager reads it: phones and emails carry their data ids. */
    private static Contact contact(int id, String name, String number, int phoneDataId, String address, int emailDataId) {
        Contact contact = new Contact();
        contact.id = id;
        contact.displayName = name;
        PhoneP phone = new PhoneP();
        phone.contactId = id;
        phone.phoneNumber = number;
        phone.normalizedNumber = PhoneNumberNormalizer.normalize(number);
        phone.phoneDataId = phoneDataId;
        // A phone is always added; an email only when an address is given.
        contact.addPhoneNumber(phone);
        if (address != null) {
            Email email = new Email(address, "1");
            email.setContactID(id);
            email.setPhoneDataID(emailDataId);
            contact.addEmailAddress(email);
        }
        return contact;
    }

    private static SparseArray<Contact> phonebook(Contact... contacts) {
        SparseArray<Contact> phonebook = new SparseArray<Contact>();
        for (Contact contact : contacts)
            phonebook.put(contact.id, contact);
        return phonebook;
    }

    @Test
    public void storesChangesAndRemovesContactsKeepingUnchangedRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Prefixes and country code 49 are set first, because number normalization and the later
        // "+49 30 119" lookup depend on them.
        SipPreferences.saveCodes(context, new String[] { "00" }, new String[] { "0" });
        SipPreferences.setClientCountryCode(context, "49");
        ContactLookup lookup = new ContactLookup(context);

        // First round: nothing stored yet and three phonebook contacts; the true passed in comes
        // back from getSyncType.
        ContactSyncRequest first = lookup.buildSyncRequest(new SparseArray<Contact>(), phonebook(
                contact(1, "Ann", "030 111", 11, "ann@example.org", 12),
                contact(2, "Bob", "030 222", 21, "bob@example.org", 22),
                contact(3, "Cy", "030 333", 31, null, 0)), true);
        assertTrue(first.getSyncType());
        assertEquals(3, first.getContactJSON().length());

        // the server's reply marks Bob's number free
        ContactDetail2 free = new ContactDetail2();
        free.abType = "phone";
        free.value = "030 222";
        // The reply names the number as written, "030 222", under abType phone.
        free.displayType = 1;
        ContactEntry entry = new ContactEntry();
        entry.detail = new ArrayList<ContactDetail2>(Arrays.asList(free));
        PhoneDao.updateFreeTypes(context, new ArrayList<ContactEntry>(Arrays.asList(entry)));
        SparseArray<Contact> app = lookup.loadContacts();
        assertEquals("free", app.get(2).phones.get(0).freeType);

        // Ann's number changed, she got a second one and lost her email; Bob was starred; Cy is
        // gone, Dan is new
        Contact ann = contact(1, "Ann", "030 119", 11, null, 0);
        // A second phone with data id 13, taken from a throwaway contact built by the helper.
        ann.addPhoneNumber(contact(1, "Ann", "0171 5", 13, null, 0).phones.get(0));
        Contact bob = contact(2, "Bob", "030 222", 21, "bob@example.org", 22);
        bob.favorite = true;
        // Compares the stored app contacts with this phonebook, in which contact 3 is missing and
        // contact 4 is new.
        ContactSyncRequest second = lookup.buildSyncRequest(app, phonebook(ann, bob, contact(4, "Dan", "030 444", 41, null, 0)), false);
        assertFalse(second.getSyncType());
        // Only contact 3 is missing from the new phonebook.
        assertEquals("[3]", second.getDeleteJSON().toString());
        // Contact 2 changed only its favorite flag, which is not sent, so only the changed contact
        // 1 and the new contact 4 go out.
        assertEquals("only names and numbers go to the server", 2, second.getContactJSON().length());

        SparseArray<Contact> stored = lookup.loadContacts();
        // Contact 3 removed and contact 4 added leaves three.
        assertEquals(3, stored.size());
        assertNull(stored.get(3));
        assertEquals("030 119", stored.get(1).phones.get(0).phoneNumber);
        assertEquals("0171 5", stored.get(1).phones.get(1).phoneNumber);
        assertTrue(stored.get(1).emails.isEmpty());
        assertTrue(stored.get(2).favorite);
        // The free mark from between the rounds survives because contact 2's phone row was kept,
        // not rewritten.
        assertEquals("unchanged phone row kept", "free", stored.get(2).phones.get(0).freeType);
        assertEquals("unchanged email row kept", "bob@example.org", stored.get(2).emails.get(0).getAddress());
        assertEquals("Dan", ContactLookup.lookupContact(context, 4).displayName);
        // The number stored as "030 119" is found from "+49 30 119" after normalization with
        // country code 49.
        assertEquals(1, ContactLookup.findContactId(context, "+49 30 119"));

        lookup.removeContact(stored.get(1));
        assertNull(ContactLookup.findContactById(context, 1));
        // -1 means no contact has the number.
        assertEquals(-1, ContactLookup.findContactId(context, "030 119"));
    }
}
