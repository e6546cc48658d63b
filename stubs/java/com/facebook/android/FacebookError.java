package com.facebook.android;

/**
 * Stand-in for the legacy Facebook SDK's error (Facebook sign-in is not rebuilt; see Facebook).
 */
public class FacebookError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * The Facebook SDK's FacebookError can also carry an error type and code; this one has only
     * the message.
     */
    public FacebookError(String message) {
        super(message);
    }
}
