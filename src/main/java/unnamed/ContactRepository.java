/*
 * Keeps contacts in memory in static SparseArrays keyed by contact id, plus an id-to-display-name
 * array. rebuildNameIndex regenerates that array after setContacts, addContact and setContactList,
 * while insert, update and delete change only contactsById. contactsById starts null, so
 * getInstance (whose constructor allocates both arrays) or setContacts must run before any other
 * method reads it. The pattern searches walk contactsById in ascending key order. Each contact's
 * lowercased display name is tested for a substring, then its phones are tested through
 * findMatchingPhone with the pattern prepared by PhoneNumberNormalizer. The filtered getters pick
 * a ContactFilter from the "contact_list_id" preference, and most queries return null instead of
 * an empty collection.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.KeyValue;
import com.lordera.sip.entity.PhoneP;

import java.util.ArrayList;

/**
 * Список контактов, поиск, фильтр
 * 
 */
public final class ContactRepository extends Object
{
  /**
   * Primary store; SparseArray keeps its keys sorted, so every index-based loop below visits
   * contacts in ascending id order.
   */
  private static SparseArray<Contact>     contactsById         = null;
  /**
   * Display name per contact id; replaced by a new array on each rebuildNameIndex call and read
   * only by findContactByName.
   */
  private static SparseArray<String>      namesById            = null;
  private static ContactRepository        instance             = null;

  /**
   * Allocating both arrays here discards anything stored before, so a second construction would
   * empty the repository; getInstance constructs only while instance is null.
   */
  private ContactRepository()
  {
    contactsById = new SparseArray<Contact>();
    namesById = new SparseArray<String>();
    instance = this;
  }
  
  public static ContactRepository getInstance()
  {
    // The constructor assigns itself to instance, so after the first call every later call returns
    // that same object.
    return instance == null ? new ContactRepository() : instance;
  }
  
  public static void setContacts(SparseArray<Contact> contacts)
  {
    // When ValueChecks.hasItems rejects the argument, the current store is kept unchanged.
    if(!ValueChecks.hasItems(contacts)) return;
    // The caller's array becomes the store itself, so later edits through either reference are
    // shared.
    contactsById = contacts;
    rebuildNameIndex();
  }
  
  public static void addContact(Contact contact)
  {
    // Contacts without an id per ValueChecks.isPresent are ignored, but the name index is still
    // rebuilt below.
    if (contact != null && ValueChecks.isPresent(contact.id))
    {
      // append is cheap when the id exceeds every stored key and otherwise falls back to a sorted
      // insert; an id already present has its contact replaced.
      contactsById.append(contact.id, contact);
    }
    rebuildNameIndex();
  }
  
  private static void setContactList(ArrayList<Contact> contacts)
  {
    // A rejected or empty list returns before clear, so it never wipes the store.
    if(!ValueChecks.hasItems(contacts)) return;
    contactsById.clear();
    for (Contact c : contacts)
    {
      if (c != null && ValueChecks.isPresent(c.id))
      {
        // With duplicate ids the later contact in the list wins, since append replaces the
        // existing key.
        contactsById.append(c.id, c);
      }
    }
    rebuildNameIndex();
  }
  
  /**
   * Also prunes contactsById: entries whose contact has no id are removed while the name index is
   * built.
   */
  public static void rebuildNameIndex()
  {
    Contact contact = null;
    namesById = new SparseArray<String>();
    for (int i = 0; i < contactsById.size(); i++)
    {
      int contactId = contactsById.keyAt(i);
      contact = contactsById.get(contactId);
      if (!ValueChecks.isPresent(contact.id))
      {
        // removeAt shifts later entries down, so i is decremented to revisit the slot; with keys
        // 5, 7, 9 and the contact at index 1 lacking an id, the array becomes 5, 9, i drops to 0
        // and the next pass checks key 9.
        contactsById.removeAt(i);
        i--;
        continue;
      }
      // Keyed by the contact's own id field rather than by the array key it was stored under.
      namesById.put(contact.id, contact.displayName);
    }
  }
  
  private static boolean isEmpty()
  {
    return contactsById.size() <= 0;
  }
  
  public static SparseArray<Contact> getContacts()
  {
    // Returns the live store, not a copy, so callers that modify it change the repository.
    return ValueChecks.hasItems(contactsById) ? contactsById : null;
  }
  
  private static ArrayList<Contact> getContactList()
  {
    if (!ValueChecks.hasItems(contactsById)) return null;
    // Builds a fresh list in ascending id order; removing items from it leaves the store intact.
    ArrayList<Contact> contactList = new ArrayList<Contact>();
    for (int i = 0; i < contactsById.size(); i++)
    {
      contactList.add(contactsById.get(contactsById.keyAt(i)));
    }
    return contactList.size() > 0 ? contactList : null;
  }

  public static Contact findContactByNumber(String phoneNumber)
  {
    // Any argument that ValueChecks.isBlank accepts raises NullPointerException, even one that is
    // not null.
    if (ValueChecks.isBlank(phoneNumber))
    {
      throw new NullPointerException("Cannot find contact by number with null as argument!");
    }
    Contact contact = null;
    for (int i = 0; i < contactsById.size(); i++)
    {
      contact = contactsById.get(contactsById.keyAt(i));
      if (contact == null) continue;
      // The first match in ascending id order wins; what counts as a match is decided by
      // Contact.hasMatchingNumber.
      if (contact.hasMatchingNumber(phoneNumber)) return contact;
    }
    return null;
  }
  
  private static Contact findContactByName(String name)
  {
    if (ValueChecks.isBlank(name))
    {
      throw new NullPointerException("Cannot find contact by name with null as argument!");
    }
    // namesById is null only until the constructor or rebuildNameIndex has run.
    if (namesById == null) return null;
    int contactIndex = namesById.indexOfValue(name);
    if (contactIndex < 0) return null;
    return getContactById(contactIndex) != null 
           ? getContactById(contactIndex) 
           : null;
  }
  
  private static SparseArray<Contact> getFilteredContacts(Context context)
  {
    if (context == null) throw new NullPointerException("Context=null!");
    // Checked before the preference read, so an empty store returns null without touching
    // SharedPreferences; contactsById must already exist here.
    if (isEmpty()) return null;
    SharedPreferences defaultPreferences =
    PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    // A missing preference passes the ordinal of CONTACTS_ALL to ContactFilter.fromOrdinal.
    int contactListId = defaultPreferences.getInt("contact_list_id", ContactFilter.CONTACTS_ALL.ordinal());
    ContactFilter filter = ContactFilter.fromOrdinal(contactListId);
    // For CONTACTS_ALL the live store is returned, not a filtered copy.
    if (filter == ContactFilter.CONTACTS_ALL) return getContacts();
    SparseArray<Contact> contactsSelected = new SparseArray<Contact>();
    Contact contact = null;
    for (int i = 0; i < contactsById.size(); i++)
    {
      contact = contactsById.get(contactsById.keyAt(i));
      if (contact == null) continue;
      // Inside the switch, continue skips the put and moves to the next contact, while break only
      // leaves the switch so the contact is kept; the default branch therefore keeps no contact
      // for any other filter value.
      switch (filter)
      {
        case CONTACTS_FREE :
          if (!contact.isFree()) continue;
          break;
        case CONTACTS_FAVORITES :
          if (!contact.favorite) continue;
          break;
        case CONTACTS_100FREE :
          if (!contact.is100Free()) continue;
          break;
        case CONTACTS_FORFREE :
          if (!contact.isForfree()) continue;
          break;
        default :
          continue;
      }
      contactsSelected.put(contact.id, contact);
    }
    return contactsSelected.size() > 0 ? contactsSelected : null;
  }
  
  /**
   * Same selection as getFilteredContacts, but it returns an ArrayList in ascending id order; for
   * CONTACTS_ALL this is the snapshot from getContactList, so every non-null result is a new list.
   */
  public static ArrayList<Contact> getFilteredContactList(Context context)
  {
    if (context == null) throw new NullPointerException("Context=null!");
    if (isEmpty()) return null;
    SharedPreferences defaultPreferences =
    PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    int contactListId = defaultPreferences.getInt("contact_list_id", ContactFilter.CONTACTS_ALL.ordinal());
    ContactFilter filter = ContactFilter.fromOrdinal(contactListId);
    if (filter == ContactFilter.CONTACTS_ALL) return getContactList();
    ArrayList<Contact> contactsSelected = new ArrayList<Contact>();
    Contact contact = null;
    for (int i = 0; i < contactsById.size(); i++)
    {
      contact = contactsById.get(contactsById.keyAt(i));
      if (contact == null) continue;
      switch (filter)
      {
        case CONTACTS_FREE :
          if (!contact.isFree()) continue;
          break;
        case CONTACTS_FAVORITES :
          if (!contact.favorite) continue;
          break;
        case CONTACTS_100FREE :
          if (!contact.is100Free()) continue;
          break;
        case CONTACTS_FORFREE :
          if (!contact.isForfree()) continue;
          break;
        default :
          continue;
      }
      contactsSelected.add(contact);
    }
    return contactsSelected.size() > 0 ? contactsSelected : null;
  }
  
  /**
   * Returns the first contact in ascending id order that has at least one phone and either a
   * display name containing the lowercased pattern or a phone that findMatchingPhone accepts;
   * contacts without phones are never returned even when the name matches.
   */
  private static Contact findFirstContactByFilter(String pattern)
  {
    if (ValueChecks.isBlank(pattern))
    {
      throw new NullPointerException("Cannot find contacts by filter with null as argument!");
    }
    // Lowercasing both sides makes the name test case-insensitive, so "ann" matches "Joanna".
    String pattern1 = new String(pattern).toLowerCase();
    // pattern2 is used only for the number test; when ValueChecks.hasText rejects it, only names
    // are compared.
    String pattern2 = PhoneNumberNormalizer.prepareFilter(pattern);
    Contact contact = null;
    PhoneP phoneP = null;
    for (int i = 0; i < contactsById.size(); i++)
    {
      contact = contactsById.get(contactsById.keyAt(i));
      if (contact == null || !ValueChecks.hasItems(contact.phones)) continue;
      if (ValueChecks.hasText(pattern1)
          && ValueChecks.hasText(contact.displayName)
          && contact.displayName.toLowerCase().contains(pattern1))
      {
        return contact;
      }
      if (ValueChecks.hasText(pattern2))
      {
        phoneP = findMatchingPhone(contact, pattern2);
        if (phoneP != null && ValueChecks.hasText(phoneP.phoneNumber))
        {
          return contact;
        }
      }
    }
    return null;
  }
  
  /**
   * Collects every contact that findFirstContactByFilter would accept, in ascending id order; the
   * else-if adds each contact at most once even when both its name and a phone match.
   */
  private static ArrayList<Contact> findContactsByFilter(String pattern)
  {
    if (ValueChecks.isBlank(pattern))
    {
      throw new NullPointerException("Cannot find contacts by filter with null as argument!");
    }
    String pattern1 = new String(pattern).toLowerCase();
    String pattern2 = PhoneNumberNormalizer.prepareFilter(pattern);
    Contact contact = null;
    PhoneP phoneP = null;
    ArrayList<Contact> contacts = new ArrayList<Contact>();
    for (int i = 0; i < contactsById.size(); i++)
    {
      contact = contactsById.get(contactsById.keyAt(i));
      if (contact != null && ValueChecks.hasItems(contact.phones))
      {
        if (ValueChecks.hasText(pattern1)
            && ValueChecks.hasText(contact.displayName)
            && contact.displayName.toLowerCase().contains(pattern1))
        {
          contacts.add(contact);
        }
        else if (ValueChecks.hasText(pattern2))
        {
          phoneP = findMatchingPhone(contact, pattern2);
          if (phoneP != null && ValueChecks.hasText(phoneP.phoneNumber))
          {
            contacts.add(contact);
          }
        }
      }
    }
    return contacts.size() > 0 ? contacts : null;
  }
  
  /**
   * A name match returns every non-null phone of the contact, otherwise at most the first phone
   * that findMatchingPhone accepts; pattern "ann" on "Joanna" with two phones yields both.
   */
  public static ArrayList<PhoneP> findPhonesByFilter(String pattern)
  {
    if (ValueChecks.isBlank(pattern))
    {
      throw new NullPointerException("Cannot find contacts by filter with null as argument!");
    }
    String pattern1 = new String(pattern).toLowerCase();
    String pattern2 = PhoneNumberNormalizer.prepareFilter(pattern);
    ArrayList<PhoneP> contactsPhones = new ArrayList<PhoneP>();
    PhoneP phone = null;
    for (int i = 0; i < contactsById.size(); i++)
    {
      Contact contact = contactsById.get(contactsById.keyAt(i));
      if (contact == null || !ValueChecks.hasItems(contact.phones)) continue;
      if (ValueChecks.hasText(pattern1)
          && ValueChecks.hasText(contact.displayName)
          && contact.displayName.toLowerCase().contains(pattern1))
      {
        for (PhoneP p1 : contact.phones)
        {
          if (p1 == null) continue;
          // Writes the contact name into the stored PhoneP objects themselves, so the change stays
          // in the repository after the call.
          p1.displayName = contact.displayName;
          contactsPhones.add(p1);
        }
      }
      else if (ValueChecks.hasText(pattern2))
      {
        phone = findMatchingPhone(contact, pattern2);
        if (phone != null && ValueChecks.hasText(phone.phoneNumber))
        {
          phone.displayName = contact.displayName;
          contactsPhones.add(phone);
        }
      }
    }
    return contactsPhones.size() > 0 ? contactsPhones : null;
  }
  
  /**
   * Same selection as findPhonesByFilter, but it emits display name and number pairs as new
   * KeyValue objects and leaves the PhoneP objects unchanged.
   */
  public static ArrayList<KeyValue> findCallEntriesByFilter(String pattern)
  {
    if (ValueChecks.isBlank(pattern))
    {
      throw new NullPointerException("Cannot find contacts by filter with null as argument!");
    }
    String pattern1 = new String(pattern).toLowerCase();
    String pattern2 = PhoneNumberNormalizer.prepareFilter(pattern);
    ArrayList<KeyValue> contactStrings = new ArrayList<KeyValue>();
    Contact contact = null;
    PhoneP phone = null;
    for (int i = 0; i < contactsById.size(); i++)
    {
      contact = contactsById.get(contactsById.keyAt(i));
      if (contact == null || !ValueChecks.hasItems(contact.phones)) continue;
      if (ValueChecks.hasText(pattern1)
          && ValueChecks.hasText(contact.displayName)
          && contact.displayName.toLowerCase().contains(pattern1))
      {
        for (PhoneP p : contact.phones)
        {
          if (p == null) continue;
          // Name-matched phones are added without checking phoneNumber, whereas the number branch
          // below requires it to have text.
          contactStrings.add(new KeyValue(contact.displayName, p.phoneNumber));
        }
      }
      else if (ValueChecks.hasText(pattern2))
      {
        phone = findMatchingPhone(contact, pattern2);
        if (phone != null && ValueChecks.hasText(phone.phoneNumber))
        {
          contactStrings.add(new KeyValue(contact.displayName, phone.phoneNumber));
        }
      }
    }
    return contactStrings.size() > 0 ? contactStrings : null;
  }

  /**
   * Returns the first phone in list order whose normalized number, prefixed with "+", starts with
   * pattern; normalizedNumber "4930123" matches pattern "+4930". The equals test can add a match
   * only when hasText rejects normalizedNumber, since equality already implies startsWith. contact
   * must be non-null.
   */
  private static PhoneP findMatchingPhone(Contact contact, String pattern)
  {
    if (!ValueChecks.hasItems(contact.phones)) return null;
    for (PhoneP phone : contact.phones)
    {
      if (phone == null) continue;
      if ((ValueChecks.hasText(phone.normalizedNumber)
           && ("+" + phone.normalizedNumber).startsWith(pattern))
           || ("+" + phone.normalizedNumber).equals(pattern))
      {
        return phone;
      }
    }
    return null;
  }
  
  /**
   * Routes an existing id through updateContact and otherwise puts the contact under its id;
   * returns false only when the id is absent.
   */
  private boolean insertContact(Contact newContact)
  {
    if (newContact == null)
    {
      throw new NullPointerException("Cannot insert contact that is null!");
    }
    if (!ValueChecks.isPresent(newContact.id)) return false;
    if (getContactById(newContact.id) != null)
    {
      updateContact(newContact);
    }
    else
    {
      contactsById.put(newContact.id, newContact);
    }
    return true;
  }
  
  /**
   * The old entry is removed before insertContact is called, so that call finds no entry and takes
   * the put branch, which ends the recursion between the two methods. An unknown id returns false
   * and changes nothing, and namesById is left as it was.
   */
  public final boolean updateContact(Contact contact)
  {
    if (contact == null)
    {
      throw new NullPointerException("Cannot update contact that is null!");
    }
    if (ValueChecks.isPresent(contact.id)
        && getContactById(contact.id) != null
        && removeContactById(contact.id)
        && insertContact(contact)) return true;
    return false;
  }
  
  private static boolean removeContactById(int contactId)
  {
    // Returns true only when an entry existed and was deleted.
    if (getContactById(contactId) != null)
    {
      contactsById.delete(contactId);
      return true;
    }
    return false;
  }
  
  public static boolean deleteContact(Contact contact)
  {
    if (contact == null)
    {
      throw new NullPointerException("Cannot delete contact with id=null!");
    }
    // Unknown ids return false; a known id passes the check here, so removeContactById then finds
    // and deletes the entry.
    if (!ValueChecks.isAbsent(contact.id)
        && getContactById(contact.id) != null)
    {
      removeContactById(contact.id);
      return true;
    }
    return false;
  }
  
  public static Contact getContactById(int id)
  {
    // Returns null for an unknown id, and throws NullPointerException if contactsById has not been
    // created yet.
    return contactsById.get(id);
  }
}
