package com.lordera.sipstack.api;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the SIP stack's service interface (the stack is a device and network engine, not
 * rebuilt here; see service.SipService). Only the calls the app makes.
 */
public interface ISipService extends IInterface {

    /** Reads the account again and registers it. */
    void sipRestart() throws RemoteException;

    /** Reads the account again after it was written anew and registers it. */
    void reAddAccount() throws RemoteException;

    /** The call sessions the service has opened. */
    SipCallSession[] getCalls() throws RemoteException;

    /** Opens a call session to the number. */
    void makeCall(String number) throws RemoteException;

    /** Ends the open calls. */
    void hangup() throws RemoteException;
}
