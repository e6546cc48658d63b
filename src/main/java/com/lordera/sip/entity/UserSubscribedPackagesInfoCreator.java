/*
 * Parcelable creator for UserSubscribedPackagesInfo. createFromParcel hands the parcel to its
 * Parcel constructor, which reads the package list, and newArray returns an array of the requested
 * size with every slot null.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserSubscribedPackagesInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return UserSubscribedPackagesInfoCreator.parcelToEntity(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return UserSubscribedPackagesInfoCreator.newEntityArray(size);
	}

	private static UserSubscribedPackagesInfo parcelToEntity(Parcel in) {
		return new UserSubscribedPackagesInfo(in);
	}

	private static UserSubscribedPackagesInfo[] newEntityArray(int size) {
		return new UserSubscribedPackagesInfo[size];
	}
}
