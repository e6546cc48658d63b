/*
 * Lists the user's subscribed packages and opens a detail screen for the one tapped.
 * onActivityCreated tints the list and attaches a PackagesAdapter. It then either starts a
 * SubscribedPackagesTask, which reports back through handler, or refills the adapter from the
 * packageInfo saved in the instance state. onSaveInstanceState writes packageInfo under the same
 * key, so a recreated fragment skips the reload whenever that value was set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.lordera.sip.R;
import com.lordera.sip.entity.UserSubscribedPackages;
import com.lordera.sip.entity.UserSubscribedPackagesInfo;
import com.lordera.sip.gui.fragments.activities.PackageDetail;

/**
 * Displays packages from subscribed packages
 */
public final class PackagesFragment extends SherlockListFragment {

	protected static final String TAG = "FPackages";

	private Activity activity;
	private Context context;

	/**
	 * This field is package-private, so other classes in this package can read or set it; its
	 * value is what gets saved across recreation.
	 */
	UserSubscribedPackagesInfo packageInfo = null;
	PackagesAdapter adapter = null;

	/*Views*/
	ListView listView;
	PackagesEmptyViews emptyViews;

	/* Callback handler for the packages task */
	private Handler handler = new PackagesHandler(this);

	/* Fragment lifecycle methods */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		context = activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_packages, container, false);
		emptyViews = new PackagesEmptyViews(view);
		
		/* Tile the background */
		ActivityUtils.tileBackground(view.findViewById(R.id.top));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = getListView();
		
		TypedArray attr = activity.getTheme().obtainStyledAttributes(
				new int[] { R.attr.ffTertiaryColor });
		int tColor = attr.getResourceId(0, R.color.default_transparent);
		
		Drawable drawableEdge = getResources().getDrawable(R.drawable.shape_edge);
		drawableEdge.setColorFilter(getResources().getColor(tColor), android.graphics.PorterDuff.Mode.MULTIPLY);
		listView.setBackgroundDrawable(drawableEdge);

		/* Create adapter if it does not exists */
		if (adapter == null) {
			adapter = new PackagesAdapter(activity);
		} else {
			// An adapter kept from an earlier view of this fragment instance is cleared rather
			// than replaced, so its old rows are not shown again.
			adapter.clear();
		}

		listView.setAdapter(adapter);
		listView.setScrollingCacheEnabled(false);
		listView.setDrawingCacheEnabled(true);
		listView.setSmoothScrollbarEnabled(false);

		// On first creation, the packages are loaded by a task. After a recreation, they are
		// restored from the saved state; a new load is started only if none were saved.
		packageInfo = savedInstanceState == null ? null
				: (UserSubscribedPackagesInfo) savedInstanceState.getParcelable("packageInfo");
		if (packageInfo == null) {
			new SubscribedPackagesTask(activity, emptyViews, handler)
					.execute();
		} else {
			// Restored data goes straight into the adapter without running the task.
			adapter.setPackagesInfo(packageInfo);
			adapter.notifyDataSetChanged();

			/* Update package display */
			if (adapter.getCount() > 0) {
				// The list is shown and the empty text hidden only when the restored info gives
				// rows; otherwise the empty text stays visible.
				listView.setVisibility(View.VISIBLE);
				emptyViews.emptyText.setVisibility(View.GONE);
			}
			// The wait layout is hidden in both cases, because no load is running on this path.
			emptyViews.waitLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// When getPackage returns null for the position, the tap does nothing.
		UserSubscribedPackages packages = adapter.getPackage(position);
		if (packages != null) {
			Intent intent = new Intent(context, PackageDetail.class);
			// The key "package" is the one PackageDetailFragment reads back from its arguments.
			intent.putExtra("package", packages);
			startActivity(intent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// When packageInfo is null here, the recreated fragment starts a fresh load in
		// onActivityCreated.
		outState.putParcelable("packageInfo", packageInfo);
		super.onSaveInstanceState(outState);
	}

}
