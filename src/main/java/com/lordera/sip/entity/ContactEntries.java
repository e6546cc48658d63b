/*
 * Wraps a list of ContactEntry objects, which starts empty, plus a settings-update-force flag;
 * setEntries replaces the list reference outright.
 */
package com.lordera.sip.entity;

import java.util.ArrayList;

public class ContactEntries {
	public ArrayList<ContactEntry> entries = new ArrayList<ContactEntry>();
	public boolean settingsUpdateForce;

	public void setEntries(final ArrayList<ContactEntry> entries) {
		this.entries = entries;
	}

	public void setSettings_update_force(final boolean settingsUpdateForce) {
		this.settingsUpdateForce = settingsUpdateForce;
	}
}
