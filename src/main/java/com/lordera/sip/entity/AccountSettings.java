/*
 * Holds an account password and a flag read through isSettings_update_force, with plain setters
 * and getters that check nothing.
 */
package com.lordera.sip.entity;

public class AccountSettings {
	private String password;
	private boolean settingsUpdateForce;

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public boolean isSettings_update_force() {
		return settingsUpdateForce;
	}

	public void setSettings_update_force(final boolean settingsUpdateForce) {
		this.settingsUpdateForce = settingsUpdateForce;
	}
}
