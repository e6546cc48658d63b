package com.lordera.sipstack.api;

/**
 * Stand-in for the SIP stack's call session: the state of one call that service.SipService opened.
 */
public class SipCallSession {

    /** No call (yet). */
    public static final int STATE_NULL = 0;
    /** The call is being placed. */
    public static final int STATE_CALLING = 1;
    /** The call has ended or could not be placed. */
    public static final int STATE_DISCONNECTED = 6;

    private final int callState;

    public SipCallSession(int callState) {
        this.callState = callState;
    }

    public int getCallState() {
        return callState;
    }
}
