package unnamed;

import com.lordera.sip.entity.Contact;

import java.util.Comparator;

/**
 * Implementation of Java's {@link Comparator} interface. This 
 * class is used to sort two contacts via their display names.
 */
final class ContactNameComparator implements Comparator { 
	
	/** The owning adapter.*/
	final ContactsAdapter adapter;
	
	/**
	 * Creates a new comparator for the given object.
	 * @param owner - the ContactsAdapter.
	 */
	ContactNameComparator(final ContactsAdapter owner) {
		adapter = owner;
	}
	
	/** 
	 * Compares the given contacts via their display names. In case 
	 * one of them is null, 0 will be returned. Contacts without a 
	 * name are sorted after named contacts. 
	 * {@inheritDoc}
	 */
	@Override
	public final int compare(final Object object1, final Object object2) {
		// Objects are cast to Contact, and a null on either side counts as equal.
		int result = 0;
		
		if (object1 != null && object2 != null) {
			final Contact contact1 = (Contact) object1;
			final Contact contact2 = (Contact) object2;
			result = compareNames(contact1, contact2);
		}	
		
		return result;
	}
	
	/**
	 * Compares the given contacts via their display names. In case 
	 * one of them is null, 0 will be returned as a result. Contacts 
	 * without a name are sorted after named contacts.
	 * @param c1 - the first contact.
	 * @param c2 - the second contact.
	 * @return int - the compared result.
	 */
	private static int compareNames(final Contact c1, final Contact c2) {
		int result = 0;
		if (c1 != null && c2 != null) {	
			final String name1 = c1.secondaryName;
			final String name2 = c2.secondaryName;
			final boolean has1 = ValueChecks.hasText(name1);
			final boolean has2 = ValueChecks.hasText(name2);
			if (has1 && has2) {
				result = name1.compareToIgnoreCase(name2);
			} else if (has1 != has2) {
				result = has1 ? -1 : 1;
			}
		}
		
		return result;
	}
}
