/*
 * Holds one Activity; the private constructor blocks creation outside this class.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHolder {

	public Activity activity;

	private ActivityHolder(Activity activity) {
		this.activity = activity;
	}
}
