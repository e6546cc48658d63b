/*
 * Wraps each server operation in one static method, and every method follows the same path. It
 * collects its arguments as variables, lets RequestBuilder add a target name and an auth block,
 * posts the JSON through HttpConnection, hands the raw reply to ResponseParser, and maps the
 * returned variables text onto an entity class with JsonEntityParser. Every call except contact
 * sync goes to the message server read from SipPreferences; contact sync goes to the phonebook
 * server. Failures reach callers only as ServiceException, whether they come from a missing
 * required argument, the network, a non-2xx status, a server error block or an entity that will
 * not parse.
 */
package unnamed;

import android.content.Context;

import com.lordera.sip.entity.AccountSettings;
import com.lordera.sip.entity.AccountSettings2;
import com.lordera.sip.entity.CallCostInfo;
import com.lordera.sip.entity.CliSettings;
import com.lordera.sip.entity.ContactEntries;
import com.lordera.sip.entity.ContactSyncRequest;
import com.lordera.sip.entity.CreditInfo;
import com.lordera.sip.entity.MessageStatus;
import com.lordera.sip.entity.MessageSyncResponse;
import com.lordera.sip.entity.PurchasePackages;
import com.lordera.sip.entity.SipConfig;
import com.lordera.sip.entity.UserCallRecordDetails;
import com.lordera.sip.entity.UserSubscribedPackagesInfo;
import com.lordera.sip.entity.Variables;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {
	private static final String TAG = "APICalls";
	/**
	 * One connection object is used by every method; it is created once when the class loads, so
	 * no method has to set it up.
	 */
	private static HttpConnection connection;
	
	static {
		ApiClient.connection = new HttpConnection();
	}
	
	/**
	 * Sends the code under validate_code with CLI auth and maps the reply to AccountSettings. The
	 * map is always created, so a null code still sends an empty variables object, {}, rather than
	 * no variables block, unlike the methods that pass null.
	 */
	public static AccountSettings validateDevice(final Context context, final String validate_code) throws ServiceException {
		
		final HashMap <String, String> variables = new HashMap <String, String> ();
		if (validate_code != null) variables.put("validate_code", validate_code);
		
		final JSONObject request = RequestBuilder.buildRequest(context, "device_validate_cli", RequestBuilder.AUTHENTICATION_METHOD_CLI, variables);
		// ResponseParser has already handled status and error blocks by the time it returns; what
		// comes back is only the reply's variables object as text, or null when the reply has
		// none.
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<AccountSettings> (AccountSettings.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Sends no variables, only the CLI auth block, and returns the device's SipConfig.
	 */
	public static SipConfig updateDeviceSettings(final Context context) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequest(context, "device_settings_update", RequestBuilder.AUTHENTICATION_METHOD_CLI, null);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<SipConfig> (SipConfig.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Registers the device with auth method none, so the auth block holds only the method and
	 * system, with no cli or device_uid.
	 */
	public static AccountSettings2 registerDevice(final Context context, final String cli, final String cli_country, final String device_id, final String device_language
			, final String device_model, final String device_os, final String device_os_version, final String push_token
			, final String app_name, final String app_version) throws ServiceException {
		
		// The three identity arguments are checked before any request is built; a null in any of
		// them fails with ERROR_REQUIRED_FIELD_EMPTY and nothing is sent.
		if (cli == null || cli_country == null || device_id == null) 
			throw new ServiceException(context, ServiceException.ERROR_REQUIRED_FIELD_EMPTY);
		
		final HashMap <String, String> variables = new HashMap <String, String> ();
		variables.put("cli", cli);
		variables.put("cli_country_code", cli_country);
		variables.put("device_uid", device_id);
		// Optional fields are left out of the request entirely when null, instead of being sent as
		// empty values.
		if (device_language != null) 
			variables.put("device_language", device_language);
		if (device_model != null) 
			variables.put("device_model", device_model);
		if (device_os != null) 
			variables.put("device_os", device_os);
		if (device_os_version != null) 
			variables.put("device_os_version", device_os_version);
		if (push_token != null) 
			variables.put("push_token", push_token);
		if (app_name != null) 
			variables.put("app_name", app_name);
		if (app_version != null) 
			variables.put("app_version", app_version);
		// push_service is always sent as c2dm, whatever push_token holds, including when the token
		// is null and omitted.
		variables.put("push_service", "c2dm");
		
		final JSONObject request = RequestBuilder.buildRequest(context, "device_register", RequestBuilder.AUTHENTICATION_METHOD_NONE, variables);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<AccountSettings2> (AccountSettings2.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Reports the end of a call with no variables and returns the CallCostInfo parsed from the
	 * reply.
	 */
	public static CallCostInfo finishUserCall(final Context context) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequest(context, "user_call_finished", RequestBuilder.AUTHENTICATION_METHOD_CLI, null);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<CallCostInfo> (CallCostInfo.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Fetches the user's credit with CLI auth and no variables.
	 */
	public static CreditInfo readUserCredit(final Context context) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequest(context, "user_credit_read", RequestBuilder.AUTHENTICATION_METHOD_CLI, null);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<CreditInfo> (CreditInfo.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Posts a request the caller has already built, so no target or auth block is added here.
	 * pictures must not be null. An empty map sends the ordinary form-encoded post, and a
	 * non-empty one switches to multipart with one file part per entry.
	 */
	public static MessageStatus sendRequestWithFiles(final Context context, final JSONObject request, final HashMap <String, byte []> pictures) throws ServiceException {
		
		String http_responce;
		
		if (pictures.isEmpty()) {
			http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		} else {
			http_responce = ApiClient.connection.postMultipart(SipPreferences.getMessageServer(), request, pictures);
		}
		
		final String response = ResponseParser.parseResponse(context, http_responce);
		try {
			return new JsonEntityParser<MessageStatus> (MessageStatus.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Passes the caller's JSON object through unchanged as the variables block; a null object
	 * sends no variables block.
	 */
	public static CreditInfo readExternalAccount(final Context context, final JSONObject variables) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequestWithVariables(context, "user_external_account", RequestBuilder.AUTHENTICATION_METHOD_CLI, variables);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<CreditInfo> (CreditInfo.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Reports which messages were read: the ids become a message_read array, so [4, 9] gives
	 * {"message_read":[4,9]}. When ValueChecks.hasItems reports no items, variables is set to null
	 * and the request carries no variables block at all.
	 */
	public static MessageSyncResponse syncMessages(final Context context, final ArrayList <Integer> messages) throws ServiceException {
		
		JSONObject variables = new JSONObject();
		if (ValueChecks.hasItems(messages)) {
			
			try {
				JSONArray ids = new JSONArray();
				for (Integer entry: messages) ids.put(entry);
				variables.put("message_read", ids);
			} catch (JSONException e) {
				e.printStackTrace();
				throw new ServiceException(context, 101);
			}
		} else variables = null;
		
		final JSONObject request = RequestBuilder.buildRequestWithVariables(context, "user_message_sync", RequestBuilder.AUTHENTICATION_METHOD_CLI, variables);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<MessageSyncResponse> (MessageSyncResponse.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	public static Variables getMissedCalls(final Context context) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequest(context, "user_missed_calls", RequestBuilder.AUTHENTICATION_METHOD_CLI, null);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<Variables> (Variables.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * A null request fails with ERROR_REQUIRED_FIELD_EMPTY before anything is built or sent.
	 */
	public static ContactEntries syncContacts(final Context context, final ContactSyncRequest contacts) throws ServiceException {
		
		if (contacts == null) {
			throw new ServiceException(context, ServiceException.ERROR_REQUIRED_FIELD_EMPTY);
		}
		
		JSONObject variables = new JSONObject();
		try {
			// The three values come from the ContactSyncRequest getters; org.json removes a key
			// whose value is null, so a null getter result leaves that key out of the request.
			variables.put("full_sync", contacts.getSyncType());
			variables.put("entries", contacts.getContactJSON());
			variables.put("delete", contacts.getDeleteJSON());
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException(context, 101);
		}
		
		final JSONObject request = RequestBuilder.buildRequestWithVariables(context, "user_contact_sync", RequestBuilder.AUTHENTICATION_METHOD_CLI, variables);
		// Unlike every other method here, this one posts to the phonebook server instead of the
		// message server.
		final String http_responce = ApiClient.connection.post(SipPreferences.getPhonebookServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<ContactEntries> (ContactEntries.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Reads the list of alias CLIs and maps it to CliSettings.
	 */
	public static CliSettings getAliasCliList(final Context context) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequest(context, "user_alias_cli_list", RequestBuilder.AUTHENTICATION_METHOD_CLI, null);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<CliSettings> (CliSettings.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * The reply is parsed only so that a server error block raises ServiceException; its variables
	 * are discarded and nothing is returned.
	 */
	public static void subscribeAliasCli(final Context context, final HashMap <String, String> variables) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequest(context, "user_alias_cli_subscribe", RequestBuilder.AUTHENTICATION_METHOD_CLI, variables);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		ResponseParser.parseResponse(context, http_responce);
	}
	
	/**
	 * Works like subscribeAliasCli with the unsubscribe target; success is signalled only by
	 * returning without an exception.
	 */
	public static void unsubscribeAliasCli(final Context context, final HashMap <String, String> variables) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequest(context, "user_alias_cli_unsubscribe", RequestBuilder.AUTHENTICATION_METHOD_CLI, variables);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		ResponseParser.parseResponse(context, http_responce);
	}
	
	/**
	 * Reads the packages the user has subscribed to and maps them to UserSubscribedPackagesInfo.
	 */
	public static UserSubscribedPackagesInfo getSubscribedPackages(final Context context) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequest(context, "user_subscribed_package", RequestBuilder.AUTHENTICATION_METHOD_CLI, null);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<UserSubscribedPackagesInfo> (UserSubscribedPackagesInfo.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Uses auth method none, like registerDevice, and, like the alias calls, uses the reply for
	 * nothing beyond its error check.
	 */
	public static void requestVerificationCall(final Context context, final HashMap <String, String> variables) throws ServiceException {
		
		final JSONObject request = RequestBuilder.buildRequest(context, "user_verification_call", RequestBuilder.AUTHENTICATION_METHOD_NONE, variables);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		ResponseParser.parseResponse(context, http_responce);
	}
	
	/**
	 * credit_details goes through unchanged as the variables block, and the reply maps to
	 * CreditInfo, the same type readUserCredit and readExternalAccount return.
	 */
	public static CreditInfo readPaymentReceipt(final Context context, final JSONObject credit_details) throws ServiceException {
		final JSONObject request = RequestBuilder.buildRequestWithVariables(context, "user_payment_receipt", RequestBuilder.AUTHENTICATION_METHOD_CLI, credit_details);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<CreditInfo> (CreditInfo.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * Reads the available purchase packages with no variables.
	 */
	public static PurchasePackages getPaymentList(final Context context) throws ServiceException {
		final JSONObject request = RequestBuilder.buildRequest(context, "user_payment_list_read", RequestBuilder.AUTHENTICATION_METHOD_CLI, null);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<PurchasePackages> (PurchasePackages.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
	/**
	 * The caller-built details go through unchanged as variables, and the reply maps to
	 * UserCallRecordDetails.
	 */
	public static UserCallRecordDetails getCallRecordDetails(final Context context, final JSONObject details) throws ServiceException {
		final JSONObject request = RequestBuilder.buildRequestWithVariables(context, "user_cdr_details", RequestBuilder.AUTHENTICATION_METHOD_CLI, details);
		final String http_responce = ApiClient.connection.post(SipPreferences.getMessageServer(), request);
		final String response = ResponseParser.parseResponse(context, http_responce);
		
		try {
			return new JsonEntityParser<UserCallRecordDetails> (UserCallRecordDetails.class).parseObject(response);
		} catch (final JsonErrorException e) {
			e.printStackTrace();
			throw new ServiceException(context, e);
		}
	}
	
}
