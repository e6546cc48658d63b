/*
 * Shows call-log entries grouped by day. setItems copies the given entries into one row list and
 * puts a header entry before each entry whose day label differs from the previous entry's label. A
 * header has the label as its name and a null number, and sectionIndex maps each label to the row
 * of its header. sectionLabels lists those labels in row order for the SectionIndexer methods, and
 * it stays null until setItems or clear has run. getItemViewType tells header rows from log rows
 * by their number, and getView fills a LogGroupHolder or a LogItemHolder to match.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.lordera.sip.R;
import com.lordera.sip.entity.CallLogEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

public final class CallLogAdapter extends BaseAdapter implements SectionIndexer {
	
	/**
	 * Row type codes returned by getItemViewType, which returns -1 when a row matches none of
	 * them.
	 */
	private static final int TYPE_FIRST_GROUP = 0;
	private static final int TYPE_GROUP = 1;
	private static final int TYPE_LOG_ITEM = 2;
	private static final int TYPE_DIVIDER = 3;
	
	/** Array of indexed section labels. */		
	private String[] sectionLabels;
	
	/**
	 * Header entries and log entries in display order, so a list position is a direct index here.
	 */
	private ArrayList<CallLogEntry> items = null;
	private Activity activity = null;
	private LayoutInflater inflater = null;
	
	/** The date section indices. */
	private final HashMap<String, Integer> sectionIndex;
	
	/**
	 * The inflater is fetched once here and reused for every row that getView creates.
	 */
	public CallLogAdapter(final Activity parent) {
		super();
		
		activity = parent;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		items = new ArrayList<CallLogEntry>();
		sectionIndex = new HashMap<String, Integer>();
	}
	
	public final void clear() {
		items.clear();
		sectionIndex.clear();
		// An empty array rather than null keeps getSections and the section lookups working after
		// a clear.
		sectionLabels = new String[]{};
		notifyDataSetChanged();
	}
	
	/**
	 * Removes the first equal entry only; header rows and the stored section positions are left as
	 * they are.
	 */
	public final void removeItem(final CallLogEntry itemToRemove) {
		if (items.size() > 0) items.remove(itemToRemove);
	}
	
	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public final boolean isEnabled(int position) {
		return (getItemViewType(position) == TYPE_LOG_ITEM);
	}
	
	/**
	 * A null list keeps the current content. For entries dated day A, day A and day B, the rows
	 * become header A, entry, entry, header B, entry, and sectionIndex becomes {A:0, B:3}.
	 */
	public final void setItems(final ArrayList<CallLogEntry> callLog) {
		if (callLog != null) {
			items.clear();
			sectionIndex.clear();
			
			String lastSectionLabel = null;
			// Counts rows including headers, so it always equals the row an item is added at.
			int index = 0;
			for (CallLogEntry entry : callLog) {
				if (entry != null) {					
					// A new date label starts a new section with a header entry.
					final String label = ViewUtil.formatDayMonth2(entry.getDate());					
							
					// Only the previous label is compared, so a day that comes back after another
					// day gets a second header, and its sectionIndex value moves to the later row.
					if (!ValueChecks.equalsIgnoreCase(label, lastSectionLabel)) {
						final CallLogEntry indexEntry = new CallLogEntry(); 
						indexEntry.setName(label);
						// The null number is what makes getItemViewType treat this entry as a
						// header.
						indexEntry.setNumber(null);
						items.add(indexEntry);
						sectionIndex.put(label, index);
						index++;						
					} 
													
					items.add(entry);
					lastSectionLabel = label;
					index++;
				}
			}
			
			// Labels are sorted by the position of their header row.
			final Set<String> sectionKeys = sectionIndex.keySet();
			final ArrayList<String> sortedKeys = new ArrayList<String>();
			
			if (sectionKeys != null) {				
				for (String label : sectionKeys) {
					sortedKeys.add(label);
				}				
				// Sorting is by header row, not by label text, so sectionLabels[i] is the i-th
				// section from the top.
				Collections.sort(sortedKeys, new Comparator<String>() {
					@Override
					public int compare(final String a, final String b) {
						return sectionIndex.get(a).compareTo(sectionIndex.get(b));
					}
				});

				sectionLabels = new String[sortedKeys.size()];				
				sortedKeys.toArray(sectionLabels);
			}
		}
	}	
	
	/**
	 * Any state other than 1 to 5 falls back to the incoming-call icon, the same icon as state 2.
	 */
	private static int getCallIcon(final int state) {
		int img = android.R.drawable.sym_call_incoming;
		switch (state) {
		case 2 :
			img = android.R.drawable.sym_call_incoming;
			break;
		case 1 :
			img = android.R.drawable.sym_call_outgoing;
			break;
		case 3 :
			img = android.R.drawable.sym_call_missed;
			break;
		case 4 :
			img = R.drawable.sym_message_incoming;
			break;
		case 5 :
			img = R.drawable.sym_message_outgoing;
			break;			
		}
		
		return img;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	public final CallLogEntry getEntry(final int position) {
		CallLogEntry result = null;
	
		// Positions at or past the end give null, but a negative position reaches ArrayList.get
		// and throws.
		if (items.size() > position) {
			result = items.get(position);
		}	
		
		return result;
	}
	
	@Override
	public final Object getItem(final int position) {
		return getEntry(position);
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}
	
	@Override
	public final int getItemViewType(final int position) { 
		final CallLogEntry entry = getEntry(position);
		int result = -1;
		
		// Row 0 is always the first-group type, and after setItems row 0 is always a header.
		if (position == 0) {
			result = TYPE_FIRST_GROUP;
		} else if (entry != null && ValueChecks.isBlank(entry.getNumber())) {
			result = TYPE_GROUP;
		} else if (entry != null && ValueChecks.hasText(entry.getNumber())) {
			result = TYPE_LOG_ITEM;
		}	
	
		return result; 
	}
	
	@Override
	public final int getViewTypeCount() {
		return 3;
	}
		
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {	
		// The type and the entry both come from the same position, and type is -1 when no entry
		// exists there.
		final int type = getItemViewType(position);
		final CallLogEntry item = getEntry(position);
		final String number = "TEST_" + position + ": " +  item.getName();
		
		LogItemHolder itemHolder = null;
		LogGroupHolder groupHolder = null;

		// A new row is inflated for its type; a recycled view instead supplies the holder that was
		// stored in its tag.
		if (convertView == null) {
			switch (type) {				
				case TYPE_FIRST_GROUP: 
					convertView = inflater.inflate(R.layout.adapter_user_first_group, null);
					groupHolder = new LogGroupHolder(this, convertView);
					convertView.setTag(groupHolder);
					break;
				case TYPE_GROUP:
					convertView = inflater.inflate(R.layout.adapter_user_group, null);
					groupHolder = new LogGroupHolder(this, convertView);
					convertView.setTag(groupHolder);
					break;
				case TYPE_LOG_ITEM: 
					convertView = inflater.inflate(R.layout.adapter_log_divider, null);						
					itemHolder = new LogItemHolder(this, convertView);
					convertView.setTag(itemHolder);
					break;
			}			
		} else {
			switch (type) {	
				case TYPE_FIRST_GROUP:
					groupHolder = (LogGroupHolder) convertView.getTag();
					break;
				case TYPE_GROUP: 
					groupHolder = (LogGroupHolder) convertView.getTag();
					break;
				case TYPE_LOG_ITEM:
					itemHolder = (LogItemHolder) convertView.getTag();
					break;		
			}	
		}	
		
		// With no entry or no known type, the view is returned without being bound.
		if (item != null && type != -1) {
			if (type == TYPE_LOG_ITEM) {
				final String name = item.getName();
				final String phoneNumber = item.getNumber();
				final long itemDate = item.getDate();
				
				// Every field is rebound; a missing name or date shows empty text.
				if (ValueChecks.hasText(phoneNumber)) {
					itemHolder.logIcon.setImageResource(getCallIcon(item.getState()));
					itemHolder.name.setText(ValueChecks.hasText(name) ? name : "");
					itemHolder.phoneNumber.setText(phoneNumber);
					try {
						// A date that formatHourMinute rejects shows as empty text.
						itemHolder.time.setText(ValueChecks.isPresent(itemDate) ? ViewUtil.formatHourMinute(itemDate) : "");
					} catch(IllegalArgumentException e) {
						itemHolder.time.setText("");
					}
				}
			} else {
				String groupName = item.getName();
				if(ValueChecks.hasText(groupName)) groupHolder.groupName.setText(groupName);
			}
		}
		
		return convertView;
	}
	
	/**
	 * An unknown or out-of-range section gives row 0. With labels [A, B] and {A:0, B:3}, section 1
	 * gives row 3.
	 */
	@Override
	public final int getPositionForSection(int sectionIndex) {
		int result = 0;
		if (sectionLabels != null && sectionIndex < sectionLabels.length) {
			final String label = sectionLabels[sectionIndex];
			if (ValueChecks.hasText(label) && this.sectionIndex != null && this.sectionIndex.containsKey(label)) {
				result = this.sectionIndex.get(label);
			}
		}
		
		return result;
	}
	
	@Override
	public final int getSectionForPosition(int position) {
		int result = 0;
		final CallLogEntry item = getEntry(position);
		// The day label is rebuilt from the row's date and then looked up in sectionLabels; a row
		// without a present date gives section 0.
		if (item != null && ValueChecks.isPresent(item.getDate())) {
			final String label = ViewUtil.formatDayMonth2(item.getDate());
			if (ValueChecks.hasText(label) && sectionIndex.containsKey(label) && sectionLabels != null) {
				result = Math.max(0, Arrays.asList(sectionLabels).indexOf(label));
			}
		}
		
		return result;
	}
	
	@Override
	public final Object[] getSections() {
		// Returns the array itself, which is null before the first setItems or clear.
		return sectionLabels;
	}
}
