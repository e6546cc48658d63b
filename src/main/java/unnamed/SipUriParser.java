package unnamed;

/**
 * Reads the number out of a SIP address.
 */
public final class SipUriParser {

	private SipUriParser() {
	}

	/**
	 * The user part of a SIP URI ("Name" &lt;sip:+4930123@host;transport=udp&gt; gives +4930123); a
	 * plain number is returned trimmed. Null stays null.
	 */
	public static String extractNumber(String endpoint) {
		if (endpoint == null)
			return null;
		String s = endpoint.trim();
		int lt = s.indexOf('<');
		int gt = s.lastIndexOf('>');
		if (lt >= 0 && gt > lt)
			s = s.substring(lt + 1, gt);
		if (s.regionMatches(true, 0, "sips:", 0, 5))
			s = s.substring(5);
		else if (s.regionMatches(true, 0, "sip:", 0, 4))
			s = s.substring(4);
		int at = s.indexOf('@');
		if (at >= 0)
			s = s.substring(0, at);
		int semicolon = s.indexOf(';');
		if (semicolon >= 0)
			s = s.substring(0, semicolon);
		return s.trim();
	}
}
