/*
 * One contact as filled by ContactSyncRequest: an integer ab type, a display name and a list of
 * ContactDetail2 items, all public with overwriting setters.
 */
package com.lordera.sip.entity;

import java.util.ArrayList;

public final class ContactEntry {
	public int abType;
	public String displayName;
	public ArrayList<ContactDetail2> detail;

	public final void setAb_type(final int ab_type) {
		this.abType = ab_type;
	}

	public final void setDisplay_name(final String display_name) {
		this.displayName = display_name;
	}

	public final void setDetail(final ArrayList<ContactDetail2> detail) {
		this.detail = detail;
	}
}
