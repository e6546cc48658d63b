/*
 * Describes a country by id, dial code, country code and name, each with a plain getter and
 * setter.
 */
package com.lordera.sip.entity;

public final class CountryCode {
	private int id;
	public final int getId() {
		return this.id;
	}
	public final void setId(final int id) {
		this.id = id;
	}

	private String dialcode;
	public final String getDialcode() {
		return this.dialcode;
	}
	public final void setDialcode(final String dialcode) {
		this.dialcode = dialcode;
	}

	private String countryCode;
	public final void setCountryCode(final String countryCode) {
		this.countryCode = countryCode;
	}
	public final String getCountryCode() {
		return this.countryCode;
	}

	private String name;
	public final String getName() {
		return this.name;
	}
	public final void setName(final String name) {
		this.name = name;
	}

	/**
	 * Gives the name followed by the dial code in parentheses, so "Spain" and "+34" give "Spain
	 * (+34)"; unset fields print as null.
	 */
	@Override
	public final String toString() {
		return this.name + " (" + this.dialcode + ")";
	}

}
