/*
 * Holds a numeric error code and, for server errors, the list of error entries, and turns them
 * into text for the user. ResponseParser uses the factory methods for server error blocks, and the
 * other failures use the constructors. buildMessage then returns a localized network message,
 * joins per-entry string resources for server errors, or falls back to the fixed texts put into
 * ERROR_MESSAGES by the static block.
 */
package unnamed;

import android.content.Context;

import com.lordera.sip.R;
import com.lordera.sip.entity.ResponseStatus;

import java.util.ArrayList;

public final class ServiceException extends JsonErrorException {
	
	private static final long serialVersionUID2 = -5777799553188057192L;
	
	public static final int ERROR_NETWORK = 1202;
	public static final int ERROR_REQUIRED_FIELD_EMPTY = 1203;
	public static final int ERROR_UNKNOWN_RESPONSE = 1204;
	public static final int ERROR_CODE_1205 = 1205;
	public static final int ERROR_NO_VALID_JSON = 1206;
	public static final int ERROR_HTTP_CODE = 1207;
	public static final int ERROR_UNKNOWN_JSON = 1210;
	public static final int ERROR_SERVER = 1211;
	public static final int ERROR_UNSUPPORTED_AUTH = 1212;
	
	/**
	 * buildMessage reads string resources through this context for network and server errors.
	 */
	private Context context;
	
	/**
	 * This list is set only by the two factory methods, so it is filled only for exceptions they
	 * create.
	 */
	private ArrayList <ResponseStatus> errors;
	
	public ServiceException(final Context context, final int errorCode, final String cause) {
		super(errorCode, cause);
		this.errorCode = errorCode;
		this.context = context;
	}
	
	public ServiceException(final Context context, final int errorCode) {
		super(errorCode);
		this.errorCode = errorCode;
		this.context = context;
	}
	
	public ServiceException(final Context context, final JsonErrorException e) {
		super(e.getErrorCode(), e.getMessage());
		this.errorCode = e.getErrorCode();
		this.context = context;
	}
	
	public static ServiceException fromErrorEntry(final Context context, final ResponseStatus entry) {
		ServiceException exception = new ServiceException(context, ServiceException.ERROR_SERVER, "(" + entry.getCode() + ") " + entry.getText());
		exception.errors = new ArrayList <ResponseStatus> ();
		exception.errors.add(entry);
		return exception;
	}
	
	public static ServiceException fromErrorList(final Context context, final ArrayList <ResponseStatus> errors) {
		// The list must hold at least one entry, because the message is taken from its first
		// entry.
		ServiceException exception = new ServiceException(context, ServiceException.ERROR_SERVER, "(" + errors.get(0).getCode() + ") " + errors.get(0).getText());
		exception.errors = errors;
		return exception;
	}
	
	@Override
	public final int getErrorCode() {
		return errorCode;
	}
	
	
	@Override public final String buildMessage() {
		
		if (errorCode == ERROR_NETWORK) return this.context.getString(R.string.error_no_network_connection);
		
		if (errorCode == ERROR_SERVER) {
			
			// Each entry adds its text followed by ", ", and the last two characters are then cut,
			// so entries A and B give "A, B".
			String result = "";
			for (ResponseStatus entry: this.errors) {
				int error_resource = getErrorResId(this.context, entry.getCode());
				
				// A code with no matching resource shows the unknown-error text followed by the
				// raw code.
				if (error_resource == 0) result += this.context.getString(R.string.error_unknown) + " " + entry.getCode() + ", ";
				else result += this.context.getString(error_resource) + ", ";
			}
			result = result.substring(0, result.length() - 2);
			
			return result;
		}
		
		return ERROR_MESSAGES.get(errorCode);
	}
	
	private static int getErrorResId(final Context context, final String error_code) {
		// Dots in the code become underscores, so code auth.failed looks up the string
		// error_auth_failed in the app's own package. getIdentifier returns 0 when no such string
		// exists.
		final String resource_name = "error_" + error_code.replace(".", "_");
		final String resource = context.getPackageName() + ":string/" + resource_name;
		
		return context.getResources().getIdentifier(resource, null, null);
	}
	
	private ArrayList <ResponseStatus> getErrors() {
		return errors;
	}
	
	static {
		ERROR_MESSAGES.put(ERROR_NETWORK, "network error");
		ERROR_MESSAGES.put(ERROR_REQUIRED_FIELD_EMPTY, "Required field is empty");
		ERROR_MESSAGES.put(ERROR_UNKNOWN_RESPONSE, "Unknown response");
		ERROR_MESSAGES.put(ERROR_HTTP_CODE, "unknown http responce code");
		ERROR_MESSAGES.put(ERROR_UNKNOWN_JSON, "unknown json string");
		ERROR_MESSAGES.put(ERROR_NO_VALID_JSON, "no valid json object");
		ERROR_MESSAGES.put(ERROR_SERVER, "server error");
		ERROR_MESSAGES.put(ERROR_UNSUPPORTED_AUTH, "unsupported auth method in request");
	}
	
}
