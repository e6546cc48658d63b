/*
 * Checks a server reply of the form {"response": {...}} and returns only its variables object as
 * text. A result or status other than OK is handed to checkErrors, which ends in a
 * ServiceException built from the reply's error block.
 */
package unnamed;

import android.content.Context;

import com.lordera.sip.entity.ResponseStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
	
	private static final String ERROR_KEY = "error";
	
	public static String parseResponse(final Context context, final String response) throws ServiceException {
		
		try {
			JSONObject json = new JSONObject(response);
			JSONObject responce = json.getJSONObject("response");
			
			// result is tried first, and status only when result is absent; with neither,
			// getString throws and the reply counts as ERROR_UNKNOWN_JSON. The comparison ignores
			// case, so ok also passes.
			String status = responce.optString("result", null);
			if (status == null) {
				status = responce.getString("status");
			}
			
			if (! status.equalsIgnoreCase("OK")) {
				checkErrors(context, responce);
			}
			
			JSONObject variables = responce.optJSONObject("variables");
			// A successful reply without variables yields null, not an empty string.
			return variables == null ? null : variables.toString();
		} catch (final JSONException e) {
			e.printStackTrace();
			throw new ServiceException(context, ServiceException.ERROR_UNKNOWN_JSON);
		}
	}
	
	/**
	 * Every path here ends in a throw. A single error object and an array of error objects both
	 * become ERROR_SERVER. A missing error key gives ERROR_UNKNOWN_JSON, and any other error
	 * value, such as a plain string, gives ERROR_UNKNOWN_RESPONSE.
	 */
	private static void checkErrors(final Context context, final JSONObject responce) throws ServiceException {
		try {
			if (! responce.has(ERROR_KEY)) throw new ServiceException(context, ServiceException.ERROR_UNKNOWN_JSON, "no error block exists");
			
			JSONObject json_error = responce.optJSONObject(ERROR_KEY);
			if (json_error != null) {
				ResponseStatus error = new ResponseStatus();
				error.setCode(json_error.getString("error_code"));
				error.setText(json_error.getString("error_text"));
				throw ServiceException.fromErrorEntry(context, error);
			}
			
			// Each array entry must carry both error_code and error_text; otherwise the whole
			// block fails as ERROR_UNKNOWN_JSON.
			JSONArray json_array = responce.optJSONArray(ERROR_KEY);
			if (json_array != null) {
				ArrayList <ResponseStatus> errors = new ArrayList <ResponseStatus> ();
				for (int i = 0; i < json_array.length(); i ++) {
					JSONObject json_error2 = json_array.getJSONObject(i);
					ResponseStatus error = new ResponseStatus();
					error.setCode(json_error2.getString("error_code"));
					error.setText(json_error2.getString("error_text"));
					errors.add(error);
				}
				throw ServiceException.fromErrorList(context, errors);
			}
			throw new ServiceException(context, ServiceException.ERROR_UNKNOWN_RESPONSE, "errormessage malformed");
		} catch (final JSONException e) {
			e.printStackTrace();
			throw new ServiceException(context, ServiceException.ERROR_UNKNOWN_JSON, "error parsing error block");
		}
	}
	
}
