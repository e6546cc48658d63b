package com.lordera.sipstack.api;

import android.os.IInterface;

/**
 * Stand-in for the SIP stack's configuration service interface. The app only binds it and keeps
 * it; it calls no method on it. service.SipService serves it for an intent whose action is
 * ConfigServiceStub.DESCRIPTOR.
 */
public interface ISipConfigurationService extends IInterface {
}
