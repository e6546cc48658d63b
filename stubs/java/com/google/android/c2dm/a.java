package com.google.android.c2dm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the C2DM push client (a sign-in-like Google service that no longer exists): register
 * asks for a registration id the way the library did, with the REGISTER intent to the push service.
 * With no such service on the device nothing answers, and no token is stored.
 */
public final class a {

    static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";

    private a() {
    }

    public static void a(Context context, String senderId) {
        Intent intent = new Intent(REGISTER);
        intent.setPackage("com.google.android.gsf");
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        intent.putExtra("sender", senderId);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // no push service on this device
        }
    }
}
