package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the C2DM push client's service base (push is a Google service that no longer
 * exists): the app's subclass gets the REGISTRATION intents of the push service (a(String) with
 * the registration id, a() when unregistered, b() on an error) and the RECEIVE intents, the
 * pushes themselves (a(Context, Intent)). C2DMBroadcastReceiver hands both to it.
 */
public abstract class C2DMBaseReceiver extends IntentService {

    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public C2DMBaseReceiver(String senderId) {
        super(senderId);
    }

    /** The device is no longer registered. */
    public abstract void a();

    /** Registration failed. */
    public abstract void b();

    /** A push arrived. */
    protected abstract void a(Context context, Intent intent);

    /** The device is registered under the id. */
    public abstract void a(String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (REGISTRATION.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            if (intent.getStringExtra("error") != null) {
                b();
            } else if (intent.getStringExtra("unregistered") != null) {
                a();
            } else if (registrationId != null) {
                a(registrationId);
            }
        } else if (RECEIVE.equals(intent.getAction())) {
            a(getApplicationContext(), intent);
        }
    }
}
