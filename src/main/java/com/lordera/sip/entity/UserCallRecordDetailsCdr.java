/*
 * Parcelable record of one call-record entry: the two parties, a type, the credit cost and credit
 * type, a currency, a numeric time with an optional text form, a unit count and a destination. The
 * setters fill it, and isValid decides whether the entry holds what it needs. writeToParcel and
 * readFromParcel copy all ten fields in one fixed order.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ValueChecks;

public class UserCallRecordDetailsCdr implements Parcelable {
	public static final Parcelable.Creator<UserCallRecordDetailsCdr> CREATOR = new UserCallRecordDetailsCdrCreator();

	public String aParty = null;
	public String bParty = null;
	public String type = null;
	public double creditCost = 0.00;
	public String creditType = null;
	public String currency = null;
	public long time = 0;
	/**
	 * No setter here fills this field, and isValid ignores it; it travels through the parcel as
	 * the last field.
	 */
	public String strTime;
	/**
	 * Starts at 1, not 0, so an entry that is never given a count reports 1.
	 */
	public int unitCount = 1;
	public String destination = null;

	public UserCallRecordDetailsCdr() {

	}

	public UserCallRecordDetailsCdr(final Parcel in) {
		super();
		this.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order is three strings, a double, two strings, a long, an int, then destination and
	 * strTime. readFromParcel mirrors it exactly, so a new field must be added at the same place
	 * on both sides.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(aParty);
		dest.writeString(bParty);
		dest.writeString(type);
		dest.writeDouble(creditCost);
		dest.writeString(creditType);
		dest.writeString(currency);
		dest.writeLong(time);
		dest.writeInt(unitCount);
		dest.writeString(destination);
		dest.writeString(this.strTime);
	}

	private void readFromParcel(final Parcel parcel) {
		aParty = parcel.readString();
		bParty = parcel.readString();
		type = parcel.readString();
		creditCost = parcel.readDouble();
		creditType = parcel.readString();
		currency = parcel.readString();
		time = parcel.readLong();
		unitCount = parcel.readInt();
		destination = parcel.readString();
		strTime = parcel.readString();
	}

	public void setAparty(final String aParty) {
		this.aParty = aParty;
	}

	public void setBparty(final String bParty) {
		this.bParty = bParty;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setCredit_cost(final double creditCost) {
		this.creditCost = creditCost;
	}

	public void setCredit_type(final String creditType) {
		this.creditType = creditType;
	}

	public void setCurrency(final String currency) {
		this.currency = currency;
	}

	public void setTime(final long time) {
		this.time = time;
	}

	public void setUnit_count(final int unitCount) {
		this.unitCount = unitCount;
	}

	public void setDestination(final String destination) {
		this.destination = destination;
	}

	/**
	 * Needs text in both parties, the type and the destination, a non-null creditType (an empty
	 * one passes), and a time that ValueChecks accepts as present. Cost, currency, unit count and
	 * strTime are not checked. Example: every field set but creditType null gives false.
	 */
	public boolean isValid() {
		return ValueChecks.hasText(aParty) && ValueChecks.hasText(bParty)
				&& ValueChecks.hasText(type) && (creditType != null)
				&& ValueChecks.isPresent(time)
				&& ValueChecks.hasText(destination);
	}

	public void log(final String codename) {
		final String aParty = "aParty: " + this.aParty;
		final String bParty = "bParty: " + this.bParty;
		final String type = "type: " + this.type;
		final String time = "time: " + this.time;
		final String destination = "destination: " + this.destination;
		final String unitCount = "unit_count: " + this.unitCount;
		final String currency = "currency: " + this.currency;
		final String creditCost = "credit_cost: " + this.creditCost;
		final String creditType = "credit_type: " + this.creditType;
		final String strTime = "strTime: " + this.strTime;
	}
}
