/*
 * Turns the SIP service's account broadcasts, matched by action ignoring case, into StartActivity
 * state. An invalid account clears the created flag and may start a new validation-code task. A
 * registration failure or success sets that flag to match and, if preferences are configured,
 * shows the registration status notification.
 */
package com.lordera.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordera.sip.utils.notification.Notifier;

import unnamed.SipPreferences;
import unnamed.ValidationCodeTask;
import unnamed.ValueChecks;

final class StartActivityReceiver extends BroadcastReceiver {
    final StartActivity activity;
    
    StartActivityReceiver(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (ValueChecks.equalsIgnoreCase(intentAction, "com.lordera.sipstack.service.INVALID_ACCOUNT")) {
            SipPreferences.setAccountCreated(false);
            // Retries are capped by activeTab, which only grows here, so starting from 0 at most
            // three run. exitAfterCall blocks another retry until ActivityHandler's successful
            // VALIDATION_CODE clears it.
            if (!activity.exitAfterCall && activity.activeTab < 3) {
                activity.activeTab += 1;
                activity.exitAfterCall = true;
                new ValidationCodeTask(activity, activity.handler).execute(new String[] { null });
            }
        } else if (ValueChecks.equalsIgnoreCase(intentAction, "com.lordera.sipstack.service.REGISTRATION_FAILED")) {
            SipPreferences.setAccountCreated(false);
            if (SipPreferences.isConfigured())
                Notifier.getInstance().showRegistrationStatus(activity.getApplicationContext());
        } else if (ValueChecks.equalsIgnoreCase(intentAction, "com.lordera.sipstack.service.REGISTRATION_SUCCESS")) {
            SipPreferences.setAccountCreated(true);
            if (SipPreferences.isConfigured())
                Notifier.getInstance().showRegistrationStatus(activity.getApplicationContext());
        }
    }
}
