/*
 * Exception carrying one of the numeric codes listed in ERROR_MESSAGES; JsonEntityParser throws
 * it. buildMessage joins the code, its fixed text and any detail message.
 */
package unnamed;

import java.util.HashMap;

/**
 * 
 * Exception carrying a JSON parsing error code
 * 
 */
public class JsonErrorException extends Exception {

	private static final long serialVersionUID = -5777789553188057192L;

	public static final int ERROR_MALFORMED_JSON = 101;
	public static final int ERROR_UNKNOWN = 102;

	// constant messages for error codes
	public static final HashMap<Integer, String> ERROR_MESSAGES = 
			new HashMap<Integer, String>();

	static {
		ERROR_MESSAGES.put(ERROR_MALFORMED_JSON, "json string is malformed");
		ERROR_MESSAGES.put(ERROR_UNKNOWN, "Unknown error");
	}

	protected int errorCode = 0;

	public JsonErrorException(int errorCode) {
		super();
		this.errorCode = errorCode;
	}

	public JsonErrorException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public String buildMessage() {
		String addMessage = "";
		if (this.getMessage() != null) {
			addMessage = ",  message: " + this.getMessage();
		}
		// Example: code 101 with no message gives "Error(101): json string is malformed". A code
		// missing from the map prints null as its text.
		return "Error(" + errorCode + "): " + ERROR_MESSAGES.get(this.errorCode) + addMessage;
	}

}
