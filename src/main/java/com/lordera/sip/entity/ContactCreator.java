/*
 * Parcelable creator for Contact. createFromParcel hands the parcel to Contact's Parcel
 * constructor, and newArray returns a Contact array of the requested size with every slot null.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return ContactCreator.parcelToEntity(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return ContactCreator.newEntityArray(size);
	}

	private static Contact parcelToEntity(Parcel in) {
		return new Contact(in);
	}

	private static Contact[] newEntityArray(int size) {
		return new Contact[size];
	}
}
