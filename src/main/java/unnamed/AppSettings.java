/*
 * Holds build-wide static values; the URL values are built by joining AppConfig.urlPrefix, a host
 * and URL_SUFFIX.
 */
package unnamed;

/**
 * Static settings of this build. The server is reached through the preferences "messageserver" and
 * "phonebookserver"; DEFAULT_SERVER is only their default.
 */
public final class AppSettings {
	/** Prefixed to a server host that has no scheme (see SipPreferences). */
	public static final String BASE_URL = AppConfig.urlPrefix;

	/** Appended to a server URL that does not end with it. */
	public static final String URL_SUFFIX = "/interface";

	/**
	 * Built as prefix, then host, then suffix, so changing URL_SUFFIX moves the default path too.
	 */
	public static final String DEFAULT_SERVER = BASE_URL + "api.lordera.example" + URL_SUFFIX;

	/** Sent as "system" in the auth block of every request. */
	public static final String system = "android";

	public static final int level = 1;

	/** Shows the developer settings in the menu. */
	public static final boolean developerMode = true;

	/** Lets messages carry the position. */
	public static final boolean geoEnabled = true;

	/**
	 * Private constructor: the class holds only static values.
	 */
	private AppSettings() {
	}
}
