/*
 * Parcelable phone record: the number and its normalized form, a type, a display name, a free
 * type, and contact and phone-data ids. ContactSyncRequest reads phoneNumber from it.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ValueChecks;

public class PhoneP implements Parcelable {
	public static final Parcelable.Creator<PhoneP> CREATOR = new PhonePCreator();

	public String phoneNumber;
	public String normalizedNumber;
	public String type;
	public String displayName;
	public String freeType;
	public int contactId;
	public int phoneDataId;

	public PhoneP() {
	}

	/**
	 * Reads in the same order writeToParcel writes: three strings, two ints, then two strings.
	 * Changing one side without the other scrambles the values.
	 */
	public PhoneP(Parcel in) {
		super();
		this.phoneNumber = in.readString();
		this.normalizedNumber = in.readString();
		this.type = in.readString();
		this.contactId = in.readInt();
		this.phoneDataId = in.readInt();
		this.displayName = in.readString();
		this.freeType = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(phoneNumber);
		dest.writeString(normalizedNumber);
		dest.writeString(type);
		dest.writeInt(contactId);
		dest.writeInt(phoneDataId);
		dest.writeString(displayName);
		dest.writeString(freeType);
	}

	@Override
	public String toString() {
		// Gives the number alone, or the number, a tab and the display name when the name has
		// text, for example "555\tAnn".
		return ValueChecks.hasText(displayName) ? phoneNumber + "\t"
				+ displayName : phoneNumber;
	}

	/**
	 * True only when freeType is exactly "free"; the comparison is case-sensitive, and is100Free
	 * tests for "minutes" the same way.
	 */
	public boolean isForfree() {
		return ValueChecks.hasText(freeType) && freeType.equals("free");
	}

	public boolean is100Free() {
		return ValueChecks.hasText(freeType) && freeType.equals("minutes");
	}

	public void logPhone(final String codename) {
		final String contactId = "contact id: " + this.contactId;
		final String phoneDataId = "phone data id: " + this.phoneDataId;
		final String displayName = "display name: " + this.displayName;
		final String freeType = "free type: " + this.freeType;
		final String type = "type: " + this.type;
		final String phoneNumber = "phone number: " + this.phoneNumber;
		final String normalizedNumber = "normalized number: "
				+ this.normalizedNumber;
	}
}
