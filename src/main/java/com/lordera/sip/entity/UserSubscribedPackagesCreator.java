/*
 * Parcelable creator for UserSubscribedPackages. createFromParcel passes the parcel to its Parcel
 * constructor, which reads the scalars and then the items, and newArray returns an array of the
 * requested size with every slot null.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserSubscribedPackagesCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return UserSubscribedPackagesCreator.parcelToEntity(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return UserSubscribedPackagesCreator.newEntityArray(size);
	}

	private static UserSubscribedPackages parcelToEntity(Parcel in) {
		return new UserSubscribedPackages(in);
	}

	private static UserSubscribedPackages[] newEntityArray(int size) {
		return new UserSubscribedPackages[size];
	}
}
