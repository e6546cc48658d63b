/*
 * Caches the image, costs, time and number views of one CallListAdapter row. They are looked up
 * once from the row view, so later binds skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordera.sip.R;

final class ContactViewHolder {
    final CallListAdapter owner;

    ImageView image;
    TextView  costs;
    TextView time;
    TextView number;

    public ContactViewHolder(final CallListAdapter owner, final View v) {
        
        this.owner = owner;
                
        image = (ImageView) v.findViewById(R.id.ivImage);
        costs = (TextView) v.findViewById(R.id.tvCosts);
        time = (TextView) v.findViewById(R.id.tvTime);
        number = (TextView) v.findViewById(R.id.tvNumber);
    }

}
