/*
 * Parcelable subscribed package: type, name, description, validity start and end as longs, a float
 * price, a currency and a list of UserSubscribedPackagesItems entries.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ValueChecks;

public class UserSubscribedPackages implements Parcelable {
	public static final Parcelable.Creator<UserSubscribedPackages> CREATOR = new UserSubscribedPackagesCreator();

	public String type;
	public String name;
	public String description;
	/**
	 * Both validity bounds are raw longs, and nothing checks that the start comes before the end.
	 */
	public long validStart;
	public long validEnd;
	/**
	 * Stored as a float, so a price keeps only about seven significant digits.
	 */
	public float price;
	public String currency;

	public ArrayList<UserSubscribedPackagesItems> items = new ArrayList<UserSubscribedPackagesItems>();

	public UserSubscribedPackages() {

	}

	public UserSubscribedPackages(final Parcel in) {
		super();
		this.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all the scalar fields first and the item list last. readFromParcel reads in that same
	 * order, so the list must stay last on both sides, or every later value shifts.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(type);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeLong(validStart);
		dest.writeLong(validEnd);
		dest.writeFloat(price);
		dest.writeString(currency);
		dest.writeTypedList(items);
	}

	private void readFromParcel(final Parcel parcel) {
		// readTypedList fills the list it is given, so a list must exist before that call at the
		// end of this method.
		if (ValueChecks.isEmpty(items))
			items = new ArrayList<UserSubscribedPackagesItems>();

		type = parcel.readString();
		name = parcel.readString();
		description = parcel.readString();
		validStart = parcel.readLong();
		validEnd = parcel.readLong();
		price = parcel.readFloat();
		currency = parcel.readString();

		parcel.readTypedList(items, UserSubscribedPackagesItems.CREATOR);
	}

	public void setItems(final ArrayList<UserSubscribedPackagesItems> items) {
		this.items = items;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setValid_start(final long validStart) {
		this.validStart = validStart;
	}

	public void setValid_end(final long validEnd) {
		this.validEnd = validEnd;
	}

	public void setPrice(final float price) {
		this.price = price;
	}

	public void setCurrency(final String currency) {
		this.currency = currency;
	}
}
