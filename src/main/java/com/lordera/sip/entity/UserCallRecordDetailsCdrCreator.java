/*
 * Parcelable creator for UserCallRecordDetailsCdr. createFromParcel passes the parcel to the
 * entity's Parcel constructor, which reads the fields in write order, and newArray returns an
 * array of the requested size with every slot null.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCallRecordDetailsCdrCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return UserCallRecordDetailsCdrCreator.parcelToEntity(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return UserCallRecordDetailsCdrCreator.newEntityArray(size);
	}

	private static UserCallRecordDetailsCdr parcelToEntity(Parcel in) {
		return new UserCallRecordDetailsCdr(in);
	}

	private static UserCallRecordDetailsCdr[] newEntityArray(int size) {
		return new UserCallRecordDetailsCdr[size];
	}
}
