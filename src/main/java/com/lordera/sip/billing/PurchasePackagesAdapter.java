/*
 * Feeds purchase package items into a list view, one inflated adapter_packages row per item
 * showing the item's name. setPackages adopts the item list of a PurchasePackages, and getView
 * reads it through getItemAt. getView recycles rows through a ViewHolder kept in each view's tag.
 * Neither setPackages nor clearItems calls notifyDataSetChanged.
 */
package com.lordera.sip.billing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordera.sip.R;
import com.lordera.sip.entity.PurchasePackages;
import com.lordera.sip.entity.PurchasePackagesItem;

import java.util.ArrayList;

import unnamed.ValueChecks;

public final class PurchasePackagesAdapter extends BaseAdapter{
	
	private final Activity activity;
	private ArrayList<PurchasePackagesItem> items = new ArrayList<PurchasePackagesItem>();

	public PurchasePackagesAdapter(Activity activity){
        this.activity = activity;
        items = new ArrayList<PurchasePackagesItem>();
    }

	/**
	 * Null packages, or a list that ValueChecks.hasItems rejects, leave the current items in
	 * place, so an empty result never clears the list.
	 */
	public final void setPackages(PurchasePackages packages){
        if(packages != null){
        	if(ValueChecks.hasItems(packages.getItems())){
                items = packages.getItems();
            }
        }
    }

	public final PurchasePackagesItem getItemAt(int index){
        // Out-of-range indexes, including negative ones, give null instead of throwing.
        if(items.size() > index && index >= 0)
            return items.get(index);
        else
            return null;
    }

	@Override
	public final long getItemId(int index){
        return (long)index;
    }

	@Override
	public final int getCount() {
        return items.size();
    }

	@Override
	public final Object getItem(int index) {
        return getItemAt(index);
    }

	public final void clearItems(){
        items.clear();
    }

	@Override
	public final View getView(int index, View viewObject, ViewGroup viewGroup) {
        String itemName = null;
        ViewHolder viewHolder;
        
        if (viewObject == null) {
        	viewObject = View.inflate(activity, R.layout.adapter_packages, null);
        	viewHolder = new ViewHolder(this, viewObject);
        } else {
        	viewHolder = (ViewHolder) viewObject.getTag();
        }
        
        PurchasePackagesItem item = getItemAt(index);
        
        if(item != null){
        	itemName = item.getName();
        }
        
        // An empty name leaves the TextView untouched, so a recycled row keeps the text it showed
        // before.
        if(ValueChecks.hasText(itemName)){
        	viewHolder.nameView.setText(itemName);
        }
        
        viewObject.setTag(viewHolder);
        
        return viewObject;
    }

}
