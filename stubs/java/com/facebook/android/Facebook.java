package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the legacy Facebook SDK's session (Facebook sign-in is a service that is not
 * rebuilt): it keeps a token the app restores, and authorize, which cannot sign in here, reports
 * an error to the listener.
 */
public class Facebook {

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    /** The time the token expires, in milliseconds; 0 for never. */
    public void setAccessExpires(long accessExpires) {
        this.accessExpires = accessExpires;
    }

    /** A token that has not expired. */
    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /** Facebook sign-in is not available here: the listener gets an error. */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        listener.onError(new DialogError("Facebook sign-in is not available for app " + appId));
    }

    /** authorize starts no activity, so there is no result to take. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** The result of the sign-in dialog. */
    public interface DialogListener {

        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
