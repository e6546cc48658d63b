package com.lordera.sip.gui.activities;

import android.os.CountDownTimer;
import android.os.RemoteException;

/**
 * Wait a moment before calling out.
 */
final class CallScreenCallTimer extends CountDownTimer {
    final CallScreen screen;

    /**
     * Create a new call timer for the call screen.
     * @param callScreen the calling screen
     */
    CallScreenCallTimer(final CallScreen callScreen) {
        // A single 1500 ms countdown; ticks do nothing, so dialing starts about 1.5 s after
        // start().
        super(1500L, 1000L);
        screen = callScreen;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        
    }

    @Override
    public final void onFinish() {
        try {
            screen.prepareCall();
            screen.calls = null;

            // Without a bound service, or if the remote call fails, the screen closes instead of
            // dialing.
            if (screen.sipService != null) {
                screen.sipService.makeCall(screen.dialedNumber);
            } else {
                screen.finish();
            }
        } catch (RemoteException e) {
            screen.finish();
            e.printStackTrace();
        }
    }
}
