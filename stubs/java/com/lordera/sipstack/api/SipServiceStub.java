package com.lordera.sipstack.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the SIP stack's service binder: service.SipService returns a subclass from onBind,
 * and callers in the same process get it back through asInterface.
 */
public abstract class SipServiceStub extends Binder implements ISipService {

    public static final String DESCRIPTOR = "com.lordera.sipstack.api.ISipService";

    protected SipServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The service behind the binder, or null for none (no binder, or another kind of binder). */
    public static ISipService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // A binder from another process gives null here, whereas an AIDL-generated Stub would wrap
        // it in a Proxy; this class also handles no transactions.
        return local instanceof ISipService ? (ISipService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
