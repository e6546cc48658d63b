package com.lordera.sip.gui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lordera.sipstack.api.SipServiceStub;
import com.lordera.sipstack.service.SipService;

import unnamed.SipPreferences;

/**
 * Sip service connection for call screen.
 */
final class CallScreenServiceConnection implements ServiceConnection {
    final CallScreen screen;

    /**
     * Create a new service connection for the call screen.
     * @param callScreen the active call screen
     */
    CallScreenServiceConnection(final CallScreen callScreen) {
        screen = callScreen;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        // The binder is wrapped first because the account setup below restarts SIP through it.
        screen.sipService = SipServiceStub.asInterface(service);
        final boolean accountCreated = screen.preferences.getBoolean("accountcreated", false);
        if (!accountCreated) {
            //No account yet: set up the preferences and the account, then restart SIP.
            final Context context = screen.getApplicationContext();
            // Preference loading, account creation and the restart all run while holding the
            // database adapter's lock, so other holders of that lock wait until the account
            // exists.
            synchronized (SipService.getDBAdapter()) {
                SipPreferences.load(context);
                SipPreferences.createAccount(screen);
                try {
                    screen.sipService.sipRestart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        // Marked bound even when the restart above failed.
        screen.serviceBound = true;
        // A finishing screen skips the fetch; both messages are posted only after calls is stored.
        if (!screen.finishing) {
            try {
                screen.calls = screen.sipService.getCalls();
                screen.handler.sendMessage(screen.handler.obtainMessage(1));
                screen.handler.sendMessage(screen.handler.obtainMessage(2));
            } catch (RemoteException e) {
                //The call list is left as it is.
            }
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        // Only the call list is cleared; sipService keeps its last value.
        screen.serviceBound = false;
        screen.calls = null;
    }
}
