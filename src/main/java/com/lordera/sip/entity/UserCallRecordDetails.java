/*
 * Parcelable list of UserCallRecordDetailsCdr entries plus a settings-update-force flag.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserCallRecordDetails implements Parcelable {
	public static final Parcelable.Creator<UserCallRecordDetails> CREATOR = new UserCallRecordDetailsCreator();

	public ArrayList<UserCallRecordDetailsCdr> cdrs = new ArrayList<UserCallRecordDetailsCdr>();
	public boolean settingsUpdateForce;

	public UserCallRecordDetails() {

	}

	public UserCallRecordDetails(final Parcel in) {
		super();
		this.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the typed list, then the flag as one byte, 1 or 0. readFromParcel reads both back in
	 * the same order and treats any nonzero byte as true.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeTypedList(cdrs);
		dest.writeByte((byte) (settingsUpdateForce ? 1 : 0));
	}

	private void readFromParcel(final Parcel parcel) {
		// readTypedList fills an existing list, so a null list is replaced first. When called from
		// the Parcel constructor, the initializer has already made one.
		if (cdrs == null)
			cdrs = new ArrayList<UserCallRecordDetailsCdr>();

		parcel.readTypedList(cdrs, UserCallRecordDetailsCdr.CREATOR);
		settingsUpdateForce = parcel.readByte() != 0;
	}

	public void setCdrs(final ArrayList<UserCallRecordDetailsCdr> cdrs) {
		this.cdrs = cdrs;
	}

	public void setSettings_update_force(final boolean settingsUpdateForce) {
		this.settingsUpdateForce = settingsUpdateForce;
	}
}
