package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lordera.sip.R;

/**
 * View holder to remove view lookups and speed up the scrolling.
 */
final class GroupViewHolder {

	final CallListAdapter adapter;
	
    /** Group name. */
    TextView groupName;

    public GroupViewHolder(final CallListAdapter adapter, final View parent) {
    	this.adapter = adapter;
    	// Both header layouts must contain tvGroupName, because the lookup happens once per
    	// inflated row.
    	this.groupName = (TextView) parent.findViewById(R.id.tvGroupName);
    }

}
