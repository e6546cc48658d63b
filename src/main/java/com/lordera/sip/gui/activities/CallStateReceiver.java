package com.lordera.sip.gui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.lordera.sipstack.api.ISipService;
import com.lordera.sipstack.api.SipCallSession;

/**
 * Receive call state changes.
 */
final class CallStateReceiver extends BroadcastReceiver {
    final CallScreenMediaControl control;

    /**
     * Create a new call state receiver for the media control.
     * @param mediaControl the media control which has been started
     */
    CallStateReceiver(final CallScreenMediaControl mediaControl) {
        super();
        control = mediaControl;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals("com.lordera.sipstack.service.CALL_CHANGED")) {
            final ISipService service = control.sipService;
            try {
                // With no bound service nothing happens and the control stays open.
                if (service != null) {
                    //Get the current call info, and finish if no calls are active.
                    final SipCallSession[] calls = control.sipService.getCalls();
                    SipCallSession myCall = null;
                    if (calls != null) {
                        for (SipCallSession call : calls) {
                            //Any state other than 0 and 6 counts as an active call.
                            switch (call.getCallState()) {
                                case 0:
                                case 6:
                                    break;
                                default:
                                    myCall = call;
                                    break;
                            }
                            // Stops at the first call in a state other than 0 or 6.
                            if (myCall != null) {
                                break;
                            }
                        }
                    }
                    // Finishes when the list is null, empty, or holds only calls in state 0 or 6.
                    if (myCall == null) {
                        // A failed remote query is swallowed below and leaves the control open.
                        control.finish();
                    }
                }
            } catch (RemoteException ignored) {
                
            }
        }
    }
}
