/*
 * Connects a DeveloperSettings instance to a bound SIP service: on connect, the binder is wrapped
 * by SipServiceStub.asInterface and stored in its sipService field, and disconnect leaves that
 * field unchanged.
 */
package com.lordera.sip.gui.fragments.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lordera.sipstack.api.SipServiceStub;

final class DeveloperSettingsConnection implements ServiceConnection {
	
	DeveloperSettingsConnection(DeveloperSettings token) {
		this.settings = token;
	}
	
	final DeveloperSettings settings;

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.settings.sipService = SipServiceStub.asInterface(service);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
