package com.lordera.sip.gui.activities;

import java.util.TimerTask;

/**
 * Task used to finish the call screen.
 */
final class CallScreenFinishTask extends TimerTask {
    final CallScreen screen;

    CallScreenFinishTask(final CallScreen callScreen) {
        super();
        screen = callScreen;
    }

    @Override
    public final void run() {
        // Runs on the Timer's background thread, not the main thread.
        screen.finish();
    }
}
