/*
 * Receives the unsubscribe task's result for AliasCliFinishFragment and maps msg.what to a
 * UiEvent. On ALIAS_CLI_UNSUBSCRIBE_OK it clears the subscribed flag and the stored number. If the
 * fragment is still attached, it may open StartActivity and then finishes the host activity. Other
 * events are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lordera.sip.StartActivity;

final class AliasCliFinishHandler extends Handler {

	private final AliasCliFinishFragment owner;

	AliasCliFinishHandler(AliasCliFinishFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is taken as a UiEvent ordinal.
		UiEvent event = UiEvent.fromOrdinal(msg.what);


		switch (event) {
		case ALIAS_CLI_UNSUBSCRIBE_OK:

			owner.prefs.edit()
					.putBoolean("tyntec_subscribed", false)
					.commit();

			owner.prefs.edit()
					.putString("alias_cli_number", "").commit();

			// Records which screen the flow was entered from; only "validation", matched
			// case-insensitively, changes what happens next.
			String lastActivity = owner.prefs.getString(
					"entering_tyntec_from", "");

			// The preferences are cleared even when the fragment is detached; only the navigation
			// is skipped.
			if (owner.activity != null && owner.isAdded()) {
				if (ValueChecks.equalsIgnoreCase(lastActivity,
						"validation")) {
					Intent intent = new Intent(owner.activity
							.getApplicationContext(), StartActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					owner.startActivity(intent);
				} else if (ValueChecks.equalsIgnoreCase(lastActivity,
						"messages")) {

				} else if (ValueChecks.equalsIgnoreCase(lastActivity,
						"more")) {

				} else if (ValueChecks.equalsIgnoreCase(lastActivity,
						"phonetab")) {

				} else {

				}
				// Runs for every origin, so the finish screen closes once the unsubscribe
				// succeeds.
				owner.activity.finish();
			}

			break;

		default:
			break;
		}
	}
}
