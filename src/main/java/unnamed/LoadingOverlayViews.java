/*
 * Holds the top frame and the waiting layout of an overlay, found by id in the given root view
 * once at construction.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lordera.sip.R;

public final class LoadingOverlayViews
{
	public View rootView = null;
	public FrameLayout topLayout;
	public RelativeLayout waitLayout;
	
	public LoadingOverlayViews(View rootView) {
		this.rootView = rootView;
		this.findViewsInLayout();
	}

	private void findViewsInLayout()
	{
		this.topLayout = (FrameLayout) this.rootView.findViewById(R.id.top);
		this.waitLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlWaitLoadingMessages);
	}
}
