/*
 * Value object that carries an item's id and display name through a Parcel. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them: id, then name.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One purchasable item of the payment list: the market product id and the name shown in the list.
 */
public class PurchasePackagesItem implements Parcelable {
	public static final Parcelable.Creator<PurchasePackagesItem> CREATOR = new PurchasePackagesItemCreator();

	private String id;
	private String name;

	public PurchasePackagesItem() {

	}

	/**
	 * The read order must match writeToParcel; swapping the reads would swap id and name.
	 */
	public PurchasePackagesItem(final Parcel in) {
		id = in.readString();
		name = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
