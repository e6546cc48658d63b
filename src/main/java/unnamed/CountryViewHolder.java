/*
 * Keeps the country name TextView of one spinner row together with the adapter that created it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lordera.sip.R;

final class CountryViewHolder {
   
	final CountryAdapter adapter;
	public TextView nameView;
	
   public CountryViewHolder(CountryAdapter adapter, View view) {
	
	   this.adapter = adapter;
	   nameView = (TextView)view.findViewById(R.id.tvCountry);
   }
}
