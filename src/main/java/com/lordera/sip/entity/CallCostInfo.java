/*
 * Carries call-cost figures: the user's credit and the call's cost and tariff as doubles, a
 * destination string and a settings-update-force flag. Each field has a plain getter and setter
 * with underscore-style names. Nothing validates or derives any value, so the values stay 0, null
 * or false until they are set.
 */
package com.lordera.sip.entity;

public class CallCostInfo {
	private double userCredit;
	private double callCost;
	private double callTarif;
	private String callDestination;
	private boolean settingsUpdateForce;

	public double getUser_credit() {
		return userCredit;
	}

	public void setUser_credit(final double userCredit) {
		this.userCredit = userCredit;
	}

	public double getCall_cost() {
		return callCost;
	}

	public void setCall_cost(final double callCost) {
		this.callCost = callCost;
	}

	public double getCall_tarif() {
		return callTarif;
	}

	public void setCall_tarif(final double callTarif) {
		this.callTarif = callTarif;
	}

	public String getCall_destination() {
		return callDestination;
	}

	public void setCall_destination(final String callDestination) {
		this.callDestination = callDestination;
	}

	public boolean isSettings_update_force() {
		return settingsUpdateForce;
	}

	public void setSettings_update_force(final boolean settingsUpdateForce) {
		this.settingsUpdateForce = settingsUpdateForce;
	}
}
