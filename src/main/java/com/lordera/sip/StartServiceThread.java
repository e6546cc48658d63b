/*
 * Calls startService with the activity's serviceIntent on its own named thread instead of on the
 * caller's thread.
 */
package com.lordera.sip;

final class StartServiceThread extends Thread {
    final StartActivity activity;
    
    StartServiceThread(StartActivity activity, String label) {
        super(label);
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startService(activity.serviceIntent);
    }
}
