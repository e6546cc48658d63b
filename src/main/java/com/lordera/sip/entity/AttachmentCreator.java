/*
 * Parcelable creator for Attachment. createFromParcel passes the parcel to Attachment's Parcel
 * constructor, and newArray returns an Attachment array of the requested size with every slot
 * null.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AttachmentCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return AttachmentCreator.parcelToEntity(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return AttachmentCreator.newEntityArray(size);
	}

	private static Attachment parcelToEntity(Parcel in) {
		return new Attachment(in);
	}

	private static Attachment[] newEntityArray(int size) {
		return new Attachment[size];
	}
}
