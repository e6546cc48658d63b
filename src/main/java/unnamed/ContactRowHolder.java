package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordera.sip.R;

/**
 * Holder for a single contact row. It holds the two
 * free-call icons and the display name.
 */
final class ContactRowHolder {	
	
	/** Owner of this row: {@link ContactsAdapter}.*/
	final ContactsAdapter adapter;
	
	ImageView free100Icon;
	ImageView freeIcon;
	TextView name;    
    
    /**
     * Creates a new holder for a row item.
     * @param owner - the adapter this row belongs to.
     * @param v - the row as a View.
     */
    public ContactRowHolder(final ContactsAdapter owner, final View v) {
    	adapter = owner;
    	// getView() shows at most one of the two free-call icons. The layout must contain ivFree,
    	// ivFree100 and tvName.
    	freeIcon = (ImageView) v.findViewById(R.id.ivFree);
    	free100Icon = (ImageView) v.findViewById(R.id.ivFree100);
    	name = (TextView) v.findViewById(R.id.tvName);
    }
}
