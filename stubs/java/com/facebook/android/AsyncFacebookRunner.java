package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for the legacy Facebook SDK's request runner (Facebook is a sign-in service that is
 * not rebuilt, and Facebook's servers are not reached): a request reports on a background thread
 * an error without a valid session, and an I/O failure with one.
 */
public class AsyncFacebookRunner {

    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(final String graphPath, final RequestListener listener) {
        new Thread("FacebookRequest") {
            @Override
            public void run() {
                // The Facebook SDK's runner sends the request whatever the session and gives the
                // reply to onComplete; it never calls onFacebookError itself, while this one never
                // calls onComplete.
                if (!facebook.isSessionValid()) {
                    listener.onFacebookError(new FacebookError("No valid session for " + graphPath), null);
                } else {
                    listener.onIOException(new IOException("Facebook cannot be reached for " + graphPath), null);
                }
            }
        }.start();
    }

    /** The result of a request; state is what the request was given (none here). */
    public interface RequestListener {

        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }
}
