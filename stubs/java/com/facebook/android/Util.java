package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the legacy Facebook SDK's reply parser (Facebook sign-in is not rebuilt).
 */
public final class Util {

    private Util() {
    }

    /** The JSON object of a Graph reply; a reply that carries an "error" object throws FacebookError. */
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        // The Facebook SDK's parser also turns a bare true or false reply into a value or an
        // error, and checks error_code and error_msg; here those replies throw JSONException or
        // pass.
        JSONObject json = new JSONObject(response);
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            throw new FacebookError(error.optString("message", error.toString()));
        }
        return json;
    }
}
