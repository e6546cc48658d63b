/*
 * Static holder: location is a mutable field that any code may set, while the URLs and the
 * permissions are fixed values.
 */
package unnamed;

import android.location.Location;

/**
 * State and addresses shared across the app.
 */
public final class AppState {
	/** The last GPS fix found at start, or null. */
	public static Location location;

	/** The web pages of the invoices and of the call list (LorderaWebView titles them). */
	public static final String INVOICE_URL = AppConfig.urlPrefix + "account.lordera.example/invoice";
	/**
	 * Both pages share the prefix and the account host and differ only in their path.
	 */
	public static final String CALLLIST_URL = AppConfig.urlPrefix + "account.lordera.example/calllist";

	/** The permissions asked for at Facebook sign-in. */
	public static final String[] PERMISSIONS = { "email" };

	private AppState() {
	}
}
