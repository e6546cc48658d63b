/*
 * Logs the user in inside a WebView by POSTing the stored account credentials as a form-encoded
 * body to the url given in the fragment arguments. onCreateView inflates the layout into a
 * WebViewHolder and installs LoginWebViewClient, which toggles the WebView and a progress layout
 * around each load. The body is built from SipPreferences values escaped by encodeParam, plus a
 * two-letter language from getLanguageCode. When the fragment is recreated, saved WebView state is
 * restored over the fresh load, and destroying the fragment starts a CreditInfoTask.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordera.sip.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Fragment that performs and displays the login process in a webview.
 */
public final class WebViewFragment extends com.actionbarsherlock.app.SherlockFragment {
	public static final String DEVICE_OS_PARAM = "appvar_deviceos";
	public static final String OS_ANDROID = "android";
    public static final String LANG_PARAM = "lang";

	private static final String SUBMIT_LABEL = "Send";
	private static final String LOG_TAG = "SettingsWebView";
	/**
	 * Shared with LoginWebViewClient, which reads its webView and progressLayout; it is set in
	 * onCreateView before the first load starts.
	 */
	WebViewHolder views;
	/**
	 * Username for login.
	 */
	private String username;
	/**
	 * Password for login.
	 */
	private String password;
	/**
	 * The url to open in webview
	 */
	private String url;
	/**
	 * Context
	 */
	private Context appContext;
	private Bundle savedState;
	/**
	 * The webviewclient used.
	 */
	WebViewClient webViewClient = new LoginWebViewClient(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getActivity().getApplicationContext();
		// The fragment must be created with arguments that hold a "url" string.
		url = getArguments().getString("url");
		savedState = savedInstanceState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_web, container, false);

		views = new WebViewHolder(rootView);

		username = SipPreferences.getValidatedCli();
		password = SipPreferences.getAccountPass();
		views.webView.setWebViewClient(webViewClient);
		views.webView.getSettings().setJavaScriptEnabled(true);
		if (url.contains("http://support.voip.example/")) {
			views.webView.getSettings().setSupportZoom(true);
			views.webView.getSettings().setBuiltInZoomControls(true);
		}
		// Example body for user "a b" on an English locale:
		// login_submit=TRUE&username=a+b&userpass=...&login_submit=Send&appvar_deviceos=android&lang=en.
		StringBuilder builder = new StringBuilder();
		builder.append("login_submit=TRUE&");
		builder.append("username=").append(encodeParam(username)).append("&");
		builder.append("userpass=").append(encodeParam(password)).append("&");
		builder.append("login_submit=").append(SUBMIT_LABEL).append("&");
		builder.append("appvar_deviceos=").append(OS_ANDROID).append("&");

		/*
		* Set the lang param.
		*/
        String lang = getLanguageCode();
		builder.append(LANG_PARAM).append("=").append(lang);
		String data = builder.toString();
		// postUrl sends the bytes as a POST body; after URL encoding every part is plain ASCII, so
		// the default charset used by getBytes does not alter them.
		views.webView.postUrl(url, data.getBytes());

		
		// On recreation, the saved history and page replace the load just started.
		if(savedState != null)
			((WebView)rootView.findViewById(R.id.web)).restoreState(savedInstanceState);
		
		return rootView;
	}

	@Override
	public void onSaveInstanceState (Bundle outState) {
		// Stores the WebView's own state in the bundle that onCreate and onCreateView later
		// receive.
		views.webView.saveState(outState);
	}

	/**
	 * Performs the request to login on the website.
	 */
	private void reloadPage() {
		username = SipPreferences.getValidatedCli();
		password = SipPreferences.getAccountPass();
		views.webView.setWebViewClient(webViewClient);
		views.webView.getSettings().setJavaScriptEnabled(true);
		if (url.contains("http://support.voip.example/")) {
			views.webView.getSettings().setSupportZoom(true);
			views.webView.getSettings().setBuiltInZoomControls(true);
		}
		StringBuilder builder = new StringBuilder();
		builder.append("login_submit=TRUE&");
		builder.append("username=").append(encodeParam(username)).append("&");
		builder.append("userpass=").append(encodeParam(password)).append("&");
		builder.append("login_submit=").append(SUBMIT_LABEL).append("&");
		builder.append("appvar_deviceos=").append(OS_ANDROID).append("&");

		/*
		* Set the lang param.
		*/
        String lang = getLanguageCode();

		builder.append(LANG_PARAM).append("=").append(lang);
		String data = builder.toString();
		views.webView.postUrl(url, data.getBytes());
	}

	/**
	 * Encodes a value for use in the form-encoded request body.
	 */
	private static String encodeParam(String value) {
		// String.valueOf turns a null credential into the text "null" instead of throwing.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so in practice this fallback is not reached.
			return text;
		}
	}

	private static String getLanguageCode() {
        // getISO3Language gives a three-letter code such as "deu" for German; the code is
        // upper-cased and mapped to one of five two-letter codes, so "DEU" becomes "de".
        String lang = Locale.getDefault().getISO3Language().trim().toUpperCase();
		if (ValueChecks.hasText(lang)) {
			if (lang.equals("DEU"))
				lang = "de";
			if (lang.equals("ENG"))
				lang = "en";
            if (lang.equals("ITA"))
                lang = "it";
            // Both three-letter forms map to Spanish.
            if (lang.equals("ESP") || lang.equals("SPA"))
                lang = "es";
            if (lang.equals("FRA"))
                lang = "fr";
            // Any language outside the five falls back to English.
            if(!lang.equals("de")&&!lang.equals("en")&&!lang.equals("it")&&!lang.equals("es")&&!lang.equals("fr"))
                lang = "en";
		} else
			// The language value returned is invalid or is empty.
			lang = "en";
        return lang;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Uses the application context, which outlives this fragment, for the task started on
		// destroy.
		new CreditInfoTask(appContext).execute();
	}
}
