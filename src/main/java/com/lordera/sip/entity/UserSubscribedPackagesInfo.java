/*
 * Parcelable list of UserSubscribedPackages, written and read as one typed list; that class's
 * CREATOR rebuilds each package.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserSubscribedPackagesInfo implements Parcelable {
	public static final Parcelable.Creator<UserSubscribedPackagesInfo> CREATOR = new UserSubscribedPackagesInfoCreator();

	public ArrayList<UserSubscribedPackages> packages = new ArrayList<UserSubscribedPackages>();

	public UserSubscribedPackagesInfo() {

	}

	public UserSubscribedPackagesInfo(final Parcel in) {
		super();
		this.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeTypedList(packages);
	}

	private void readFromParcel(final Parcel parcel) {
		// readTypedList needs an existing list, so a null list is replaced before reading.
		if (packages == null)
			packages = new ArrayList<UserSubscribedPackages>();

		parcel.readTypedList(packages, UserSubscribedPackages.CREATOR);
	}

	/**
	 * Stores the caller's own list, so later changes the caller makes show up here too.
	 */
	public void setPkg(final ArrayList<UserSubscribedPackages> pkg) {
		this.packages = pkg;
	}
}
