/*
 * Bundles connection and sync settings: the SIP server, codec, realm and STUN and proxy servers,
 * the phonebook and message servers, two resync integers and flags for mobile data and app update.
 * Every field has a plain getter and setter, and nothing checks or parses any value, so null,
 * empty or zero values reach the caller unchanged.
 */
package com.lordera.sip.entity;

public class SipConfig {
	private String sipServer;
	/**
	 * Kept as text, so a caller that needs a number must parse it and handle bad input.
	 */
	private String sipPort;
	private String sipCodec;
	private String sipRealm;
	private String sipStunServer;
	private String sipProxyServer;
	private String phonebookServer;
	/**
	 * An integer with no unit stated here; it is 0 until set.
	 */
	private int messageResync;
	private int messageViewResync;
	/**
	 * False until set.
	 */
	private boolean allowMobileData;
	private boolean appUpdate;
	private String messageServer;

	public String getSip_server() {
		return sipServer;
	}

	public void setSip_server(final String sipServer) {
		this.sipServer = sipServer;
	}

	public String getSip_port() {
		return sipPort;
	}

	public void setSip_port(final String sipPort) {
		this.sipPort = sipPort;
	}

	public String getSip_codec() {
		return sipCodec;
	}

	public void setSip_codec(final String sipCodec) {
		this.sipCodec = sipCodec;
	}

	public String getSip_realm() {
		return sipRealm;
	}

	public void setSip_realm(final String sipRealm) {
		this.sipRealm = sipRealm;
	}

	public String getSip_stun_server() {
		return sipStunServer;
	}

	public void setSip_stun_server(final String sipStunServer) {
		this.sipStunServer = sipStunServer;
	}

	public String getSip_proxy_server() {
		return sipProxyServer;
	}

	public void setSip_proxy_server(final String sipProxyServer) {
		this.sipProxyServer = sipProxyServer;
	}

	public String getPhonebook_server() {
		return phonebookServer;
	}

	public void setPhonebook_server(final String phonebookServer) {
		this.phonebookServer = phonebookServer;
	}

	public int getMessage_resync() {
		return messageResync;
	}

	public void setMessage_resync(final int messageResync) {
		this.messageResync = messageResync;
	}

	public int getMessage_view_resync() {
		return messageViewResync;
	}

	public void setMessage_view_resync(final int messageViewResync) {
		this.messageViewResync = messageViewResync;
	}

	public boolean isAllow_mobile_data() {
		return allowMobileData;
	}

	public void setAllow_mobile_data(final boolean allowMobileData) {
		this.allowMobileData = allowMobileData;
	}

	public String getMessage_server() {
		return messageServer;
	}

	public void setMessage_server(final String messageServer) {
		this.messageServer = messageServer;
	}

	public boolean isApp_update() {
		return appUpdate;
	}

	public void setApp_update(final boolean appUpdate) {
		this.appUpdate = appUpdate;
	}
}
