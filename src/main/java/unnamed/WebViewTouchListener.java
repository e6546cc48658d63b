/*
 * Gives the touched view focus on each press or release if it does not already have it, and
 * returns false so the view still handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener {

	final LoginWebViewClient client; 
	
	WebViewTouchListener(LoginWebViewClient clazz) {
		client = clazz;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    case MotionEvent.ACTION_UP:
	        if (!v.hasFocus()) {
	            v.requestFocus();
	        }
	        break;
	    }
	    return false;
	}
}
