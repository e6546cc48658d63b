package com.google.android.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the C2DM push client's receiver: hands the push service's REGISTRATION and RECEIVE
 * broadcasts on to the app's C2DMBaseReceiver, the service named C2DMReceiver in the app's package.
 */
public class C2DMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The C2DM client's receiver holds a wake lock while it starts the service; this one takes
        // none.
        if (C2DMBaseReceiver.REGISTRATION.equals(action) || C2DMBaseReceiver.RECEIVE.equals(action)) {
            Intent service = new Intent(intent);
            service.setClassName(context, context.getPackageName() + ".C2DMReceiver");
            context.startService(service);
        }
    }
}
