/*
 * Reads the verification code from incoming SMS. For a message from one fixed sender, while the
 * "registrationsent" preference is true, the body's first four characters go into the code field
 * and the enter-code button is clicked, so the normal submit path checks them.
 */
package com.lordera.sip.gui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import unnamed.ValueChecks;

final class VerificationSmsReceiver extends BroadcastReceiver {
    
    final Verification verification;

    VerificationSmsReceiver(Verification v) {
        super();
        this.verification = v;
    }
    
    // Fills in and submits the verification code taken from the first four characters of an incoming SMS
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Broadcasts with any other action are ignored; a null action throws and ends in the
            // catch below.
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                Bundle bundle = intent.getExtras();
                SmsMessage[] msgs = null;
                if (bundle != null) {
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    msgs = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; i++) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }
                    for (SmsMessage msg : msgs) {
                        if (ValueChecks.equalsIgnoreCase(msg.getOriginatingAddress(), "+4900000000000")
                                && Boolean.valueOf(this.verification.preferences.getBoolean("registrationsent", false))) {
                            // A body shorter than four characters makes substring throw, which the
                            // catch below absorbs; a blank display body falls back to the raw
                            // body.
                            String code = msg.getDisplayMessageBody().substring(0, 4);
                            if (ValueChecks.isBlank(code)) {
                                code = msg.getMessageBody().substring(0, 4);
                            }

                            if (ValueChecks.hasText(code)) {
                                this.verification.views.codeInput.setText(code);
                                this.verification.views.enterCodeButton.performClick();
                                // Returning after the first match submits at most one code per
                                // broadcast.
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }  
}
