/*
 * Parcelable email record of address, type, name, contact id and phone-data id, rebuilt from a
 * Parcel through CREATOR.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Email implements Parcelable {
	/**
	 * Android looks up this static CREATOR field to rebuild Email objects from a Parcel.
	 */
	public static final Parcelable.Creator<Email> CREATOR = new EmailCreator();

	private String address;
	private String type;
	private String name;
	private int contactId;
	private int phoneDataId;

	public Email() {
		super();
	}

	/**
	 * Fills every field from the parcel by calling readFromParcel.
	 */
	public Email(Parcel in) {
		super();
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes address, contact id, phone-data id, name and type in that order. readFromParcel must
	 * read in exactly the same order, because a Parcel carries no field names and any mismatch
	 * shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(address);
		dest.writeInt(contactId);
		dest.writeInt(phoneDataId);
		dest.writeString(name);
		dest.writeString(type);
	}

	private void readFromParcel(Parcel in) {
		address = in.readString();
		contactId = in.readInt();
		phoneDataId = in.readInt();
		name = in.readString();
		type = in.readString();
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * Sets only address and type; name stays null and both ids stay 0.
	 */
	public Email(final String address, final String type) {
		super();
		this.address = address;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public int getContactID() {
		return contactId;
	}

	public void setContactID(final int contactID) {
		this.contactId = contactID;
	}

	public int getPhoneDataID() {
		return phoneDataId;
	}

	public void setPhoneDataID(final int phoneDataID) {
		this.phoneDataId = phoneDataID;
	}

	public void logEmail(String codename) {
		final String contactId = "contactID: " + this.contactId;
		final String phoneDataId = "phoneDataID: " + this.phoneDataId;
		final String address = "address: " + this.address;
		final String type = "type: " + this.type;
		final String name = "name: " + this.name;
	}
}
