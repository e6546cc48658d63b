package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordera.sip.R;

/**
 * This class holds all information, that are needed
 * to display the history of a user.
 */
final class LogItemHolder {
	
	final CallLogAdapter adapter;
	ImageView logIcon;
	TextView name;
	TextView time;
	TextView phoneNumber;
    
    /**
     * Caches the icon, name, time and number views of one call log row. The layout must provide
     * all four ids.
     */
    public LogItemHolder(final CallLogAdapter adapter, final View v) {
    	this.adapter = adapter;    
    	logIcon = (ImageView) v.findViewById(R.id.logImage);
    	name = (TextView) v.findViewById(R.id.tvName);
    	time = (TextView) v.findViewById(R.id.tvTime);
    	phoneNumber = (TextView) v.findViewById(R.id.tvPhoneNumber);
    }
}
