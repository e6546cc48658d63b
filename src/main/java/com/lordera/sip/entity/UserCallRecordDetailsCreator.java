/*
 * Parcelable creator for UserCallRecordDetails. createFromParcel hands the parcel to its Parcel
 * constructor, which reads the list and then the flag, and newArray returns a sized array of null
 * slots.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCallRecordDetailsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return UserCallRecordDetailsCreator.parcelToEntity(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return UserCallRecordDetailsCreator.newEntityArray(size);
	}

	private static UserCallRecordDetails parcelToEntity(Parcel in) {
		return new UserCallRecordDetails(in);
	}

	private static UserCallRecordDetails[] newEntityArray(int size) {
		return new UserCallRecordDetails[size];
	}
}
