/*
 * Holds two string lists and a seconds-valid count, with plain setters and getters. The lists are
 * stored and returned by reference, so a caller that changes a returned list also changes this
 * object's state. Both lists are null until set.
 */
package com.lordera.sip.entity;

import java.util.ArrayList;

public class CliSettings {

	private ArrayList<String> cliList;
	private ArrayList<String> subscribedList;
	private int secondsValid;

	public void setCli_list(final ArrayList<String> cli_list) {
		this.cliList = cli_list;
	}

	public void setSubscribed_list(final ArrayList<String> subscribed_list) {
		this.subscribedList = subscribed_list;
	}

	public void setSeconds_valid(final int seconds_valid) {
		this.secondsValid = seconds_valid;
	}

	public ArrayList<String> getCli_list() {
		return cliList;
	}

	public ArrayList<String> getSubscribed_list() {
		return subscribedList;
	}

	public int getSeconds_valid() {
		return secondsValid;
	}
}
