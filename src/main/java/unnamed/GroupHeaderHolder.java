package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lordera.sip.R;

/**
 * Holder for a group header item. This holds the view
 * that displays the name of the group.
 */
final class GroupHeaderHolder {
	final ContactsAdapter adapter;
	TextView groupName;
    
    /**
     * Caches the header text view; both the service header and the letter headers use this holder.
     */
    public GroupHeaderHolder(final ContactsAdapter adapter, final View v) {
    	this.adapter = adapter;
    	groupName = (TextView) v.findViewById(R.id.tvGroupName);
    }
}
