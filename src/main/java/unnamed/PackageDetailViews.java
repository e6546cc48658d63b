/*
 * Holds the headline, description, invoice, renewal and fee views and their layouts for a package
 * detail layout, looked up by id once in the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.sip.R;

public final class PackageDetailViews
{
	public View rootView = null;
	public TextView headline;
	public TextView description;
	public LinearLayout detailsLayout;
	public LinearLayout roundedBox;
	public TextView invoice;
	public TextView renewal;
	public TextView fee;
	public LinearLayout descriptionLayout;
	
	public PackageDetailViews(View rootView) {
		// rootView is set first because the lookup method reads it.
		this.rootView = rootView;
		this.findViewsInLayout();
	}

	private void findViewsInLayout()
	{	
		// Any id missing from the inflated layout leaves its field null.
		this.headline = (TextView) this.rootView.findViewById(R.id.tvPackages_headline);
		this.description = (TextView) this.rootView.findViewById(R.id.tvPackages_description);
		this.detailsLayout = (LinearLayout) this.rootView.findViewById(R.id.llPackages_details);
		this.roundedBox = (LinearLayout) this.rootView.findViewById(R.id.bottomRoundedBox);
		this.invoice = (TextView) this.rootView.findViewById(R.id.tvPackages_invoice);
		this.renewal = (TextView) this.rootView.findViewById(R.id.tvPackages_renewal);
		this.fee = (TextView) this.rootView.findViewById(R.id.tvPackages_fee);
		this.descriptionLayout = (LinearLayout) this.rootView.findViewById(R.id.llPackages_description);
	}
}
