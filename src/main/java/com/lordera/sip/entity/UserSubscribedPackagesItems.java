/*
 * Parcelable record of one package item's unit and amounts. Its fields are public and have
 * setters, but no getters.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a subscribed package: its unit and how much of it the package holds and the user
 * has used.
 */
public class UserSubscribedPackagesItems implements Parcelable {
	public static final Parcelable.Creator<UserSubscribedPackagesItems> CREATOR = new UserSubscribedPackagesItemsCreator();

	/** Unit: "min", "sms", "credit" or "calls". */
	public String type;
	/** Total amount, the full length of the usage bar. */
	public int total;
	/** Subscribed amount. */
	public int subscribed;
	/** Used amount. */
	public int used;

	public UserSubscribedPackagesItems() {

	}

	/**
	 * Reads type, total, subscribed and used in exactly the order writeToParcel writes them; any
	 * mismatch would shift the ints into the wrong fields.
	 */
	public UserSubscribedPackagesItems(final Parcel in) {
		type = in.readString();
		total = in.readInt();
		subscribed = in.readInt();
		used = in.readInt();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written to the parcel, hence 0.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(type);
		dest.writeInt(total);
		dest.writeInt(subscribed);
		dest.writeInt(used);
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setTotal(final int total) {
		this.total = total;
	}

	public void setSubscribed(final int subscribed) {
		this.subscribed = subscribed;
	}

	public void setUsed(final int used) {
		this.used = used;
	}
}
