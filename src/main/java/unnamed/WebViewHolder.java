/*
 * Keeps the top container, the progress container and the WebView of a web page layout. It binds
 * them in the constructor, so they are ready once it returns.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lordera.sip.R;

public final class WebViewHolder {

	public View view;
	public LinearLayout topLayout;
	public LinearLayout progressLayout;
	public WebView webView;
	
	public WebViewHolder(View layout){
		
		this.view = layout;
		bindViews();
	}
	
	private void bindViews(){
		
		topLayout = (LinearLayout)view.findViewById(R.id.top);
		progressLayout = (LinearLayout)view.findViewById(R.id.progress);
		webView = (WebView)view.findViewById(R.id.web);
	}
	
}
