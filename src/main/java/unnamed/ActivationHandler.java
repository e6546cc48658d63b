package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lordera.sip.gui.fragments.activities.AliasCLIFinish;

final class ActivationHandler extends Handler {
    final FreeSmsActivationFragment fragment;

    ActivationHandler(FreeSmsActivationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only ALIAS_CLI_SUBSCRIBE_OK has an effect: it opens AliasCLIFinish and finishes the host
     * activity. A null activity, a detached fragment or a NullPointerException skips the navigation
     * silently.
     */
    public final void handleMessage(Message msg) {
        UiEvent msgCase = UiEvent.fromOrdinal(msg.what);

        switch (msgCase) {
            case ALIAS_CLI_SUBSCRIBE_OK:
                try {
                    if (fragment.activity != null && fragment.isAdded()) {
                        Intent intent = new Intent(fragment.context, AliasCLIFinish.class);
                        fragment.startActivity(intent);
                        fragment.activity.finish();
                    }
                } catch (NullPointerException npe) {
                }
            default:
        }
    }

}
