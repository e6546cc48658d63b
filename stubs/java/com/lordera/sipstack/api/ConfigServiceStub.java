package com.lordera.sipstack.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the SIP stack's configuration service binder (see ISipConfigurationService).
 */
public class ConfigServiceStub extends Binder implements ISipConfigurationService {

    public static final String DESCRIPTOR = "com.lordera.sipstack.api.ISipConfigurationService";

    public ConfigServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The configuration service behind the binder, or null for none. */
    public static ISipConfigurationService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // A binder from another process gives null here, whereas an AIDL-generated Stub would wrap
        // it in a Proxy.
        return local instanceof ISipConfigurationService ? (ISipConfigurationService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
