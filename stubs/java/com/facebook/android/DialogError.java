package com.facebook.android;

/**
 * Stand-in for the legacy Facebook SDK's sign-in dialog error (sign-in is not rebuilt; see Facebook).
 */
public class DialogError extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The Facebook SDK's DialogError also takes an error code and a failing URL; this one keeps
     * only the message.
     */
    public DialogError(String message) {
        super(message);
    }
}
