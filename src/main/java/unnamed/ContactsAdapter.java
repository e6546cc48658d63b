package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.lordera.sip.R;
import com.lordera.sip.entity.Contact;
import com.lordera.sip.entity.NameOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * Implementation of a {@link BaseAdapter}, that shows a list of {@link Contact}s. The
 * data source is a {@link java.util.HashMap}. Additionally, this class implements
 * {@link SectionIndexer}, so the list can be indexed by the first letter of the names.
 */
public final class ContactsAdapter extends BaseAdapter implements SectionIndexer {
	
	/**
	 * Keys are row positions from 0 to getCount() - 1 with no gaps, because getContact() checks
	 * only size() > position.
	 */
	private final HashMap<Integer, Contact> contactsById;
	/**
	 * Maps a section label to the row position of its header entry.
	 */
	private final HashMap<String, Integer> sectionIndex;
	private final LayoutInflater inflater;
	private final SharedPreferences prefs;
	private int listType = ContactFilter.CONTACTS_ALL.ordinal();
	
	/** 
	 * Array of indexed section labels. 
	 */	
	private String[] sectionLabels;
	
	/**
	 * Creates a new contacts adapter.
	 * @param parent - the given parent Activity.
	 * @throws NullPointerException if the given Activity is NULL.
	 */
	public ContactsAdapter(final Activity parent) {
		if (parent == null) 
			throw new NullPointerException(
					"Cannot create AContacts with an Activity that is NULL!");			
		
		inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
		contactsById = new HashMap<Integer, Contact>();
		sectionIndex = new HashMap<String, Integer>();
		prefs = PreferenceManager.getDefaultSharedPreferences(parent.getApplicationContext());
	}
	
	/**
	 * Set new data source for contacts, while this implementation 
	 * also sorts all values internally. 
	 * @param newContacts - a list of contacts.
	 */
	public final void setContacts(final ArrayList<Contact> newContacts) {
		ArrayList<Contact> contacts = newContacts;
		if (contacts == null) contacts = new ArrayList<Contact>();
		contactsById.clear();	
		sectionIndex.clear();
		
		// The preference picks the name order; secondaryName is both the sort key and the text
		// shown in the row.
		final boolean sortedByLastNameFirst = prefs.getBoolean("dialog_sort_select", false);
		
		for (Contact contact : contacts) {
			if (contact != null) {
				if (sortedByLastNameFirst) {
					contact.secondaryName = contact.getDisplayName(NameOrder.LASTNAME_FIRSTNAME);
				} else {
					contact.secondaryName = contact.getDisplayName(NameOrder.FIRSTNAME_LASTNAME);
				}
			}
		}
		
		// Sorting comes before the service entry is inserted, so that entry stays at row 0. The
		// caller's list is sorted and extended in place.
		Collections.sort(contacts, new ContactNameComparator(this));
		listType = prefs.getInt("contact_list_id", ContactFilter.CONTACTS_ALL.ordinal());
		
		//Add the service entry as the first entry of the list
		if (listType != ContactFilter.CONTACTS_FAVORITES.ordinal()) {
			Contact contact = new Contact();
			contact.setAsLorderaService();
			contacts.add(0, contact);
		}
		
		String lastSectionLabel = null;
		int index = 0;
		for (Contact contact : contacts) {
			if (contact != null && ValueChecks.hasText(contact.secondaryName)) {
				
				if (listType != ContactFilter.CONTACTS_FAVORITES.ordinal()) {
					
					// Outside the favorites list every new first letter gets a header entry.
					final String label = contact.secondaryName.substring(0, 1).toUpperCase();
					final Contact indexEntry = new Contact();
					// The contact named "lordera Service" gets a "Service" header at key 0 instead
					// of a letter header. With the service contact first, the header is row 0, the
					// contact row 1 and the first letter header row 2.
					if(ValueChecks.equalsIgnoreCase(contact.secondaryName, "lordera Service")) {
						indexEntry.displayName = "Service";
						indexEntry.secondaryName = "Service";
						// A null phones field marks a header row; getItemViewType() relies on it.
						indexEntry.phones = null;
						contactsById.put(0, indexEntry);
						index++;
					} else {
						// A header is added only when the first letter changes,
						// case-insensitively, so this depends on the list being sorted by
						// secondaryName.
						if (lastSectionLabel == null || (lastSectionLabel != null && !ValueChecks.equalsIgnoreCase(label, lastSectionLabel))) {
							indexEntry.displayName = label;
							indexEntry.secondaryName = label;
							indexEntry.phones = null;
							contactsById.put(index, indexEntry);
							sectionIndex.put(label, index);
							index++;
							lastSectionLabel = label;
						}
					}					
				}	
				
				// In the favorites list no headers are added, so rows are contacts only.
				contactsById.put(index, contact);
				index++;
			}
		}
		
		if (listType != ContactFilter.CONTACTS_FAVORITES.ordinal()) {
			final Set<String> sectionKeys = sectionIndex.keySet();
			final ArrayList<String> sortedKeys = new ArrayList<String>();
			
			if (sectionKeys != null) {				
				for (String label : sectionKeys) {
					sortedKeys.add(label);
				}
				
				// Letter labels are sorted alphabetically, then "Service" is put first and mapped
				// to row 0.
				Collections.sort(sortedKeys);
				sortedKeys.add(0, "Service");
				sectionIndex.put("Service", 0);
				
				// In favorites mode this is skipped, so sectionLabels keeps its previous value, or
				// null before any other load.
				sectionLabels = new String[sortedKeys.size()];				
				sortedKeys.toArray(sectionLabels);
			}
		}
	}
	
	/**
	 * Only the rows are cleared; sectionIndex and sectionLabels keep their values, and no change
	 * notification is sent.
	 */
	public final void clearContacts() {
		if(ValueChecks.hasItems(contactsById)) {
			contactsById.clear();
		}
	}
	
	/**
	 * Returns the contact of the given position.
	 * @param position - the row index.
	 * @return Contact - the contact, or null if there is none.
	 */
	public final Contact getContact(final int position) {
		Contact result = null;
	
		// A negative position finds no key and yields null.
		if(ValueChecks.hasItems(contactsById) && contactsById.size() > position) {
			result = contactsById.get(position);
		}
		
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public final int getCount() {	
		int result = 0;
		if(ValueChecks.hasItems(contactsById)) {
			result = contactsById.size();
		}
		
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object getItem(final int position) {
		return getContact(position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final long getItemId(final int position) {
		return position;
	}
	
	@Override
	public final boolean hasStableIds() {
		return true;		
	}
	
	@Override
	public final int getItemViewType(final int position) {
		int result;		
		final Contact contact = getContact(position);
		
		if (listType != ContactFilter.CONTACTS_FAVORITES.ordinal()) {
			// Outside favorites, row 0 is always the service header.
			if (position == 0) {
				result = ContactRowType.FIRST_GROUP.ordinal();
			} else if (contact != null && contact.phones == null) {
				result = ContactRowType.GROUP.ordinal();
			} else {
				result = ContactRowType.USER.ordinal();
			}
		} else {
			result = ContactRowType.USER.ordinal();
		}
	
		return result;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final int getViewTypeCount() {
		// getItemViewType() returns enum ordinals, so the count must cover every value of
		// ContactRowType.
		return ContactRowType.values().length;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final View getView(final int position, View view, final ViewGroup parent) {
		final int type = getItemViewType(position);
		// The type is mapped back through its ordinal, so the enum order must match the values
		// used here.
		final ContactRowType rowType = ContactRowType.values()[type];
		final Contact item = getContact(position);
		
		ContactRowHolder holder = null;
		GroupHeaderHolder groupHolder = null;
		
		// A recycled view comes from the same row type, so its tag holds the matching holder type.
		if (view == null) {
			switch (rowType) {
				case FIRST_GROUP:
					// 'Service' group entry
					view = inflater.inflate(R.layout.adapter_user_first_group, null);
					groupHolder = new GroupHeaderHolder(this, view);
					view.setTag(groupHolder);
					break;
				case GROUP:
					// Index letter entry
					view = inflater.inflate(R.layout.adapter_user_group, null);
					groupHolder = new GroupHeaderHolder(this, view);
					view.setTag(groupHolder);
					break;
				case USER:
					// User entry
					view = inflater.inflate(R.layout.adapter_user_divider, null);
					holder = new ContactRowHolder(this, view);
					view.setTag(holder);
					break;
					
				default:
					view = inflater.inflate(R.layout.adapter_user_divider, null);
					holder = new ContactRowHolder(this, view);
					view.setTag(holder);
					break;			
			}
		} else {
			switch (rowType) {
				case FIRST_GROUP:
					groupHolder = (GroupHeaderHolder) view.getTag();
					break;
				case GROUP:
					groupHolder = (GroupHeaderHolder) view.getTag();
					break;
				case USER:
					holder = (ContactRowHolder) view.getTag();
					break;
				default:
					holder = (ContactRowHolder) view.getTag();
					break;
			}
		}
		
		if (item != null) {
			if (rowType == ContactRowType.USER) {
				// The free flag wins over the 100-free flag; at most one icon is shown.
				if (item.isForfree()) {
					holder.free100Icon.setVisibility(View.GONE);
					holder.freeIcon.setVisibility(View.VISIBLE);
				} else if (item.is100Free()) {
					holder.free100Icon.setVisibility(View.VISIBLE);
					holder.freeIcon.setVisibility(View.GONE);
				} else {
					holder.free100Icon.setVisibility(View.GONE);
					holder.freeIcon.setVisibility(View.GONE);
				}
				
				
				// Without a name, a recycled row keeps its previous text.
				if (ValueChecks.hasText(item.secondaryName)) holder.name.setText(item.secondaryName);
			} else {
				final String name = item.displayName;
				if (ValueChecks.hasText(name)) groupHolder.groupName.setText(name + " ");
			}			
		}
		
		return view;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final int getPositionForSection(final int sectionIndex) {
		int result = 0;
		// Labels that are out of range or unknown map to row 0.
		if (sectionLabels != null && sectionIndex < sectionLabels.length) {
			final String label = sectionLabels[sectionIndex];
			if (ValueChecks.hasText(label) && this.sectionIndex != null && this.sectionIndex.containsKey(label)) {
				result = this.sectionIndex.get(label);
			}
		}
		
		return result;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final int getSectionForPosition(final int position) {
		int result = 0;
		if (sectionLabels != null) {
			// The section is the one whose header row is the last at or before the given row.
			int best = -1;
			for (int i = 0; i < sectionLabels.length; i++) {
				final Integer start = sectionIndex.get(sectionLabels[i]);
				if (start != null && start <= position && start > best) {
					best = start;
					result = i;
				}
			}
		}
		
		return result;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final Object[] getSections() {
		return sectionLabels;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isEnabled(int position) {
		// Only contact rows can be clicked; header rows are disabled.
		return (getItemViewType(position) == ContactRowType.USER.ordinal());
	}
}
