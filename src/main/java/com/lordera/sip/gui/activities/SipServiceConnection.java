package com.lordera.sip.gui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lordera.sipstack.api.SipServiceStub;

/**
 * Connect to SIP services.
 */
final class SipServiceConnection implements ServiceConnection {
    final CallScreenMediaControl control;

    /**
     * Create a new SIP service connection.
     * @param mediaControl the parent media control represented by this connection
     */
    SipServiceConnection(final CallScreenMediaControl mediaControl) {
        control = mediaControl;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        // Stored before the readiness check, which the config connection also calls.
        control.sipService = SipServiceStub.asInterface(service);
        control.checkServicesReady();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        // Only the field is cleared; the control is not finished here.
        control.sipService = null;
    }
}
