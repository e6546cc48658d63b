/*
 * Counts down 60 seconds in one-second ticks for the verification screen, rewriting the seconds
 * shown in its countdown text, then shows the timer-end message and re-enables the call request
 * button.
 */
package com.lordera.sip.gui.activities;

import android.os.CountDownTimer;

import com.lordera.sip.R;

final class VerificationCountDownTimer extends CountDownTimer {

    final Verification verification;

    VerificationCountDownTimer(Verification v) {
        super(60 * 1000, 1000);
        this.verification = v;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String text = (String) this.verification.views.countdownText.getText();
        // Only a trailing one- or two-digit number plus "s" is replaced; 45,900 ms left gives
        // "45s" by integer division.
        text = text.replaceAll("[0-9]{1,2}s$", millisUntilFinished / 1000 + "s");
        this.verification.views.countdownText.setText(text);
    }

    @Override
    public final void onFinish() {
        String response = verification.getResources().getString(R.string.validation_verification_call_timer_end);
        this.verification.views.countdownText.setText(response);
        this.verification.views.requestCallButton.setEnabled(true);
        this.verification.views.requestCallButton.setBackgroundResource(R.drawable.btn_send_message_states);
    }
}
