/*
 * A java.util.TimerTask that, when its Timer fires it, calls finish() on the
 * CallScreenMediaControl it was built with, on the Timer's own thread.
 */
package com.lordera.sip.gui.activities;

import java.util.TimerTask;

/**
 * Task to finish this activity.
 */
final class CallScreenMediaControlFinishTask extends TimerTask {
    final CallScreenMediaControl control;

    CallScreenMediaControlFinishTask(final CallScreenMediaControl mediaControl) {
        super();
        control = mediaControl;
    }

    @Override
    public final void run() {
        control.finish();
    }
}
