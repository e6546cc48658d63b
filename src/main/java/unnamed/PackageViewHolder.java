/*
 * Holds the title TextView of one package row and the adapter that created it; the holder is
 * stored in the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lordera.sip.R;

final class PackageViewHolder {

	final PackagesAdapter adapter;
	TextView titleView;
  
   public PackageViewHolder(PackagesAdapter adapter, View view) {
	
	   this.adapter = adapter;
	   titleView = (TextView)view.findViewById(R.id.tvPackagesNew);
   }
}
