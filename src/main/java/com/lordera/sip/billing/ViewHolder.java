/*
 * Row cache for PurchasePackagesAdapter: it finds the tvPackagesNew TextView once per inflated
 * row, so getView can reuse it from the view's tag.
 */
package com.lordera.sip.billing;

import android.view.View;
import android.widget.TextView;

import com.lordera.sip.R;

final class ViewHolder {
	final PurchasePackagesAdapter adapter;
	TextView nameView;

	public ViewHolder(PurchasePackagesAdapter packagesAdapter, View view){
        adapter = packagesAdapter;
        nameView = (TextView)view.findViewById(R.id.tvPackagesNew);
    }
}
