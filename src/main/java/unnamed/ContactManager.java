/*
 * Reads and writes the device's contacts through the Android contacts provider, turning provider
 * rows into Contact, PhoneP and Email objects and turning edits back into batches of
 * ContentProviderOperation. Reading uses separate cursor passes. getAllContacts loads every phone
 * row, every email row and every contact that has a number, then joins them in memory by contact
 * id, while loadContactById runs per-contact queries for one id. Writes go through applyBatch on
 * the contacts authority: insertContact creates a raw contact with its name, phone and email rows,
 * and updateContact adds name updates and then diffs old against new phones and emails into
 * inserts, updates and deletes. Failures are mostly caught inside each method and come back as an
 * empty result, null, -1 or false instead of an exception.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.SparseArray;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.Email;
import com.lordera.sip.entity.PhoneP;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class ContactManager {

  private static final String TAG = "ContactApiSDK5"; 
  
  /**
   * Data id that marks a phone or email not yet stored in the provider; the diff builders turn
   * such entries into inserts rather than updates.
   */
  private static final int NO_DATA_ID = -1;
  private static final int NO_ID = -1;

  /**
   * Every query and batch in this class goes through this one resolver, taken from the context
   * passed to the constructor.
   */
  private ContentResolver resolver;

  public ContactManager(Context context) {
    this.resolver = context.getContentResolver();
  }

  /**
   * A list of all the contacts with numbers on the phone.
   * 
   * @return list of contacts.
   */
  private ArrayList<Contact> loadContacts() {

    // Filled in cursor order; rows that fail to parse are skipped, so the list may be shorter than
    // the cursor.
    ArrayList<Contact> allContacts = new ArrayList<Contact>();

    String[] projection = new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.STARRED };
    Contact contact;
    // Only aggregate contacts the provider flags as having at least one number are returned.
    String selection = Contacts.HAS_PHONE_NUMBER + "=1";

    // Names are read in a separate pass before the contact query and joined below by the trimmed
    // contact id string.
    HashMap<String, ContentValues> contactNamesHash = loadContactNames();
    Cursor cursor = resolver.query(Contacts.CONTENT_URI, projection, selection, null, null);
    try {
      if (cursor != null) {
        // An empty cursor leaves the list empty and skips the loop.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
          String id = null;
          int starred = 0;
          do {
            try {
              // Rows with a null id are skipped; a non-numeric id makes parseInt throw, and the
              // inner catch drops just that row.
              if (!cursor.isNull(0)) {
                id = (cursor.getString(0)).trim();
                String name = (cursor.getString(1));
                // A contact with no structured-name row has no map entry and gets null names.
                ContentValues names = contactNamesHash.get(id + "");
                String firstname = names != null ? names.getAsString("firstname") : null;
                String lastname = names != null ? names.getAsString("lastname") : null;
                // STARRED is stored as 0 or 1; only 1 counts as a favourite.
                starred = cursor.getInt(2);

                contact = new Contact();
                contact.id = Integer.parseInt(id);
                contact.displayName = name;
                contact.firstName = firstname;
                contact.lastName = lastname;
                contact.favorite = starred == 1;
                // A contact enters the list only if its display name has text and the id check
                // passes; an unnamed contact is left out even if it has numbers.
                if (ValueChecks.hasText(name) && ValueChecks.isPresent(contact.id)) {
                  allContacts.add(contact);
                }
              }
            } catch (Exception e2) {
            }
          } while (cursor.moveToNext());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return allContacts;
  }

  /**
   * First and last names of all contacts, keyed by contact id.
   * 
   * @return HashMap of contact ids to their first and last names.
   */
  private HashMap<String, ContentValues> loadContactNames() {

    // Keyed by the trimmed contact id as a string, matching the lookup in loadContacts.
    HashMap<String, ContentValues> allContactNames = new HashMap<String, ContentValues>();

    // The selection is an exact equality on the MIME type, bound to the structured-name item type
    // by the parameter array.
    final String mimeTypeStartsWith = StructuredName.MIMETYPE + " =?";
    final String[] paramsArray = { StructuredName.CONTENT_ITEM_TYPE };
    final String[] projection = new String[] { Data.CONTACT_ID,
        StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME, StructuredName.MIMETYPE };
    Cursor cursor = resolver.query(Data.CONTENT_URI, projection, mimeTypeStartsWith, paramsArray, null);
    try {
      if (cursor != null) {
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
          String id = null;
          do {
            try {
              if (!cursor.isNull(0)) {
                // The id is trimmed so it matches the key loadContacts builds from the same
                // column.
                id = (cursor.getString(0)).trim();
                String firstname = cursor.getString(1);
                String lastName = cursor.getString(2);

                ContentValues values = new ContentValues();
                values.put("firstname", firstname);
                values.put("lastname", lastName);
                if (id != null) {
                  // put replaces any earlier entry, so when a contact has several structured-name
                  // rows (for example one per raw contact) the last row read wins.
                  allContactNames.put(id, values);
                }
              }
            } catch (Exception e2) {
            }
          } while (cursor.moveToNext());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return allContactNames;
  }

  /**
   * Load contact with its phones and emails by id.
   * 
   * @param contactId
   *          id of contact
   * @return Contact loaded contact, or null if it has neither name nor usable number or loading failed
   */
  private Contact loadContactById(String contactId) {
    Contact responseContact = null;
    Contact contact = new Contact();
    // The id is quoted by sqlEscapeString before being put into the selection, so a value such as
    // 5 becomes the literal '5'.
    String selection = BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(contactId);
    String[] projection = { Contacts._ID, Contacts.DISPLAY_NAME };
    String sort = Contacts.DISPLAY_NAME + " ASC";
    Cursor cursor = resolver.query(Contacts.CONTENT_URI, projection, selection, null, sort);
    try {
      if (cursor != null) {
        // Only the first matching row is read. If the query finds no row, the blocks below are
        // skipped and the empty Contact created above is returned, not null.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
          String id = null;
          String name = null;
          try {
            id = cursor.getString(0);
            int contactId1 = Integer.parseInt(id);
            name = cursor.getString(1);
            contact.id = contactId1;
            // Phones are loaded with the caller's id string, not the one read from the cursor.
            contact.phones = loadPhonesByContact(contactId);

            // A named contact also stamps its name onto each of its phones so they can be shown on
            // their own.
            if (ValueChecks.hasText(name)) {
              contact.displayName = name;
              for (PhoneP cp : contact.phones) {
                cp.displayName = name;
              }
            } else {
              // Without a name, the first phone's number stands in as the display name; with no
              // phones, or an empty first number, the method returns null.
              if (contact.phones.size() > 0) {
                PhoneP phone = contact.phones.get(0);
                if (phone.phoneNumber != null && !"".equals(phone.phoneNumber)) {
                  contact.displayName = phone.phoneNumber;
                } else {
                  return responseContact;
                }
              } else {
                return responseContact;
              }
            }
            // Emails are loaded only once a display name has been settled; the early returns above
            // skip this query.
            contact.emails = loadEmailsByContact(contactId);
          } catch (Exception e) {
            e.printStackTrace();
            return responseContact;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return contact;
  }

  /**
   * Get all contacts with number and email information set.
   * 
   * @return sparse array of contacts.
   */
  public final SparseArray<Contact> getAllContacts() {
    // Keyed by contact id; only contacts that own at least one loaded phone end up here.
    SparseArray<Contact> allLoadedContacts = new SparseArray<Contact>();
    ArrayList<PhoneP> allPhones = null;
    ArrayList<Email> allEmails = null;
    ArrayList<Contact> allContacts = null;
    boolean validPhones;
    try {
      // The three loads are independent queries; each catches its own errors and returns whatever
      // rows it managed to read.
      allPhones = loadPhones();
      allEmails = loadEmails();
      allContacts = loadContacts();
      // With no contacts or no phones nothing is joined and an empty array is returned.
      if (ValueChecks.hasItems(allContacts) && ValueChecks.hasItems(allPhones)) {
        for (Contact contact : allContacts) {
          validPhones = false;
          if (contact != null && ValueChecks.isPresent(contact.id)) {
            // Every phone is scanned for every contact, so the join costs contacts times phones
            // comparisons.
            for (PhoneP p : allPhones) {
              if (p != null && ValueChecks.areEqual(p.contactId, contact.id)) {
                if (ValueChecks.hasText(contact.displayName)) {
                  // The contact's name overwrites the phone's display name only when it has text.
                  p.displayName = contact.displayName;
                }
                contact.addPhoneNumber(p);
                validPhones = true;
              }
            }
            // Emails are attached only to contacts that got a phone, since contacts without phones
            // are dropped anyway.
            if (validPhones) {
              for (Email e : allEmails) {
                if (e != null && ValueChecks.areEqual(e.getContactID(), contact.id)) {
                  contact.addEmailAddress(e);
                }
              }
            }
            if (validPhones) {
              // SparseArray.append is fast when keys grow and falls back to put otherwise, so any
              // cursor order gives the same result.
              allLoadedContacts.append(contact.id, contact);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return allLoadedContacts;
  }

  /**
   * Load the phones of all contacts.
   * 
   * @return ArrayList with all contacts phones
   */
  private ArrayList<PhoneP> loadPhones() {
    // Rows with a null number or type are dropped; a row that throws while being read is logged
    // and skipped without stopping the loop.
    ArrayList<PhoneP> allPhones = new ArrayList<PhoneP>();
    String[] projection = new String[] { Phone.NUMBER, Phone.TYPE, Phone.CONTACT_ID, Phone._ID };
    Cursor cursor = resolver.query(Phone.CONTENT_URI, projection, null, null, null);
    try {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          do {
            try {
              if (cursor.isNull(0) || cursor.isNull(1)) {
                String debug = "number : " + cursor.isNull(0) + ", type: " + cursor.isNull(1);
              } else {
                String number = cursor.getString(0).trim();
                String type = cursor.getString(1);
                int id = cursor.getInt(2);
                int phoneDataId = cursor.getInt(3);

                // Two forms of the number are kept. For the raw text +49 (30) 1234-x, numberOnly
                // is 49301234 and number is +49 (30) 1234-, with letters removed but the separator
                // and dial characters kept.
                String numberOnly = number.replaceAll("[^0-9]", "");
                number = number.replaceAll("[^0-9\\+  ,\\/\\(\\)\\-\\*\\#]", "");

                // A number with no digits at all, such as ***, is skipped even though its cleaned
                // form is not empty.
                if (ValueChecks.hasText(numberOnly)) {
                  PhoneP phoneObject = new PhoneP();
                  phoneObject.type = type;
                  phoneObject.phoneNumber = number;
                  phoneObject.contactId = id;
                  phoneObject.phoneDataId = phoneDataId;
                  // The cleaned form, not the digits-only form, goes to the normalizer.
                  phoneObject.normalizedNumber = PhoneNumberNormalizer.normalize(number);
                  allPhones.add(phoneObject);
                }
              }
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          } while (cursor.moveToNext());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return allPhones;
  }

  /**
   * Load all phones regarding the contact.
   * 
   * @param contactId
   *          is the contact id getting from the contact.
   * 
   * @return ArrayList with all phones (and details) related to the contact id.
   */
  private ArrayList<PhoneP> loadPhonesByContact(String contactId) {
    // Unlike loadPhones, this keeps any number whose cleaned form is non-empty, so *** is kept
    // here.
    ArrayList<PhoneP> allPhones = new ArrayList<PhoneP>();
    String[] projection = new String[] { Phone.NUMBER, Phone.TYPE, Phone._ID };
    // The contact id is passed as a bound parameter, not joined into the selection string.
    Cursor cursor = resolver.query(Phone.CONTENT_URI, projection, Phone.CONTACT_ID + " = ?", new String[] { contactId },
        null);
    try {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          do {
            try {
              if (cursor.isNull(0) || cursor.isNull(1)) {
                String debug = "number : " + cursor.isNull(0) + ", type: " + cursor.isNull(1);
              } else {
                String number = cursor.getString(0).trim();
                String type = cursor.getString(1);
                int phoneDataId = cursor.getInt(2);

                number = number.replaceAll("[^0-9\\+  ,\\/\\(\\)\\-\\*\\#]", "");

                if (number.length() > 0) {
                  PhoneP phoneObject = new PhoneP();
                  phoneObject.type = type;
                  phoneObject.phoneNumber = number;
                  // The id string is parsed once per row; a non-numeric id throws for every row,
                  // so the list ends up empty.
                  int id = Integer.parseInt(contactId);
                  phoneObject.contactId = id;
                  phoneObject.phoneDataId = phoneDataId;
                  phoneObject.normalizedNumber = PhoneNumberNormalizer.normalize(number);
                  allPhones.add(phoneObject);
                }
              }
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          } while (cursor.moveToNext());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return allPhones;
  }

  /**
   * Load the emails of all contacts.
   * 
   * @return ArrayList with all contacts emails
   */
  private ArrayList<Email> loadEmails() {
    // Only rows with both an address and a type are kept; the data row _ID is stored as the
    // email's data id, which the update and delete builders later use as the row key.
    ArrayList<Email> allEmails = new ArrayList<Email>();
    String[] projection = new String[] { CommonDataKinds.Email.DATA, CommonDataKinds.Email.TYPE,
        CommonDataKinds.Email.CONTACT_ID, CommonDataKinds.Email._ID };
    Cursor cursor = resolver.query(CommonDataKinds.Email.CONTENT_URI, projection, null, null, null);
    try {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          do {
            try {
              if (!cursor.isNull(0) && !cursor.isNull(1)) {
                String data = cursor.getString(0);
                String type = cursor.getString(1);
                int id = cursor.getInt(2);
                int emailId = cursor.getInt(3);
                Email email = new Email(data, type);
                email.setContactID(id);
                email.setPhoneDataID(emailId);
                allEmails.add(email);
              }
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          } while (cursor.moveToNext());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return allEmails;
  }

  /**
   * Load all emails regarding the contact.
   * 
   * @param contactId
   *          get associated emails for specific contact.
   * 
   * @return ArrayList with all emails (and details) related to the contact id.
   */
  private ArrayList<Email> loadEmailsByContact(String contactId) {
    // Same as loadEmails but limited to one contact; the contact id is parsed from the argument,
    // so a non-numeric id drops every row.
    ArrayList<Email> allEmails = new ArrayList<Email>();
    String[] projection = new String[] { CommonDataKinds.Email.DATA, CommonDataKinds.Email.TYPE,
        CommonDataKinds.Email._ID };
    Cursor cursor = resolver.query(CommonDataKinds.Email.CONTENT_URI, projection,
        CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { contactId }, null);
    try {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          do {
            try {
              if (!cursor.isNull(0) && !cursor.isNull(1)) {
                String data = cursor.getString(0);
                String type = cursor.getString(1);
                int emailId = cursor.getInt(2);
                Email email = new Email(data, type);
                int fid = Integer.parseInt(contactId);
                email.setContactID(fid);
                email.setPhoneDataID(emailId);
                allEmails.add(email);
              }
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          } while (cursor.moveToNext());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return allEmails;
  }

  /**
   * Load the photo of a contact.
   * 
   * @param contactId
   *          id of the contact.
   * 
   * @return Bitmap of the contact photo, or null if there is none.
   */
  public final Bitmap getContactPhoto(int contactId) {
    Bitmap result = null;
    try {
      // The photo is looked up through the aggregate contact URI built from the id.
      Uri contactPhotoUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
      InputStream input = Contacts.openContactPhotoInputStream(resolver, contactPhotoUri);
      // A null stream means the contact has no photo, and the method returns null.
      if (input != null) {
        result = BitmapFactory.decodeStream(input);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Delete contact by id.
   * 
   * @param id
   *          of contact deleting.
   */
  public final void deleteContact(int id) {
    // A single delete on the aggregate contact row; the caller gets no result either way.
    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

    ops.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(Contacts.CONTENT_URI, id)).build());

    try {
      // Only RemoteException and OperationApplicationException are caught here; other runtime
      // exceptions reach the caller.
      resolver.applyBatch(ContactsContract.AUTHORITY, ops);
    } catch (RemoteException e) {
      e.printStackTrace();
    } catch (OperationApplicationException e) {
      e.printStackTrace();
    }
  }

  /**
   * Set or clear the starred flag of a contact.
   * 
   * @param contactId
   *          id of the contact
   * @param starred
   *          new starred state
   * @return false if the update failed
   */
  public final Boolean setStarred(String contactId, Boolean starred) {
    ArrayList<ContentProviderOperation> ops;
    // Starts as success and turns false only if building or applying the batch throws.
    Boolean result = true;
    try {
      ops = new ArrayList<ContentProviderOperation>();

      // The row is matched on the contacts _ID column. A null starred flag throws when unboxed,
      // and the catch turns that into false.
      ops.add(ContentProviderOperation.newUpdate(Contacts.CONTENT_URI).withSelection(BaseColumns._ID + "=?", new String[] { contactId })
          .withValue(Contacts.STARRED, starred ? 1 : 0).build());
      resolver.applyBatch(ContactsContract.AUTHORITY, ops);
    } catch (Exception e) {
      result = false;
    }

    return result;
  }

  /**
   * Insert contact into the contacts provider.
   * 
   * @param contact
   *          to be insert.
   * @return id parsed from the insert result, or -1 on failure.
   */
  public final int insertContact(Contact contact) {
    // Stays -1 if anything in the batch throws, including a null phones or emails list on the
    // contact.
    int id = -1;
    try {
      ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

      // Operation 0 creates a raw contact with a null account type and name. Every later insert
      // takes its raw contact id from this result through a back reference to index 0.
      ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null)
          .withValue(RawContacts.ACCOUNT_NAME, null).build());

      // Only the display name is written; given and family names are left for the provider to fill
      // in or leave empty.
      ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(StructuredName.RAW_CONTACT_ID, 0)
          .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, contact.displayName)
          .build());

      // Each phone is stored as a home number with an empty label, whatever type it had.
      for (PhoneP phone : contact.phones) {
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Phone.RAW_CONTACT_ID, 0)
            .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, phone.phoneNumber)
            .withValue(Phone.TYPE, Phone.TYPE_HOME).withValue(Phone.LABEL, "").build());
      }

      for (Email email : contact.emails) {

        // Phone.RAW_CONTACT_ID and Email.RAW_CONTACT_ID refer to the same raw_contact_id column of
        // the data table, so the back reference works for emails too.
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Phone.RAW_CONTACT_ID, 0)
            .withValue(Data.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Email.DATA, email.getAddress())
            .withValue(CommonDataKinds.Email.TYPE, CommonDataKinds.Email.TYPE_HOME).withValue(CommonDataKinds.Email.LABEL, "").build());
      }

      /* if we get old id then delete it in the same batch as the insert */
      if (ValueChecks.isPresent(contact.id)) {
        // Queued after all inserts, so the old contact is removed in the same applyBatch call that
        // creates its replacement.
        ops.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(Contacts.CONTENT_URI, contact.id)).build());
      }

      ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, ops);
      // Result 0 belongs to the raw contact insert and result 1 to the name row. The id is the
      // last segment of the raw contact's URI path; for example, a path ending in
      // /raw_contacts/42 gives 42.
      ContentProviderResult result = results[0];
      String[] segments = result.uri.getPath().split("/");
      // The returned id is the new raw contact's id, not the aggregate contact id that the read
      // methods use.
      id = Integer.parseInt(segments[segments.length - 1]);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }

  /**
   * Update contact details.
   * 
   * @param oldContact
   *          to be updated
   * @param newContact
   *          with updated info
   * 
   * @return Boolean if contact was updated
   */
  public final Boolean updateContact(Contact oldContact, Contact newContact) {
    // Returns false for a null argument or any exception; true only after the batch and the change
    // notification go through.
    if (oldContact != null && newContact != null) {
      try {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // Names are updated only when the display names differ ignoring case; a change to only the
        // first or last name writes nothing.
        if ((oldContact != null) && (newContact != null) && (!ValueChecks.equalsIgnoreCase(oldContact.displayName, newContact.displayName))) {
          // Each name field is a separate update on the same structured-name row, selected by
          // contact id and MIME type; every matching raw contact's name row is changed.
          ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
              .withSelection(Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                  new String[] { oldContact.id + "", StructuredName.CONTENT_ITEM_TYPE })
              .withValue(StructuredName.DISPLAY_NAME, newContact.displayName).build());
          if (newContact.firstName != null) {
            ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                .withSelection(Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                    new String[] { oldContact.id + "", StructuredName.CONTENT_ITEM_TYPE })
                .withValue(StructuredName.GIVEN_NAME, newContact.firstName).build());
          }
          if (newContact.lastName != null) {
            ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                .withSelection(Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                    new String[] { oldContact.id + "", StructuredName.CONTENT_ITEM_TYPE })
                .withValue(StructuredName.FAMILY_NAME, newContact.lastName).build());
          }
        }

        // Raw contact ids are the targets for new phone and email rows. If this returns null, the
        // phone and email builders add nothing, but the name updates still run.
        final ArrayList<Integer> rawContactIds = loadRawContactIds(oldContact.id + "");

        // The builders append to the list they are given and return it, so ops, withPhone and
        // withEmail are one list ordered as names, phones, emails.
        ArrayList<ContentProviderOperation> withPhone = buildPhoneOps(oldContact, newContact, ops, rawContactIds);
        // Email changes are sent only when SdkLevel.isAtLeast(11) passes; otherwise only names and
        // phones are written.
        if (SdkLevel.isAtLeast(11)) {
          ArrayList<ContentProviderOperation> withEmail = buildEmailOps(oldContact, newContact, withPhone, rawContactIds);
          resolver.applyBatch(ContactsContract.AUTHORITY, withEmail);
        } else {
          resolver.applyBatch(ContactsContract.AUTHORITY, withPhone);
        }
        // Notify observers that the contacts changed.
        resolver.notifyChange(Contacts.CONTENT_URI, null);

        return true;
      } catch (Exception e) {
        e.toString();
      }
    }
    return false;
  }

  /**
   * Get all contact rawIds.
   * 
   * @param id
   *          of contact to get rawIds from
   * @return ArrayList with rawContacts, or null if reading the cursor failed
   */
  private ArrayList<Integer> loadRawContactIds(String id) {
    // Returns null if reading the cursor throws, and an empty list when the contact has no raw
    // contacts.
    ArrayList<Integer> all = new ArrayList<Integer>();
    Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.CONTACT_ID + "=?", new String[] { id }, null);
    try {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          int rawContactId;
          do {
            try {
              if (!cursor.isNull(0)) {
                rawContactId = cursor.getInt(0);
                all.add(rawContactId);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } while (cursor.moveToNext());
        }
      }
    } catch (Exception e) {
      e.toString();
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return all;
  }

  /**
   * Build names update list. Checks for old and new contact name and if different
   * will create update.
   * 
   * @param oldContact
   *          contact before the change
   * @param newContact
   *          contact with the new names
   * @param ops
   *          update list to append name updates
   * @return ArrayList<ContentProviderOperation>
   */
  private static ArrayList<ContentProviderOperation> buildNameUpdates(Contact oldContact, Contact newContact,
      ArrayList<ContentProviderOperation> ops) {
    // Same rule as the inline name step in updateContact: nothing is added unless the display
    // names differ ignoring case, and first or last names are written only when non-null.
    if (oldContact != null && newContact != null) {
      if ((oldContact != null) && (newContact != null) && (!ValueChecks.equalsIgnoreCase(oldContact.displayName, newContact.displayName))) {
        ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
            .withSelection(Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                new String[] { oldContact.id + "", StructuredName.CONTENT_ITEM_TYPE })
            .withValue(StructuredName.DISPLAY_NAME, newContact.displayName).build());
        if (newContact.firstName != null) {
          ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
              .withSelection(Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                  new String[] { oldContact.id + "", StructuredName.CONTENT_ITEM_TYPE })
              .withValue(StructuredName.GIVEN_NAME, newContact.firstName).build());
        }
        if (newContact.lastName != null) {
          ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
              .withSelection(Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                  new String[] { oldContact.id + "", StructuredName.CONTENT_ITEM_TYPE })
              .withValue(StructuredName.FAMILY_NAME, newContact.lastName).build());
        }
      }
    }
    // The list passed in is returned with any new operations appended.
    return ops;
  }

  /**
   * Build phone updates, checks old contact phones for changes and adds to updates list of
   * ops that get from parameter.
   * 
   * @param oldContact
   *          contact before the change
   * @param newContact
   *          contact with the new phones
   * @param ops
   *          update list to append contacts updates
   * @param rawContacts
   *          raw contact ids of the contact
   * @return ArrayList<ContentProviderOperation>
   */
  private static ArrayList<ContentProviderOperation> buildPhoneOps(Contact oldContact, Contact newContact,
      ArrayList<ContentProviderOperation> ops, ArrayList<Integer> rawContacts) {

    // A null rawContacts list skips all phone changes, and the list is returned unchanged.
    if (oldContact != null && newContact != null && rawContacts != null) {
      // This is the old contact's own list, not a copy. Matched entries are removed from it, so
      // the caller's oldContact.phones is left holding only the phones being deleted.
      ArrayList<PhoneP> phonesToUpdate = oldContact.phones;

      if (phonesToUpdate != null && newContact.phones != null) {
        for (PhoneP cp : newContact.phones) {
          if (cp != null) {
            /* 1. create new insert */
            if (ValueChecks.areEqual(cp.phoneDataId, NO_DATA_ID)) {
              for (Integer i : rawContacts) {
                // The raw contact id is set directly rather than through a back reference, because
                // the raw contacts already exist.
                ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue(Phone.RAW_CONTACT_ID, i)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, cp.phoneNumber)
                    .withValue(Phone.TYPE, Phone.TYPE_HOME).build());
              }
            } else if (ValueChecks.isPresent(cp.phoneDataId) && (!oldContact.phones.contains(cp))) {
              /* 2. update */
              ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                  .withSelection(Data._ID + "=?", new String[] { String.valueOf(cp.phoneDataId) })
                  .withValue(Phone.NUMBER, cp.phoneNumber).build());
              // Every old entry with the same data id is dropped, so the edited row is not deleted
              // in step 3. Example: old phones with data ids 10 and 11, new phones 10 unchanged
              // and 11 with a new number; 10 leaves by equality, 11 is updated and removed here,
              // and no delete is queued.
              for (int i = 0; i < phonesToUpdate.size(); i++) {
                if (phonesToUpdate.get(i).phoneDataId == cp.phoneDataId) {
                  phonesToUpdate.remove(phonesToUpdate.get(i));
                }
              }
            } else {
              /* remove same phone, means no change has been made */
              phonesToUpdate.remove(cp);
            }
          }
        }
        /* 3. delete */
        if (phonesToUpdate.size() > 0) {
          for (PhoneP cp : phonesToUpdate) {
            // Each old phone not matched by any new phone is deleted by its contact id and data
            // id.
            ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI).withSelection(Data.CONTACT_ID + "=? AND " + Data._ID + "=?",
                new String[] { String.valueOf(cp.contactId), String.valueOf(cp.phoneDataId) }).build());
          }
        }
      }
    }
    return ops;
  }

  /**
   * Same three-way diff as buildPhoneOps, applied to emails: no data id means insert for each raw
   * contact in ref, a known data id not equal to any old email means update, and anything else is
   * unchanged.
   */
  private static ArrayList<ContentProviderOperation> buildEmailOps(Contact oldContact, Contact newContact,
      ArrayList<ContentProviderOperation> ops, ArrayList<Integer> ref) {

    if (oldContact != null && newContact != null && ref != null) {
      if (newContact.emails != null && oldContact.emails != null) {
        // The old contact's own list is changed in place; what remains after the loop is deleted
        // in step 3.
        ArrayList<Email> emailsToUpdate = oldContact.emails;
        for (Email e : newContact.emails) {
          // New emails are not null-checked, unlike new phones, and any data id other than
          // NO_DATA_ID is treated as an existing row.
          if (e.getPhoneDataID() == NO_DATA_ID) {
            /* 1. create new insert */
            for (Integer i : ref) {
              ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue(CommonDataKinds.Email.RAW_CONTACT_ID, i)
                  .withValue(Data.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Email.DATA, e.getAddress())
                  .withValue(CommonDataKinds.Email.TYPE, CommonDataKinds.Email.TYPE_HOME)
                  .build());
            }
          } else if (!oldContact.emails.contains(e)) {
            /* 2. update */
            ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI).withSelection(Data._ID + "=?", new String[] { String.valueOf(e.getPhoneDataID()) })
                .withValue(CommonDataKinds.Email.DATA, e.getAddress()).build());
            for (int i = 0; i < emailsToUpdate.size(); i++) {
              if (emailsToUpdate.get(i).getPhoneDataID() == e.getPhoneDataID()) {
                // Removing the old entry with the same data id keeps the edited row from being
                // deleted below.
                emailsToUpdate.remove(emailsToUpdate.get(i));
              }
            }
          } else {
            // Removal relies on the equals of Email to find the matching old entry.
            emailsToUpdate.remove(e);
          }
        }
        /* 3. delete */
        if (emailsToUpdate.size() > 0) {
          for (Email cp : emailsToUpdate) {
            // Each leftover old email is deleted by its contact id and data row id.
            ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                .withSelection(Data.CONTACT_ID + "=? AND " + Data._ID + "=?", new String[] { String.valueOf(cp.getContactID()), String.valueOf(cp.getPhoneDataID()) })
                .build());
          }
        }
      }
    }
    return ops;
  }
}
