/*
 * Builds a call-history ListView from call records by inserting a header row whenever the
 * formatted day changes between consecutive records. addItems rewrites the item list and sets each
 * record's strTime to the text it will show. getItemViewType classifies each row as the first
 * header, another header (a record with null bParty) or a call row. getView inflates one of three
 * layouts for that type and caches a holder in the view tag. Only call rows are enabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordera.sip.R;
import com.lordera.sip.entity.UserCallRecordDetailsCdr;

import java.util.ArrayList;

/**
 * Call list adapter.
 */
public final class CallListAdapter extends BaseAdapter {
    
    /**
     * Matches the three RowType constants, because getItemViewType returns their ordinals.
     */
    private static final int VIEW_TYPE_COUNT = 3;
    
    private static final String CALL_TYPE = "call";

    private static final String TAG = "ACallList";

    // list of items
    private ArrayList<UserCallRecordDetailsCdr> items = null;

    private Activity activity;
    
    private LayoutInflater inflater;

    @Override
    public final Object getItem(final int position) {
	// Goes through getCdr, so positions at or past the end give null instead of throwing.
	return getCdr(position);
    }

    public CallListAdapter(Activity activity) {
	this.activity = activity;
	this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.items = new ArrayList<UserCallRecordDetailsCdr>();
    }

    public final void clearItems() {
	this.items.clear();
    }
    
    @Override
    public final boolean areAllItemsEnabled() {
    	return false;
    }
    
    @Override
    public final boolean isEnabled(int position) {
    	// Header rows are not clickable, which is why areAllItemsEnabled returns false.
    	return getItemViewType(position) == RowType.USER.ordinal();
    }

    public final void addItems(final ArrayList<UserCallRecordDetailsCdr> cdrs) {
	if (cdrs != null) {
	    // clear earlier items
	    this.items.clear();

	    // Holds the day label of the previous non-null record; null records are skipped without
	    // resetting it.
	    String lastDate = null;
	    for (final UserCallRecordDetailsCdr cdr : cdrs) {
		if (cdr != null) {

		    final String time = ViewUtil.formatDayMonth2(cdr.time);

		    // This hour-minute text overwrites strTime on the caller's record objects.
		    final String timePlusDate = ViewUtil.formatHourMinute(cdr.time);

		    // a new day starts a new group row
		    if (!ValueChecks.equalsIgnoreCase(time, lastDate)) {
			final UserCallRecordDetailsCdr group = new UserCallRecordDetailsCdr();
			// The null bParty is the marker getItemViewType uses to recognise a header row.
			group.setBparty(null);

			group.strTime = time;

			this.items.add(group);
		    }

		    // Example: two records on one day and one on the next give header, record, record,
		    // header, record, which is five rows.
		    cdr.strTime = timePlusDate;
		    this.items.add(cdr);

		    lastDate = time;
		}
	    }
	}
    }

    @Override
    public final int getCount() {
	return this.items.size();
    }
    
    public final UserCallRecordDetailsCdr getCdr(final int position) {
    	return this.items.size() > position ? this.items.get(position) : null;
    }

    @Override
    public final long getItemId(final int position) {
	return 0;
    }
    
    @Override
    public final int getItemViewType(int position) {
    	final UserCallRecordDetailsCdr cdr = getCdr(position);
    	// Position 0 always gets the first-group layout, whatever record sits there.
    	return position == 0 
    			? RowType.FIRST_GROUP.ordinal() 
    			: cdr != null && cdr.bParty == null ? RowType.GROUP.ordinal() : RowType.USER.ordinal();
    }
    
    @Override
    public final int getViewTypeCount() {
    	return VIEW_TYPE_COUNT;
    }

    @Override
    public final View getView(final int position, final View view, final ViewGroup parent) {

    	View result = view;

    	final RowType rowType = RowType.values()[getItemViewType(position)];

    	final UserCallRecordDetailsCdr item = getCdr(position);

    	ContactViewHolder contactHolder = null;
    	GroupViewHolder groupHolder = null;
    	
    	// The ListView passes back only views of the same view type, so the tag casts below match
    	// the holder created here.
    	if (view == null) {
        	switch(rowType) {
	    	case FIRST_GROUP:
	    		result = inflater.inflate(R.layout.adapter_user_first_group, null);
	    		groupHolder = new GroupViewHolder(this, result);
	    		result.setTag(groupHolder);
	    		break;
	    	case GROUP:
	    	    result = inflater.inflate(R.layout.adapter_user_group, null);
	    		groupHolder = new GroupViewHolder(this, result);			
	    		result.setTag(groupHolder);
	   	    	break;
	    	case USER:
	    	    result = inflater.inflate(R.layout.adapter_calllist_user, null);
	    	    contactHolder = new ContactViewHolder(this, result);
	    	    result.setTag(contactHolder);
	    	    break;
    		default:
    			break;
        	}
    	} else {
        	switch(rowType) {
	    	case FIRST_GROUP:
	    		groupHolder = (GroupViewHolder)view.getTag();
	    		break;
	    	case GROUP:
	    		groupHolder = (GroupViewHolder)view.getTag();
	   	    	break;
	    	case USER:
	    		contactHolder = (ContactViewHolder)view.getTag();
	    	    break;
    		default:
    			break;
        	}
    	}
    	
    	// A null item (position past the end) returns the view unbound.
    	if (item != null) {
    		final String time = item.strTime;
    		
    		if (rowType == RowType.USER) {
    			
    		    final String b_party = item.bParty;
    		    final String cdrType = item.type;
    
    		    final String cost = item.creditCost + " " + item.currency;
    
    		    // show the images
    		    if (ValueChecks.hasText(b_party)
    			    && ValueChecks.hasText(time)
    			    && ValueChecks.hasText(cdrType) && ValueChecks.hasText(cost)) {
    			
    			contactHolder.image.setBackgroundResource(getIconFor(cdrType));
    			
    			contactHolder.time.setText(time);
    			contactHolder.number.setText(b_party);
    
    			contactHolder.costs.setText(cost);
    		    }
    		} else {
    			if (ValueChecks.hasText(time)) {
    				groupHolder.groupName.setText(time);
    			}
    		}
    	}
    	
    	return result;
    }

    private static int getIconFor(final String cdrType) {
    	// Compared case-insensitively with "call"; any other type gets the message icon.
    	return ValueChecks.equalsIgnoreCase(cdrType, CALL_TYPE) ? android.R.drawable.sym_call_outgoing : R.drawable.sym_message_outgoing;
    }    
}
