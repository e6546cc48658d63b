/*
 * Swaps the login WebView for a progress layout while a page loads and back again once it
 * finishes, and cancels any load that reports an SSL error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Extension of WebViewClient to handle different event callbacks.
 */
final class LoginWebViewClient extends WebViewClient {
	final WebViewFragment fragment;

	LoginWebViewClient(final WebViewFragment activity) {
		fragment = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Reaches into the owning fragment's views, so a load must not start before its
		// WebViewHolder is set.
		fragment.views.webView.setVisibility(View.GONE);
		fragment.views.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
        // Show the webview.
		fragment.views.webView.setVisibility(View.VISIBLE);
        fragment.views.progressLayout.setVisibility(View.GONE);
		// Focus and a fresh WebViewTouchListener are set after each finished page, so later
		// touches re-focus the WebView.
		view.requestFocus(View.FOCUS_DOWN);
		view.setOnTouchListener(new WebViewTouchListener(this));
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling leaves the page unloaded; no path here proceeds past an SSL error.
		handler.cancel();
	}
}
