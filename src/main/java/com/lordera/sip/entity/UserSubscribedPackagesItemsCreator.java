/*
 * Parcelable creator for UserSubscribedPackagesItems. createFromParcel passes the parcel to that
 * class's Parcel constructor, and newArray returns an array of the requested size with every slot
 * null.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserSubscribedPackagesItemsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return UserSubscribedPackagesItemsCreator.parcelToEntity(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return UserSubscribedPackagesItemsCreator.newEntityArray(size);
	}

	private static UserSubscribedPackagesItems parcelToEntity(Parcel in) {
		return new UserSubscribedPackagesItems(in);
	}

	private static UserSubscribedPackagesItems[] newEntityArray(int size) {
		return new UserSubscribedPackagesItems[size];
	}
}
