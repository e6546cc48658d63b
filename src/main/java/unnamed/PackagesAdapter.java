/*
 * Lists the user's subscribed packages, showing each package's name in a recycled row.
 * setPackagesInfo swaps in the list carried by a UserSubscribedPackagesInfo. Neither it nor clear
 * calls notifyDataSetChanged, so the list redraws only when the caller notifies it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordera.sip.R;
import com.lordera.sip.entity.UserSubscribedPackages;
import com.lordera.sip.entity.UserSubscribedPackagesInfo;

import java.util.ArrayList;

public final class PackagesAdapter extends BaseAdapter{

	private ArrayList<UserSubscribedPackages> packages = null;
	
	private Activity activity;
	
	public PackagesAdapter(Activity activity){
		
		this.activity = activity;
		
		packages = new ArrayList<UserSubscribedPackages>();
	}
	
	public void setPackagesInfo(UserSubscribedPackagesInfo info){
		
		if(info != null){
			// A null info leaves the current list in place; otherwise the info's list is used by
			// reference.
			packages = info.packages;
		}
	}
	
	public UserSubscribedPackages getPackage(int index){
		UserSubscribedPackages p = null;
		
		// An index at or past the size yields null instead of throwing.
		if(packages.size() > index){
			p = packages.get(index);
		}
		
		return p;
	}
	
	@Override
	public Object getItem(int position) {
		return getPackage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		int size = packages.size();
		return size;
	}

	public void clear(){
		// Empties the list in place; when the list came from setPackagesInfo, the info object's
		// list is emptied too.
		packages.clear();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PackageViewHolder holder;
		View view = convertView;
		
		//Setting the view
		if(view == null){
			
			view = View.inflate(activity, R.layout.adapter_packages, null);
		    holder = new PackageViewHolder(this, view);
		 }
		 else{
			 holder = (PackageViewHolder)view.getTag();
		 }
		
		String packageName = null;
		
		//Package data
		if(getPackage(position) != null){
			
			packageName = getPackage(position).name;
		}
		 
		if(ValueChecks.hasText(packageName)){
			holder.titleView.setText(packageName);
		}
		
		// Re-tagging on every bind keeps the holder with the view for its next reuse.
		view.setTag(holder);
		
		return view;
	}
}
