/*
 * Holds the waiting layout and the empty-list text of a packages screen, both found by id in the
 * given root at construction.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordera.sip.R;

public final class PackagesEmptyViews {
	
	public View rootView = null;
	public RelativeLayout waitLayout;
	public TextView emptyText;

	public PackagesEmptyViews(View rootView) {
		this.rootView = rootView;
		this.findViewsInLayout();
	}
	
	private void findViewsInLayout()
	{	
		this.waitLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlPackagesWait);
		this.emptyText = (TextView) this.rootView.findViewById(R.id.tvPackagesEmpty);

	}

}
