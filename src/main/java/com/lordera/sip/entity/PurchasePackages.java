/*
 * Parcelable wrapper around a list of PurchasePackagesItem, written and read as one typed list.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PurchasePackages implements Parcelable {
	public static final Parcelable.Creator<PurchasePackages> CREATOR = new PurchasePackagesCreator();

	private ArrayList<PurchasePackagesItem> items = new ArrayList<PurchasePackagesItem>();

	public PurchasePackages() {

	}

	public PurchasePackages(Parcel in) {
		this.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(items);
	}

	private void readFromParcel(final Parcel parcel) {
		// readTypedList fills the list it is given, so a null list is replaced first. When this is
		// called from the Parcel constructor, the field initializer has already made an empty
		// list.
		if (items == null) items = new ArrayList<PurchasePackagesItem>();

		parcel.readTypedList(items, PurchasePackagesItem.CREATOR);
	}

	public void setItems(final ArrayList<PurchasePackagesItem> items) {
		this.items = items;
	}

	public ArrayList<PurchasePackagesItem> getItems() {
		return items;
	}
}
