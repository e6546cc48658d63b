/*
 * Service connection for the configuration service of a CallScreenMediaControl. On connect it
 * wraps the binder with ConfigServiceStub.asInterface, stores it in the control's configService
 * field and asks the control to check whether its services are ready. On disconnect it clears that
 * field.
 */
package com.lordera.sip.gui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lordera.sipstack.api.ConfigServiceStub;

/**
 * Connect to the configuration services.
 */
final class ConfigServiceConnection implements ServiceConnection {
    final CallScreenMediaControl control;

    /**
     * Create a new configuration service connection.
     * @param mediaControl the parent control represented
     */
    ConfigServiceConnection(final CallScreenMediaControl mediaControl) {
        control = mediaControl;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        final String connectedMessage = "Configuration service -> " + name.flattenToString();
        control.configService = ConfigServiceStub.asInterface(service);
        // The field is set before this call so that the readiness check sees the new interface.
        control.checkServicesReady();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        control.configService = null;
    }
}
