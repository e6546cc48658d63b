/*
 * Stores the SIP service's stub interface in activity.sipApi once binding completes. A disconnect
 * leaves the field unchanged, and ActivityHandler null-checks it before re-adding an account.
 */
package com.lordera.sip;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lordera.sipstack.api.SipServiceStub;

final class StartActivityConnection implements ServiceConnection {
    final StartActivity activity;
    
    StartActivityConnection(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
    	activity.sipApi = SipServiceStub.asInterface(binder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
    }
}
