/*
 * Builds the JSON envelope that every request uses: {"request": {"target", "auth", optional
 * "variables"}}. buildRequest turns a string map into JSON and hands it to
 * buildRequestWithVariables, which adds the auth block from buildAuth and wraps the result.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBuilder {
	
	/**
	 * These values select the auth method in buildAuth; any other value fails there with
	 * ERROR_UNSUPPORTED_AUTH.
	 */
	public static final int AUTHENTICATION_METHOD_CLI = 1;
	public static final int AUTHENTICATION_METHOD_NONE = 2;
	
	public static JSONObject buildRequest(final Context mContext, final String target, int authentication_method, final HashMap <String, String> variables) throws ServiceException {
		// a missing map sends no "variables" block at all
		return buildRequestWithVariables(mContext, target, authentication_method, variables == null ? null : toJSON(variables));
	}
	
	public static JSONObject buildRequestWithVariables(final Context context, final String target, int authentication_method, final JSONObject variables) throws ServiceException {
		try {
			JSONObject request = new JSONObject();
			request.put("target", target);
			request.put("auth", buildAuth(context, authentication_method));
			
			if (variables != null) request.put("variables", variables);
			
			JSONObject body = new JSONObject();
			body.put("request", request);
			
			return body;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException(context, ServiceException.ERROR_UNKNOWN_JSON);
		}
	}
	
	/**
	 * CLI auth first loads SipPreferences if they are not yet initialized, then sends method
	 * device_cli with the validated CLI, the device id and the system. Method none sends only the
	 * method and the system.
	 */
	private static JSONObject buildAuth(Context context, int AUTH) throws ServiceException {
		JSONObject auth = new JSONObject();
		try {
			if (AUTH == AUTHENTICATION_METHOD_CLI) {
				if (! SipPreferences.initialized) SipPreferences.load(context);
				auth.put("method", "device_cli");
				auth.put("cli", SipPreferences.getValidatedCli());
				auth.put("device_uid", SipPreferences.getDeviceId2());
				auth.put("system", AppSettings.system);
			} else if (AUTH == AUTHENTICATION_METHOD_NONE) {
				auth.put("method", "none");
				auth.put("system", AppSettings.system);
			} else {
				throw new ServiceException(context, ServiceException.ERROR_UNSUPPORTED_AUTH);
			}
			return auth;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException(context, ServiceException.ERROR_UNKNOWN_JSON);
		}
	}
	
	/**
	 * Each map entry becomes a string-valued member of the JSON object.
	 */
	private static JSONObject toJSON(final HashMap <String, String> variables) {
		if (variables == null) return new JSONObject();
		return new JSONObject(variables);
	}
	
}
