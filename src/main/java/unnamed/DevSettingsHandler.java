/*
 * Drives a repeating once-per-second refresh: a DEV_SETTINGS_UPDATE message makes the owner
 * refresh its status and then re-posts the same message 1000 ms later; other events are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class DevSettingsHandler extends Handler {
	
	final DevSettingsFragment owner;

	DevSettingsHandler(DevSettingsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		UiEvent event = UiEvent.fromOrdinal(msg.what);
		switch (event) {
		case DEV_SETTINGS_UPDATE:
			owner.refreshStatus();
			// update again in 1 second
			sendMessageDelayed(obtainMessage(UiEvent.DEV_SETTINGS_UPDATE.ordinal()), 1000L);
			break;
		default:
			
		}
	}
	
}
