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
	public String a;
	/** Total amount, the full length of the usage bar. */
	public int b;
	/** Subscribed amount. */
	public int c;
	/** Used amount. */
	public int d;

	public UserSubscribedPackagesItems() {

	}

	public UserSubscribedPackagesItems(final Parcel in) {
		a = in.readString();
		b = in.readInt();
		c = in.readInt();
		d = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(a);
		dest.writeInt(b);
		dest.writeInt(c);
		dest.writeInt(d);
	}

	public void setType(final String type) {
		this.a = type;
	}

	public void setTotal(final int total) {
		this.b = total;
	}

	public void setSubscribed(final int subscribed) {
		this.c = subscribed;
	}

	public void setUsed(final int used) {
		this.d = used;
	}
}
