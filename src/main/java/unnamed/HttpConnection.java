/*
 * Sends request JSON to a URL by HTTP POST with Apache HttpClient and returns the response body as
 * text. post sends the JSON URL-encoded in a form field named data, while postMultipart sends it
 * as a data part next to image parts. Both read the body through readStream and accept only 2xx
 * status codes. Every other outcome becomes a ServiceException carrying the context stored by
 * setContext.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public final class HttpConnection {
	
	/**
	 * This context is attached to every ServiceException thrown here. setContext must run before a
	 * request fails, because the ERROR_NETWORK message is read from this context.
	 */
	private static Context appContext = null;
	private static final String TAG = "ConnectionWrapper";
	
	public static void setContext(final Context context) {
		appContext = context;
	}
	
	/**
	 * Joins the body's lines with no separator, so line breaks are lost. A null stream and a read
	 * error both give an empty string, and the stream is closed in every case.
	 */
	private static String readStream(final InputStream stream) {
		if (stream == null) return "";
		
		try {
			InputStreamReader reader = new InputStreamReader(stream);
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line;
			String responce = "";
			
			try {
				while ((line = bufferedReader.readLine()) != null) {
					responce += line;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}
			
			
			return responce;
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String post(final String url, final JSONObject json) throws ServiceException {
		HttpPost post = null;
		try {
			// The JSON becomes a single form field: {"a":1} is sent as data=%7B%22a%22%3A1%7D.
			String data = "data=" + URLEncoder.encode(json.toString(), "UTF-8");
			post = new HttpPost(url);
			StringEntity se = new StringEntity(data);
			se.setContentType("application/json;charset=UTF-8");
			se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json;charset=UTF-8"));
			post.addHeader(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded;charset=UTF-8");
			post.setEntity(se);
			
			// A new client is created for each request; nothing is kept between calls.
			HttpClient client = new DefaultHttpClient();
			HttpResponse serverResponce = client.execute(post);
			StatusLine status = serverResponce.getStatusLine();
			status.toString();
			
			HttpEntity entity = serverResponce.getEntity();
			if (entity != null) {
				
				InputStream instream = entity.getContent();
				String responseJSON = readStream(instream);
				int statusCode = status.getStatusCode();
				String responseJSON_log = "responseJSON = " + responseJSON;
				String statusCode_log = "statusCode = " + statusCode;
				
				// Only 2xx codes pass: 204/100 is 2, while 302/100 is 3 and raises
				// ERROR_HTTP_CODE. The body has already been read by then.
				if (statusCode / 100 != 2) throw new ServiceException(appContext, ServiceException.ERROR_HTTP_CODE, "responce code: " + statusCode);
				instream.close();
				
				return responseJSON;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached when the reply has no entity or the request threw an I/O or protocol exception;
		// all of these become ERROR_NETWORK.
		throw new ServiceException(appContext, ServiceException.ERROR_NETWORK);
	}
	
	public static String postMultipart(final String url, final JSONObject json, final HashMap <String, byte []> pictures) throws ServiceException {
		HttpPost post = null;
		try {
			String data = json.toString();
			
			post = new HttpPost(url);
			
			// Here the JSON is sent as it is, not URL-encoded, as a UTF-8 application/json part
			// named data.
			FormBodyPart jsonPart = new FormBodyPart("data", new StringBody(data, "application/json", Charset.forName("UTF-8")));
			
			MultipartEntity builder = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addPart(jsonPart);
			
			if (!pictures.isEmpty()) {
				// Files are numbered file1, file2 and so on in the map's iteration order, which
				// HashMap does not fix.
				int counter = 1;
				
				Iterator <String> iterator = pictures.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					byte [] picture = pictures.get(key);
					
					// The file name is the key after its last slash, so photos/cat.jpg gives
					// cat.jpg. A key with no slash is used whole, since lastIndexOf returns -1 and
					// the substring starts at 0.
					String file_name = key.substring(key.lastIndexOf("/") + 1, key.length());
					
					// Every file part is labelled image/jpeg, whatever its bytes hold.
					FormBodyPart filePart = new FormBodyPart("file" + counter, new ByteArrayBody(picture, "image/jpeg", file_name));
					builder.addPart(filePart);
					counter ++;
				}
			}
			
			post.setEntity(builder);
			
			HttpClient client = new DefaultHttpClient();
			HttpResponse serverResponce = client.execute(post);
			StatusLine status = serverResponce.getStatusLine();
			status.toString();
			
			HttpEntity entity = serverResponce.getEntity();
			if (entity != null) {
				
				InputStream instream = entity.getContent();
				String responseJSON = readStream(instream);
				int statusCode = status.getStatusCode();
				String responseJSON_log = "responseJSON = " + responseJSON;
				String statusCode_log = "statusCode = " + statusCode;
				
				if (statusCode / 100 != 2) throw new ServiceException(appContext, ServiceException.ERROR_HTTP_CODE, "responce code: " + statusCode);
				instream.close();
				
				return responseJSON;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		throw new ServiceException(appContext, ServiceException.ERROR_NETWORK);
	}
}
