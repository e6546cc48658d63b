/*
 * One detail of a contact entry: an ab type string, a value, a normalized form and a display type.
 * The fields are public, so the setters are only one way to write them.
 */
package com.lordera.sip.entity;

public final class ContactDetail2 {
	public String abType;
	public String value;
	public String normalized;
	public int displayType;

	public final void setAb_type(final String abType) {
		this.abType = abType;
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	public final void setNormalized(final String normalized) {
		this.normalized = normalized;
	}

	public final void setDisplay_type(final int dpt) {
		this.displayType = dpt;
	}
}
