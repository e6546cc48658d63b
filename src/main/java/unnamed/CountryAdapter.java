/*
 * Backs a country spinner or list from a list of CountryCode entries that the caller supplies,
 * showing each entry's toString text. Row views are inflated once and then recycled, with a
 * CountryViewHolder kept in each view's tag to avoid repeated lookups.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordera.sip.R;
import com.lordera.sip.entity.CountryCode;

import java.util.ArrayList;

public final class CountryAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<CountryCode> countries;

	@Override
	public Object getItem(int position) {
		return getCountry(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	public CountryAdapter(Context context, ArrayList<CountryCode> c){
		
		this.context = context;
		// The list is held by reference, so the caller's later changes show after
		// notifyDataSetChanged.
		countries = c;
	}
	
	@Override
	public int getCount() {
		return countries.size();
	}

	public CountryCode getCountry(int index){
		return countries.get(index);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CountryViewHolder holder;
		View view = convertView;
	
		//Setting the view
		if(view == null){
			
			view = View.inflate(context, R.layout.adapter_country_spinner, null);
		    holder = new CountryViewHolder(this, view);
		 }
		 else {		     
			 // A recycled view carries the holder stored in its tag by an earlier getView call.
			 holder = (CountryViewHolder)view.getTag();
		 }
		
		if(holder != null){
			holder.nameView.setText(getCountry(position).toString());
			view.setTag(holder);
		}
		
		return view;
	}
}
