/*
 * Keeps a local phone table in step with device contacts. Rows can be loaded grouped by contact,
 * inserted in bulk, given a free type matched by normalized number, reconciled against a device
 * list, and looked up by normalized number or contact ID. Reads go by column position: 1 contact
 * ID, 2 number, 3 normalized number, 4 type, 6 free type, 7 phone data ID; columns 0 and 5 are
 * never read. Each writing method puts all its statements in one transaction, so a thrown
 * exception leaves none of them applied. Exceptions inside the try blocks are printed and
 * swallowed, so callers get an empty or partial result rather than an error.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.ContactDetail2;
import com.lordera.sip.entity.ContactEntry;
import com.lordera.sip.entity.PhoneP;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads and writes the "phone" table of "lordera_db". Every method opens its own helper and
 * database, works under the shared lock, and closes the database before leaving the lock.
 */
public final class PhoneDao {

    /**
     * Returned by findContactId when the number is empty, no row matches or the query fails.
     */
    private static final int INVALID_ID = -1;

    /**
     * Assigned once, so every method here synchronizes on the same object. Taking it again inside
     * updateFreeTypes works because Java monitors are reentrant.
     */
    private static EmailDbLock lock = EmailDbLock.getInstance();

    /** Return all stored phones grouped by contact ID. */
    public static HashMap<Integer, ArrayList<PhoneP>> loadAllPhones(Context context) {
        // Keyed by contact ID. Each list keeps the rows' id order, because the query sorts by id
        // ascending and rows are appended.
        HashMap<Integer, ArrayList<PhoneP>> phonesAll = new HashMap<Integer, ArrayList<PhoneP>>();

        synchronized(lock) {
            LorderaDbHelper helper = new LorderaDbHelper(context, "lordera_db");
            // This call sits outside the try, so an exception from opening the database reaches
            // the caller instead of being printed.
            SQLiteDatabase database = helper.getReadableDatabase();

            try {
                if (database != null) {

                    // A null projection returns every column in table order, and the positional
                    // getInt and getString calls below depend on that order.
                    Cursor cursor = database.query("phone",
                            null,
                            null,
                            null,
                            null,
                            null,
                            "id ASC"
                            );

                    if (cursor != null) {

                        if (cursor.moveToFirst()) {
                            do {

                                // Get contact ID
                                int id = cursor
                                        .getInt(1);

                                // Get phone number
                                String number = cursor
                                        .getString(2);

                                // get normalized phone number
                                String normalizedNumber = cursor
                                        .getString(3);

                                // Rows with a blank number or normalized number are skipped, so a
                                // contact whose rows are all blank gets no key in the map.
                                if (!ValueChecks.isBlank(number) && !ValueChecks.isBlank(normalizedNumber)) {

                                    PhoneP phone = new PhoneP();
                                    phone.contactId = id;
                                    phone.phoneNumber = number;
                                    phone.normalizedNumber = normalizedNumber;
                                    phone.type = cursor
                                            .getString(4);
                                    phone.freeType = cursor
                                            .getString(6);
                                    phone.phoneDataId = cursor
                                            .getInt(7);

                                    // Fill array list with phone numbers
                                    if (!phonesAll.containsKey(id)) {
                                        ArrayList<PhoneP> phones = new ArrayList<PhoneP>();
                                        phonesAll.put(id, phones);
                                    }

                                    // The list was created on this contact's first kept row, so
                                    // get cannot return null here.
                                    phonesAll.get(id).add(phone);

                                }

                            } while (cursor.moveToNext());
                        }

                        // The cursor is closed only when the loop finishes; a throw inside the
                        // loop jumps past this line.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Only printed; the map built up to the failure is still returned.
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }

        return phonesAll;
    }

    /** Insert device contacts phone data into the phone table */
    public static void insertContacts(Context context, ArrayList<Contact> contacts) {
        if (ValueChecks.hasItems(contacts)) {

            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            if (ValueChecks.hasItems(contacts)) {

                for (int i = 0; i < contacts.size(); i++) {
                    // Each contact's phones list and each phone number are dereferenced without a
                    // null check.
                    for (int j=0; j<contacts.get(i).phones.size(); j++) {

                        ContentValues phoneValues = new ContentValues();
                        phoneValues.put("number", contacts.get(i).phones.get(j).phoneNumber.trim());
                        // normalized_number is computed from the trimmed number, so "  555 " and
                        // "555" produce the same stored key.
                        phoneValues.put("normalized_number", PhoneNumberNormalizer.normalize(contacts.get(i).phones.get(j).phoneNumber.trim()));
                        phoneValues.put("type", contacts.get(i).phones.get(j).type);
                        // contact_id comes from the contact, not the phone, so every phone of one
                        // contact shares it.
                        phoneValues.put("contact_id", contacts.get(i).id);
                        phoneValues.put("phone_data_id", contacts.get(i).phones.get(j).phoneDataId);
                        phoneValues.put("free_type", contacts.get(i).phones.get(j).freeType);

                        values.add(phoneValues);
                    }
                }
            }

            synchronized(lock) {
                LorderaDbHelper helper = new LorderaDbHelper(context, "lordera_db");
                // Inserts go through getReadableDatabase; SQLiteOpenHelper returns a writable
                // handle from it unless the database can only be opened read-only.
                SQLiteDatabase database = helper.getReadableDatabase();

                try {
                    if (database != null) {

                        // Started a database transaction
                        database.beginTransaction();
                        // Insert each phone row
                        for (int i=0; i<values.size(); i++) {
                            // The insert results are not checked. An exception before
                            // setTransactionSuccessful rolls back every insert when endTransaction
                            // runs.
                            database.insert("phone", null, values.get(i));
                        }

                        // Transactions is successful
                        database.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // End the transaction
                    if (database != null) {
                        // endTransaction must run before close. It commits only if
                        // setTransactionSuccessful was reached.
                        database.endTransaction();
                        database.close();
                    }
                }
            }

        }
    }

    /** Build phone table rows for the given contacts. */
    private static ArrayList<ContentValues> buildContentValues(ArrayList<Contact> contacts) {
        // Returns an empty list for null or empty input. Otherwise it builds one row per phone,
        // with the number trimmed and normalized_number computed from the trimmed text.
        ArrayList<ContentValues> values = new ArrayList<ContentValues>();

        if (ValueChecks.hasItems(contacts)) {

            for (int i = 0; i < contacts.size(); i++) {
                for (int j=0; j<contacts.get(i).phones.size(); j++) {

                    ContentValues phoneValues = new ContentValues();
                    phoneValues.put("number", contacts.get(i).phones.get(j).phoneNumber.trim());
                    phoneValues.put("normalized_number", PhoneNumberNormalizer.normalize(contacts.get(i).phones.get(j).phoneNumber.trim()));
                    phoneValues.put("type", contacts.get(i).phones.get(j).type);
                    phoneValues.put("contact_id", contacts.get(i).id);
                    phoneValues.put("phone_data_id", contacts.get(i).phones.get(j).phoneDataId);
                    phoneValues.put("free_type", contacts.get(i).phones.get(j).freeType);

                    values.add(phoneValues);
                }
            }
        }

        return values;
    }

    /** Update the phone's free type */
    public static void updateFreeTypes(Context context, ArrayList<ContactEntry> devices) {
       // Only a null list is rejected. An empty list still opens the database and commits an empty
       // transaction.
       if (devices != null) {

           synchronized(lock) {

               LorderaDbHelper helper = new LorderaDbHelper(context, "lordera_db");
               SQLiteDatabase database = helper.getReadableDatabase();

               try {
                   if (database != null) {
                       database.beginTransaction();

                       for (ContactEntry device : devices) {

                           // The thread already holds this monitor, so entering it again succeeds
                           // at once.
                           synchronized(lock) {

                               if (device != null && ValueChecks.hasItems(device.detail)) {

                                   for (ContactDetail2 data : device.detail) {

                                       // Only details whose abType equals "phone", ignoring case,
                                       // are written.
                                       if (data != null && ValueChecks.equalsIgnoreCase(data.abType, "phone")) {
                                           ContentValues values = new ContentValues();

                                           // displayType 1 stores "free" and 2 stores "minutes".
                                           // Both 0 and every other value store the four-letter
                                           // text "null", not SQL NULL.
                                           switch (data.displayType) {
                                               case 0:
                                                   values.put("free_type", "null");
                                                   break;
                                               case 1:
                                                   values.put("free_type", "free");
                                                   break;
                                               case 2:
                                                   values.put("free_type", "minutes");
                                                   break;
                                               default:
                                                   values.put("free_type", "null");
                                                   break;
                                           }

                                           // number and normalized_number are rewritten too, so a
                                           // matched row takes the trimmed device text.
                                           values.put("number", data.value.trim());
                                           values.put("normalized_number", PhoneNumberNormalizer.normalize(data.value.trim()));

                                           // Rows are matched on normalized_number, quoted and
                                           // escaped by sqlEscapeString. Every row sharing that
                                           // value is updated, and a value with no match updates
                                           // nothing without error.
                                           database.update("phone", values, "normalized_number = " + DatabaseUtils.sqlEscapeString(values.get("normalized_number").toString().trim()), null);
                                       }
                                   }
                               }
                           }
                       }

                       // All free-type updates commit together; an exception in any of them rolls
                       // back the whole batch.
                       database.setTransactionSuccessful();
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               } finally {
                   if (database != null) {
                       database.endTransaction();
                       database.close();
                   }
               }
           }
       }
    }

    /** Insert, update and delete stored phones so they match the given phone lists */
    protected static void syncPhones(Context context, ArrayList<PhoneP> lorderaPhones, ArrayList<PhoneP> devicePhones) {
        // devicePhones is changed in place: each entry matched by a stored phone is removed, and
        // whatever remains becomes the delete list.
        if (lorderaPhones != null && devicePhones != null) {

            ArrayList<PhoneP> newPhones = new ArrayList<PhoneP>();
            ArrayList<PhoneP> phonesToUpdate = new ArrayList<PhoneP>();

            for (PhoneP phone : lorderaPhones) {
                if (phone != null && ValueChecks.isPresent(phone.phoneDataId)) {

                    // Phone has no data ID yet, so it is new
                    if (phone.phoneDataId == -1) {
                        newPhones.add(phone);
                    }
                    // Device has phone data
                    else {
                        for (int i=0; i<devicePhones.size(); i++) {

                            PhoneP devicePhone = devicePhones.get(i);

                            if (devicePhone != null) {

                                // Same phoneDataId but a different number, ignoring case, means
                                // the stored row changed. For example, device 42/"555-1000"
                                // against given 42/"555-2000" queues the given phone for update
                                // and takes entry 42 off the delete list.
                                if (ValueChecks.areEqual(devicePhone.phoneDataId, phone.phoneDataId) && !ValueChecks.equalsIgnoreCase(devicePhone.phoneNumber, phone.phoneNumber)) {
                                    phonesToUpdate.add(phone);
                                    devicePhones.remove(devicePhone);
                                }
                                // Phone is the same, remove from delete list
                                else if (ValueChecks.areEqual(devicePhone.phoneDataId, phone.phoneDataId) && ValueChecks.equalsIgnoreCase(devicePhone.phoneNumber, phone.phoneNumber)) {
                                    // Same ID and same number: there is nothing to write, but
                                    // removing the entry keeps that row from being deleted.
                                    devicePhones.remove(devicePhone);
                                }
                            }
                        }
                    }
                }
            }

            // Call-log contacts are updated with the changed phones first, outside the lock and
            // outside the phone-table transaction.
            CallLogDao.updatePhoneContacts(context, phonesToUpdate);

            // Convert the array of phones that need to be deleted into an array of content values
            ArrayList<ContentValues> valuesToDelete = toContentValues(devicePhones);
            // Convert the array of phones that need to be inserted into an array of content values
            ArrayList<ContentValues> valuesToInsert = toContentValues(newPhones);
            // Convert the array of phones that need to be updated into an array of content values
            ArrayList<ContentValues> valuesToUpdate = toContentValues(phonesToUpdate);

            synchronized(lock) {
                LorderaDbHelper helper = new LorderaDbHelper(context, "lordera_db");
                // Unlike the other methods, this one asks for a writable database explicitly.
                SQLiteDatabase database = helper.getWritableDatabase();

                try {
                    if (database != null) {
                        database.beginTransaction();

                        // Update changed phones
                        for (ContentValues value : valuesToUpdate) {
                            // Rows are addressed by the pair contact_id and phone_data_id. Values
                            // where either one reads back as null are skipped.
                            if (value.getAsInteger("contact_id") != null && value.getAsInteger("phone_data_id") != null) {
                                database.update("phone", value, "contact_id=? AND phone_data_id=?", new String[] {value.getAsInteger("contact_id").toString(), value.getAsInteger("phone_data_id").toString()});
                            }
                        }

                        // Insert new phones into the database
                        for (ContentValues value : valuesToInsert) {
                            if (value.getAsInteger("contact_id") != null && value.getAsInteger("phone_data_id") != null) {
                                // New rows are inserted as they are, with whatever
                                // normalized_number the PhoneP already held.
                                database.insert("phone", null, value);
                            }
                        }

                        // Delete phones from the database
                        for (ContentValues value : valuesToDelete) {
                            if (value.getAsInteger("contact_id") != null && value.getAsInteger("phone_data_id") != null) {
                                // Deletes every row with this contact and data ID pair, so
                                // duplicate rows for one pair all go.
                                database.delete("phone", "contact_id=? AND phone_data_id=?", new String[] {value.getAsInteger("contact_id").toString(), value.getAsInteger("phone_data_id").toString()});
                            }
                        }

                        // Updates, inserts and deletes commit together or not at all.
                        database.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null) {
                        database.endTransaction();
                        database.close();
                    }
                }
            }
        }
    }

    /** Convert array of PhoneP objects to an array of ContentValues object */
    private static ArrayList<ContentValues> toContentValues(ArrayList<PhoneP> phones) {
        // Copies the fields as they are, with no trimming or renormalising, unlike the insert
        // path. A null list gives an empty list, and null elements are not checked.
        ArrayList<ContentValues> values = new ArrayList<ContentValues>();

        if (phones != null) {
            for (PhoneP phone : phones) {

                ContentValues phoneValues = new ContentValues();
                phoneValues.put("number", phone.phoneNumber);
                phoneValues.put("normalized_number", phone.normalizedNumber);
                phoneValues.put("type", phone.type);
                phoneValues.put("contact_id", phone.contactId);
                phoneValues.put("phone_data_id", phone.phoneDataId);
                phoneValues.put("free_type", phone.freeType);

                values.add(phoneValues);
            }
        }

        return values;
    }

    /** Return the device contact ID associated with the specified phone number. */
    public static Integer findContactId(Context context, String normalizedNumber) {
        // Held as an int and autoboxed on return, so the Integer result is never null; -1 means
        // not found.
        int contactId = INVALID_ID;

        if (ValueChecks.hasText(normalizedNumber)) {

            synchronized(lock) {

                LorderaDbHelper helper = new LorderaDbHelper(context, "lordera_db");
                SQLiteDatabase database = helper.getReadableDatabase();

                try {
                    if (database != null) {

                        String whereClause = "normalized_number = ?";

                        // The number is passed as a bound argument, so its text never becomes part
                        // of the SQL.
                        Cursor cursor = database.query("phone", new String[] { "contact_id" }, whereClause, new String[] { normalizedNumber }, null, null, null);

                        if (cursor != null) {

                            // Only the first matching row is used. The query gives no order, so
                            // when several contacts share a normalized number, which one comes
                            // first is not fixed.
                            if (cursor.moveToFirst()) {
                                contactId = cursor.getInt(0);
                            }

                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null) {
                        database.close();
                    }
                }
            }
        }

        return contactId;
    }

    /** Return phone number list for the specified device contact ID. */
    public static ArrayList<PhoneP> loadPhonesForContact(Context context, int contactId) {
        ArrayList<PhoneP> phones = new ArrayList<PhoneP>();

        if (ValueChecks.isPresent(contactId)) {

            synchronized(lock) {

                LorderaDbHelper helper = new LorderaDbHelper(context, "lordera_db");
                SQLiteDatabase database = helper.getReadableDatabase();

                // contactId is an int, so the clause contains only digits, for example "contact_id
                // = 17".
                String whereClause = "contact_id = " + contactId;

                try {
                    if (database != null) {

                        Cursor cursor = database.query("phone",
                                null,
                                whereClause,
                                null,
                                null,
                                null,
                                "id ASC"
                                );

                        if (cursor != null) {

                            if (cursor.moveToFirst()) {
                                do {

                                    // Get contact ID
                                    int id = cursor.getInt(1);

                                    // Get phone number
                                    String number = cursor.getString(2);

                                    // get normalized phone number
                                    String normalizedNumber = cursor.getString(3);

                                    // Uses the same blank check and column positions as
                                    // loadAllPhones, so both methods build identical PhoneP
                                    // objects from one row.
                                    if (!ValueChecks.isBlank(number) && !ValueChecks.isBlank(normalizedNumber)) {
                                        PhoneP phone = new PhoneP();
                                        phone.contactId = id;
                                        phone.phoneNumber = number;
                                        phone.normalizedNumber = normalizedNumber;
                                        phone.type = cursor.getString(4);
                                        phone.freeType = cursor.getString(6);
                                        phone.phoneDataId = cursor.getInt(7);

                                        // Fill phone list with phones
                                        phones.add(phone);
                                    }

                                } while (cursor.moveToNext());
                            }

                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    // Only printed; phones read before the failure are still returned.
                    e.printStackTrace();
                } finally {
                    if (database != null) {
                        database.close();
                    }
                }
            }

        }

        // The list is empty when the ID fails isPresent, nothing matches or the read fails.
        return phones;
    }

}
