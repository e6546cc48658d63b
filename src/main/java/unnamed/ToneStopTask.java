package unnamed;

import java.util.TimerTask;

/**
 * Task that stops the tone
 */
final class ToneStopTask extends TimerTask {

    final KeyFeedback feedback;

    /**
     * Constructor
     *
     * @param feedback the key feedback instance to use
     */
    ToneStopTask(KeyFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void run() {
        // Takes KeyFeedback's lock, so a release between scheduling and running leaves nothing to
        // stop.
        synchronized (feedback.toneLock) {
            if (feedback.toneGenerator != null) {
                feedback.toneGenerator.stopTone();
            }
        }
    }
}
