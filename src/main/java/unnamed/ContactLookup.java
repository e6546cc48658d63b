/*
 * Keeps the app's stored contacts table in step with the device phonebook. loadContacts builds a
 * snapshot of every stored row, with phones and emails loaded in bulk and joined by contact id.
 * buildSyncRequest compares each device contact with that snapshot through getStatus and
 * countChanges, writes new or changed ones with saveContact, and deletes stored ones the device no
 * longer has with removeContact. Every direct database access here holds the shared static lock
 * and opens and closes its own handle. The static lookups turn a number or an id into a stored
 * contact.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.ContactSyncRequest;
import com.lordera.sip.entity.Email;
import com.lordera.sip.entity.PhoneP;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's own copy of the phonebook: the "contacts" table of "lordera_db", whose ids are the
 * Android contact ids, with each contact's rows in "phone" and "email" kept through PhoneDao and
 * EmailDao. A sync compares it with the Android phonebook, stores what changed and tells the
 * server.
 */
public final class ContactLookup {

    /**
     * A data id of -1 marks a phone or email that has no stored data row yet. saveContact leaves
     * such entries out of its insert lists and hands them only to syncPhones and updateEmails.
     */
    private static final int NO_DATA_ID = -1;

    /**
     * This one object guards every database open in this class, static methods included, so no two
     * reads or writes here run at the same time.
     */
    private static EmailDbLock lock = EmailDbLock.getInstance();

    private final Context context;

    public ContactLookup(Context context) {
        this.context = context;
    }

    /** All stored contacts with their phones and emails, by contact id. */
    public SparseArray<Contact> loadContacts() {
        SparseArray<Contact> contacts = new SparseArray<Contact>();
        // Both maps are keyed by contact id. A contact with no phones or emails gets null from
        // get, which addDetails turns into an empty list.
        HashMap<Integer, ArrayList<PhoneP>> phones = PhoneDao.loadAllPhones(context);
        HashMap<Integer, ArrayList<Email>> emails = EmailDao.getAllEmailsByContactId(context);
        // A null selection reads all rows in id order. If the query fails, only the rows read
        // before the failure come back, possibly none.
        for (Contact contact : readContacts(context, null, null)) {
            addDetails(contact, phones.get(contact.id), emails.get(contact.id));
            contacts.put(contact.id, contact);
        }
        return contacts;
    }

    /**
     * Stores the Android contacts that are new or changed and removes those that are gone, then
     * returns the request that uploads the changes that concern the server (names and numbers)
     * and the ids of the removed contacts. useAndroid marks a full sync from an empty app
     * phonebook.
     */
    public ContactSyncRequest buildSyncRequest(SparseArray<Contact> appContacts, SparseArray<Contact> androidContacts, boolean useAndroid) {
        ArrayList<Contact> upload = new ArrayList<Contact>();
        ArrayList<Integer> deleteIds = new ArrayList<Integer>();
        // A null androidContacts skips this loop, and the loop below then treats every stored
        // contact as removed, which empties the table.
        for (int i = 0; androidContacts != null && i < androidContacts.size(); i++) {
            Contact contact = androidContacts.valueAt(i);
            // EXCEPTION, returned for a null entry, and ENTRY_EQUAL both reach default, so the
            // contact is neither written nor uploaded.
            switch (getStatus(appContacts, contact)) {
                case ENTRY_NEW:
                case ENTRY_MODIFIED:
                    upload.add(contact);
                    saveContact(contact);
                    break;
                // These are changes only to first or last name, favorite or emails. They are
                // stored locally but not sent.
                case ENTRY_MODIFIED_NOSYNC:
                    saveContact(contact);
                    break;
                default:
                    break;
            }
        }
        // Runs over the snapshot taken before the writes above. Example: stored ids 3 and 7,
        // device ids 7 and 9. Then 9 is saved and uploaded, 7 is compared, and 3 is removed, so
        // deleteIds is [3].
        for (int i = 0; appContacts != null && i < appContacts.size(); i++) {
            Contact stored = appContacts.valueAt(i);
            if (androidContacts == null || androidContacts.get(stored.id) == null) {
                removeContact(stored);
                deleteIds.add(stored.id);
            }
        }
        return new ContactSyncRequest(upload, deleteIds, useAndroid);
    }

    /**
     * Writes the contact row, then brings its stored phones and emails in line with the contact:
     * PhoneDao.syncPhones and EmailDao.updateEmails update, add (data id -1) and delete, and
     * entries with a data id not stored yet are inserted.
     */
    public void saveContact(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("id", contact.id);
        values.put("name", contact.displayName);
        // favorite is a Boolean, so null is stored as 0, the same as false.
        values.put("is_favorite", Boolean.TRUE.equals(contact.favorite) ? 1 : 0);
        values.put("firstname", contact.firstName);
        values.put("lastname", contact.lastName);
        synchronized (lock) {
            SQLiteDatabase db = new LorderaDbHelper(context, "lordera_db").getWritableDatabase();
            try {
                // CONFLICT_REPLACE replaces any row with the same id, so this one call both
                // inserts and updates. A failure is only printed, and the phone and email sync
                // below still runs.
                db.insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }

        // A null list counts as no entries, so the DAO calls below always get a list.
        ArrayList<PhoneP> phones = contact.phones != null ? contact.phones : new ArrayList<PhoneP>();
        ArrayList<Email> emails = contact.emails != null ? contact.emails : new ArrayList<Email>();
        // The stored state is read before any phone or email write, so both the diff below and
        // syncPhones/updateEmails see what was there before this call.
        ArrayList<PhoneP> storedPhones = PhoneDao.loadPhonesForContact(context, contact.id);
        ArrayList<Email> storedEmails = EmailDao.getOrderedEmailsByContactId(context, contact.id);
        // Phones to insert are those with a real data id not already stored. Example: stored ids
        // [11, 12] and contact ids [12, -1, 15] give only 15. Id 12 and id -1 are left to
        // syncPhones.
        ArrayList<Integer> storedIds = new ArrayList<Integer>();
        for (PhoneP phone : storedPhones)
            storedIds.add(phone.phoneDataId);
        // A copy whose phones and emails are then set to only the entries to insert.
        Contact added = contact.clone();
        added.phones = new ArrayList<PhoneP>();
        for (PhoneP phone : phones) {
            if (phone.phoneDataId != NO_DATA_ID && !storedIds.contains(phone.phoneDataId))
                added.phones.add(phone);
        }
        // The same list is reused for the stored email data ids.
        storedIds.clear();
        for (Email email : storedEmails)
            storedIds.add(email.getPhoneDataID());
        added.emails = new ArrayList<Email>();
        for (Email email : emails) {
            if (email.getPhoneDataID() != NO_DATA_ID && !storedIds.contains(email.getPhoneDataID()))
                added.emails.add(email);
        }
        // Existing entries are reconciled first, then the new ones are inserted. The insert calls
        // take lists of contacts, so the copy is wrapped in a one-element list.
        PhoneDao.syncPhones(context, phones, storedPhones);
        EmailDao.updateEmails(context, emails, storedEmails);
        ArrayList<Contact> addedList = new ArrayList<Contact>();
        addedList.add(added);
        PhoneDao.insertContacts(context, addedList);
        EmailDao.saveContactEmails(context, addedList);
    }

    /** Deletes the contact row with its phones and emails. */
    public void removeContact(Contact contact) {
        String[] id = { String.valueOf(contact.id) };
        synchronized (lock) {
            SQLiteDatabase db = new LorderaDbHelper(context, "lordera_db").getWritableDatabase();
            try {
                // The three deletes commit together. If any throws, setTransactionSuccessful is
                // skipped, and endTransaction rolls all of them back.
                db.beginTransaction();
                db.delete("contacts", "id = ?", id);
                db.delete("phone", "contact_id = ?", id);
                db.delete("email", "contact_id = ?", id);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Counts the differences between two contacts: each name field and the favorite flag that
     * differ, and each phone or email (by data id and value) found in only one of them.
     */
    public int countChanges(Contact oldContact, Contact newContact) {
        // Keys join data id and value, so a number edited under the same data id counts twice.
        // Example: old "phone 5 111" and new "phone 5 222" give 1 + 1 = 2. A phone added as well
        // makes 3.
        int changes = countMissing(keys(oldContact.phones, oldContact.emails), keys(newContact.phones, newContact.emails))
                + countMissing(keys(newContact.phones, newContact.emails), keys(oldContact.phones, oldContact.emails));
        // Two values that ValueChecks.isBlank accepts count as equal, so an empty name replaced by
        // another empty name is no change.
        if (differs(oldContact.displayName, newContact.displayName))
            changes++;
        if (differs(oldContact.firstName, newContact.firstName))
            changes++;
        if (differs(oldContact.lastName, newContact.lastName))
            changes++;
        // A null favorite counts as false.
        if (Boolean.TRUE.equals(oldContact.favorite) != Boolean.TRUE.equals(newContact.favorite))
            changes++;
        return changes;
    }

    /** The id of the contact that holds the number, or -1. */
    public static int findContactId(Context context, String number) {
        // A blank number returns -1 without opening the database. Any other number is normalized
        // first, so it matches however it was written.
        if (ValueChecks.isBlank(number))
            return -1;
        return PhoneDao.findContactId(context, PhoneNumberNormalizer.normalize(number));
    }

    /** The stored contact with its phones and emails, or null. */
    public static Contact lookupContact(Context context, int id) {
        // The list is empty both when no row has this id and when the query fails, and either case
        // gives null.
        ArrayList<Contact> found = readContacts(context, "id = ?", new String[] { String.valueOf(id) });
        if (found.isEmpty())
            return null;
        Contact contact = found.get(0);
        addDetails(contact, PhoneDao.loadPhonesForContact(context, id), EmailDao.getOrderedEmailsByContactId(context, id));
        return contact;
    }

    /**
     * Same result as lookupContact.
     */
    public static Contact findContactById(Context context, int id) {
        return lookupContact(context, id);
    }

    /**
     * A null appContacts makes every contact ENTRY_NEW. Example: a contact that only gained an
     * email has countChanges 1 but the same name and phones, so it is ENTRY_MODIFIED_NOSYNC.
     */
    private EntryStatus getStatus(SparseArray<Contact> appContacts, Contact contact) {
        if (contact == null)
            return EntryStatus.EXCEPTION;
        Contact stored = appContacts != null ? appContacts.get(contact.id) : null;
        if (stored == null)
            return EntryStatus.ENTRY_NEW;
        if (countChanges(stored, contact) == 0)
            return EntryStatus.ENTRY_EQUAL;
        // the server keeps only the display name and the numbers
        if (differs(stored.displayName, contact.displayName)
                || countMissing(keys(stored.phones, null), keys(contact.phones, null))
                + countMissing(keys(contact.phones, null), keys(stored.phones, null)) > 0)
            return EntryStatus.ENTRY_MODIFIED;
        return EntryStatus.ENTRY_MODIFIED_NOSYNC;
    }

    private static ArrayList<Contact> readContacts(Context context, String selection, String[] args) {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        synchronized (lock) {
            SQLiteDatabase db = new LorderaDbHelper(context, "lordera_db").getReadableDatabase();
            try {
                // The column order of this projection fixes the indexes 0 to 4 read below.
                Cursor cursor = db.query("contacts", new String[] { "id", "name", "is_favorite", "firstname", "lastname" },
                        selection, args, null, null, "id ASC");
                while (cursor.moveToNext()) {
                    Contact contact = new Contact();
                    contact.id = cursor.getInt(0);
                    contact.displayName = cursor.getString(1);
                    // saveContact writes 1 or 0. Any other value reads as false.
                    contact.favorite = cursor.getInt(2) == 1;
                    contact.firstName = cursor.getString(3);
                    contact.lastName = cursor.getString(4);
                    contacts.add(contact);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The handle is closed even after a failed query.
                db.close();
            }
        }
        return contacts;
    }

    private static void addDetails(Contact contact, ArrayList<PhoneP> phones, ArrayList<Email> emails) {
        // Null lists become empty ones, so callers can iterate without null checks.
        contact.phones = phones != null ? phones : new ArrayList<PhoneP>();
        contact.emails = emails != null ? emails : new ArrayList<Email>();
        // Each phone object in the given list gets the contact's display name written onto it.
        for (PhoneP phone : contact.phones)
            phone.displayName = contact.displayName;
    }

    private static String phoneKey(PhoneP phone) {
        // The type prefix keeps a phone and an email with the same id and text from matching, e.g.
        // "phone 12 555" versus "email 12 555".
        return "phone " + phone.phoneDataId + " " + phone.phoneNumber;
    }

    private static String emailKey(Email email) {
        return "email " + email.getPhoneDataID() + " " + email.getAddress();
    }

    private static ArrayList<String> keys(ArrayList<PhoneP> phones, ArrayList<Email> emails) {
        ArrayList<String> keys = new ArrayList<String>();
        // A null list adds no keys. getStatus passes null emails this way to compare phones only.
        for (int i = 0; phones != null && i < phones.size(); i++)
            keys.add(phoneKey(phones.get(i)));
        for (int i = 0; emails != null && i < emails.size(); i++)
            keys.add(emailKey(emails.get(i)));
        return keys;
    }

    /**
     * Counts each entry of keys that is absent from in. Duplicates are counted each time, and the
     * comparison is exact string equality.
     */
    private static int countMissing(ArrayList<String> keys, ArrayList<String> in) {
        int missing = 0;
        for (String key : keys) {
            if (!in.contains(key))
                missing++;
        }
        return missing;
    }

    private static boolean differs(String a, String b) {
        // When a is blank, the values differ only if b is not blank. Otherwise a.equals(b)
        // decides, so a non-blank a against a null b differs, and the match is case-sensitive.
        return ValueChecks.isBlank(a) ? !ValueChecks.isBlank(b) : !a.equals(b);
    }
}
