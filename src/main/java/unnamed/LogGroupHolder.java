/*
 * Keeps the header text view of a call-log group row, which CallLogAdapter fills with that day's
 * label.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lordera.sip.R;

final class LogGroupHolder {
	final CallLogAdapter adapter;	
	TextView groupName;
    
    public LogGroupHolder(final CallLogAdapter adapter, final View v) {
    	this.adapter = adapter;    
    	groupName = (TextView) v.findViewById(R.id.tvGroupName);
    }
}
