package unnamed;

/**
 * An enumeration of the possible environments to which the app can connect.
 */
public enum ServerEnvironment {
	/**
	 * AppConfig selects LIVE by default.
	 */
	LIVE, LIVE_DEBUG, INTERFACE_3, INTERFACE_4
}
