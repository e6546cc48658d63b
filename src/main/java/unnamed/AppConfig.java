package unnamed;

/**
 * Configuration file for the app. Debug flags, etc. can all be set here.
 */
final public class AppConfig {
	// debug config
	protected static final boolean loggingEnabled = true;

	protected static final String environmentName = "LIVE";

	protected static final boolean verboseLogging = true;

	protected static final String urlPrefix = "https://";

	/**
	 * Not final, so code in this package can reassign it at runtime; the same holds for the
	 * settings below.
	 */
	protected static ServerEnvironment environment = ServerEnvironment.LIVE;

	protected static boolean cacheEnabled = true;

	protected static boolean retryEnabled = true;
	
	protected static int maxRetries = 5;
	
	private AppConfig() {
	}

}
