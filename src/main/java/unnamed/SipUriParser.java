/*
 * Strips a SIP scheme prefix and a host suffix from an endpoint string to leave the number.
 */
package unnamed;

/**
 * Reads the number out of a SIP address.
 */
public final class SipUriParser {

	private SipUriParser() {
	}

	/**
	 * The user part of a SIP URI (sip:+4930123@host gives +4930123); a plain number is returned
	 * trimmed. Null stays null.
	 */
	public static String extractNumber(String endpoint) {
		if (endpoint == null)
			return null;
		String s = endpoint.trim();
		// The prefix check ignores case, so "SIP:" is stripped as well.
		if (s.regionMatches(true, 0, "sip:", 0, 4))
			s = s.substring(4);
		int at = s.indexOf('@');
		// Without an @ the whole rest is returned, e.g. " sip:100 " gives 100.
		return at >= 0 ? s.substring(0, at) : s;
	}
}
