/*
 * Holds the user's credit, a count of free minutes and a settings-update-force flag.
 */
package com.lordera.sip.entity;

public class CreditInfo {
	private double userCredit;
	private int freeMinutes;
	/**
	 * Kept as a Boolean so it can stay null; isSettings_update_force reads null as false.
	 */
	private Boolean settingsUpdateForce;

	public double getUser_credit() {
		return userCredit;
	}

	public void setUser_credit(final double userCredit) {
		this.userCredit = userCredit;
	}

	/**
	 * Returns the int field widened to a double.
	 */
	public double getFree_minutest() {
		return freeMinutes;
	}

	public void setFree_minutes(final int freeMinutes) {
		this.freeMinutes = freeMinutes;
	}

	public boolean isSettings_update_force() {
		return settingsUpdateForce != null && settingsUpdateForce;
	}

	public void setSettings_update_force(final boolean settingsUpdateForce) {
		this.settingsUpdateForce = settingsUpdateForce;
	}
}
