/*
 * A response status as a code string and a text string, each with a plain setter and getter.
 */
package com.lordera.sip.entity;

public final class ResponseStatus {
	private String code;
	private String text;

	public final void setCode(final String cde) {
		this.code = cde;
	}

	public final String getCode() {
		return this.code;
	}

	public final void setText(final String txt) {
		this.text = txt;
	}

	public final String getText() {
		return this.text;
	}
}
