/*
 * Shows one subscribed package in a detail screen: its name, its description, one row per package
 * item with used and subscribed counts and a usage bar, the validity period, the renewal date and
 * the fee. onCreate reads the package from the fragment arguments, onCreateView inflates and tints
 * the layout and wraps it in PackageDetailViews, and onActivityCreated fills those views. The
 * order matters, because filling needs both packages and detailViews from the two earlier steps.
 * When hasCompleteData rejects the package, nothing is filled and the layout keeps its defaults.
 * showPackageDetails and addItemViews hold the same filling steps, split into two methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.lordera.sip.R;
import com.lordera.sip.entity.UserSubscribedPackages;
import com.lordera.sip.entity.UserSubscribedPackagesItems;

import java.util.ArrayList;
import java.util.Calendar;

public final class PackageDetailFragment extends SherlockFragment {

	/**
	 * Both are set in onCreate; context is the application context and is used only for the
	 * fallback row inflation.
	 */
	private Activity activity;
	private Context context;
	/**
	 * Wraps the views looked up in the inflated layout; it is null until onCreateView runs, so
	 * nothing may fill views before then.
	 */
	private PackageDetailViews detailViews;

	/**
	 * The package to show; it stays null when the fragment has no arguments, which makes
	 * hasCompleteData fail and leaves the screen unfilled.
	 */
	private UserSubscribedPackages packages = null;

	/* Fragment lifecycle methods */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		context = activity.getApplicationContext();

		Bundle args = getArguments();
		if (args != null) {
			// The key "package" is the same one PackagesFragment uses for its Intent extra.
			packages = (UserSubscribedPackages) args.getParcelable("package");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_packages_detail,
				container, false);
		detailViews = new PackageDetailViews(view);

		// Resolves the theme's ffTertiaryColor to a color resource id, falling back to
		// default_transparent when the theme does not set it.
		TypedArray attr = activity.getTheme().obtainStyledAttributes(
				new int[] { R.attr.ffTertiaryColor });
		int tColor = attr.getResourceId(0, R.color.default_transparent);

		Drawable drawableEdge = getResources().getDrawable(
				R.drawable.shape_edge);
		Drawable drawableData = getResources().getDrawable(
				R.drawable.background_freesmsgermany_data);
		// MULTIPLY scales each pixel by the theme color, so white areas take on that color and
		// dark areas stay dark.
		drawableEdge.setColorFilter(
				getResources().getColor(tColor),
				android.graphics.PorterDuff.Mode.MULTIPLY);
		drawableData.setColorFilter(
				getResources().getColor(tColor),
				android.graphics.PorterDuff.Mode.MULTIPLY);
		// The same drawableEdge object backs both layouts, so they share its tint and state.
		detailViews.descriptionLayout.setBackgroundDrawable(drawableEdge);
		detailViews.detailsLayout.setBackgroundDrawable(drawableEdge);
		detailViews.roundedBox.setBackgroundDrawable(drawableData);

		/* Tile the background */
		ActivityUtils.tileBackground(view.findViewById(R.id.top));

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Returning here leaves the headline, description, item rows, dates and fee as the layout
		// defines them.
		if (!hasCompleteData(packages)) {
			return;
		}

		detailViews.headline.setText(packages.name);
		detailViews.description.setText(packages.description);

		ArrayList<UserSubscribedPackagesItems> items = packages.items;

		// Builds one row per item and appends it to detailsLayout in list order.
		for (int i = 0; i < items.size(); i++) {
			UserSubscribedPackagesItems item = items.get(i);
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View convertView = inflater.inflate(
					R.layout.adapter_packages_detail, null);
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.adapter_packages_detail, null);
			}

			TextView tvLeft = (TextView) convertView
					.findViewById(R.id.tvPackagesDetail_left);
			TextView tvRight = (TextView) convertView
					.findViewById(R.id.tvPackagesDetail_right);
			TextView tvDivider = (TextView) convertView
					.findViewById(R.id.tvPackagesDetailDivider);

			ImageView ivEmpty = (ImageView) convertView
					.findViewById(R.id.ivPackagesDetail_empty);
			ImageView ivFull = (ImageView) convertView
					.findViewById(R.id.ivPackagesDetail_full);

			// Only the first row hides its divider, so separators appear between rows and never
			// above the first.
			if (i == 0) {
				tvDivider.setVisibility(View.GONE);
			}

			// These start as the bare numbers, and a unit label is appended below.
			String usedItemsString = item.used + "";
			String subscribedItemString = item.subscribed + "";

			// The type is matched against min, sms and credit ignoring case, and calls is tested
			// on its own afterwards; each array resource supplies the four labels indexed below.
			String[] labels = new String[4];
			/* Check item description */
			if (ValueChecks.equalsIgnoreCase(item.type, "min")) {
				labels = getResources().getStringArray(R.array.package_min);
			} else if (ValueChecks.equalsIgnoreCase(item.type, "sms")) {
				labels = getResources().getStringArray(R.array.package_sms);
			} else if (ValueChecks.equalsIgnoreCase(item.type, "credit")) {
				labels = getResources().getStringArray(R.array.package_credit);
			}
			if (ValueChecks.equalsIgnoreCase(item.type, "calls")) {
				labels = getResources().getStringArray(R.array.package_calls);
			}

			// The value 1 in item.used selects labels[1] instead of labels[0]. The value 1 in
			// item.subscribed selects labels[3] instead of labels[2].
			if (ValueChecks.areEqual(item.used, 1)
					&& ValueChecks.areEqual(item.subscribed, 1)) {
				usedItemsString = usedItemsString + " " + labels[1];
				subscribedItemString = subscribedItemString + " " + labels[3];
			} else if (ValueChecks.areEqual(item.used, 1)) {
				usedItemsString = usedItemsString + " " + labels[1];
				subscribedItemString = subscribedItemString + " " + labels[2];
			} else if (ValueChecks.areEqual(item.subscribed, 1)) {
				usedItemsString = usedItemsString + " " + labels[0];
				subscribedItemString = subscribedItemString + " " + labels[3];
			} else {
				usedItemsString = usedItemsString + " " + labels[0];
				subscribedItemString = subscribedItemString + " " + labels[2];
			}

			/* Set sizes for full and empty view */
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// 48dp is subtracted from the screen width to size the bar. On a 1080px-wide screen at
			// density 3, 48dp is 144px, which leaves 936px.
			float dp = 48F;
			double px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp, metrics);
			int displayDimension = (int) (metrics.widthPixels - px);

			ivEmpty.getLayoutParams().width = displayDimension;
			// The filled bar's width is item.used / item.total of the full width. For example, 5 / 20
			// gives 0.25 * 936 = 234px. When item.total is 0, the bar is hidden instead, which avoids
			// a division by zero.
			if (!ValueChecks.areEqual(item.total, 0)) {
				double factor = item.used / (double) item.total;
				ivFull.getLayoutParams().width = (int) (displayDimension * factor);
			} else {
				ivFull.setVisibility(View.GONE);
			}

			tvLeft.setText(usedItemsString);
			tvRight.setText(subscribedItemString);

			// The row becomes part of the screen only once it is added here.
			detailViews.detailsLayout.addView(convertView);
		}

		/* Calculate dates */
		Calendar cal = Calendar.getInstance();
		// validStart is in seconds, so it is multiplied by 1000 to get milliseconds; the 1000L
		// literal makes this multiplication use long arithmetic.
		cal.setTimeInMillis(packages.validStart * 1000L);
		// Calendar months count from 0, hence the +1.
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DATE);

		// Dates are written as day/month/year without zero padding, in the device's default time
		// zone.
		String begin = String.valueOf(day) + "/" + String.valueOf(month) + "/"
				+ String.valueOf(year);

		cal.setTimeInMillis(packages.validEnd * 1000L);
		month = cal.get(Calendar.MONTH) + 1;
		year = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DATE);

		String end = String.valueOf(day) + "/" + String.valueOf(month) + "/"
				+ String.valueOf(year);
		// invoice shows the whole period as "begin - end", while renewal shows only the end date.
		String total = begin + " - " + end;

		detailViews.invoice.setText(total);
		detailViews.renewal.setText(end);

		// A fee of 0 shows the localised "free" text. Any other fee is shown as the amount
		// followed by packages.currency.
		String fee = packages.price == 0 ? getResources().getString(
				R.string.settings_packages_free) : packages.price + " "
				+ packages.currency;
		detailViews.fee.setText(fee);
	}

	/* Utility methods */

	private void showPackageDetails() {
		// Fills the same views as onActivityCreated, but hands the item rows to addItemViews.
		if (!hasCompleteData(packages)) {
			return;
		}

		detailViews.headline.setText(packages.name);
		detailViews.description.setText(packages.description);

		addItemViews(packages.items);

		/* Calculate dates */
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(packages.validStart * 1000L);
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DATE);

		String begin = String.valueOf(day) + "/" + String.valueOf(month) + "/"
				+ String.valueOf(year);

		cal.setTimeInMillis(packages.validEnd * 1000L);
		month = cal.get(Calendar.MONTH) + 1;
		year = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DATE);

		String end = String.valueOf(day) + "/" + String.valueOf(month) + "/"
				+ String.valueOf(year);
		String total = begin + " - " + end;

		detailViews.invoice.setText(total);
		detailViews.renewal.setText(end);

		String fee = packages.price == 0 ? getResources().getString(
				R.string.settings_packages_free) : packages.price + " "
				+ packages.currency;
		detailViews.fee.setText(fee);
	}

	/**
	 * Returns true only when packages is non-null and none of the ValueChecks tests below flags a
	 * field. A false result from any single check is enough to stop the screen from being filled.
	 */
	private static boolean hasCompleteData(UserSubscribedPackages packages) {
		if (packages == null) {
			return false;
		}
		if (ValueChecks.isEmpty(packages.items)) {
			return false;
		}
		if (ValueChecks.isAbsent(packages.price)) {
			return false;
		}
		if (ValueChecks.isBlank(packages.currency)) {
			return false;
		}
		if (ValueChecks.isAbsent(packages.validEnd)) {
			return false;
		}
		if (ValueChecks.isAbsent(packages.validStart)) {
			return false;
		}
		if (ValueChecks.isBlank(packages.description)) {
			return false;
		}
		if (ValueChecks.isBlank(packages.name)) {
			return false;
		}
		return true;
	}

	/* Adds one row per package item to the details layout */
	private void addItemViews(ArrayList<UserSubscribedPackagesItems> items) {
		// Builds the rows the same way as the loop in onActivityCreated: labels are chosen by
		// type, the bar width comes from used over total, and the first row's divider is hidden.
		for (int i = 0; i < items.size(); i++) {
			UserSubscribedPackagesItems item = items.get(i);
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View convertView = inflater.inflate(
					R.layout.adapter_packages_detail, null);
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.adapter_packages_detail, null);
			}

			TextView tvLeft = (TextView) convertView
					.findViewById(R.id.tvPackagesDetail_left);
			TextView tvRight = (TextView) convertView
					.findViewById(R.id.tvPackagesDetail_right);
			TextView tvDivider = (TextView) convertView
					.findViewById(R.id.tvPackagesDetailDivider);

			ImageView ivEmpty = (ImageView) convertView
					.findViewById(R.id.ivPackagesDetail_empty);
			ImageView ivFull = (ImageView) convertView
					.findViewById(R.id.ivPackagesDetail_full);

			// Hiding the divider only for index 0 keeps one separator between each pair of rows.
			if (i == 0) {
				tvDivider.setVisibility(View.GONE);
			}

			String usedItemsString = item.used + "";
			String subscribedItemString = item.subscribed + "";

			String[] labels = new String[4];
			/* Check item description */
			if (ValueChecks.equalsIgnoreCase(item.type, "min")) {
				labels = getResources().getStringArray(R.array.package_min);
			} else if (ValueChecks.equalsIgnoreCase(item.type, "sms")) {
				labels = getResources().getStringArray(R.array.package_sms);
			} else if (ValueChecks.equalsIgnoreCase(item.type, "credit")) {
				labels = getResources().getStringArray(R.array.package_credit);
			}
			if (ValueChecks.equalsIgnoreCase(item.type, "calls")) {
				labels = getResources().getStringArray(R.array.package_calls);
			}

			// For example, used 1 and subscribed 5 picks labels[1] for the left text and labels[2]
			// for the right text.
			if (ValueChecks.areEqual(item.used, 1)
					&& ValueChecks.areEqual(item.subscribed, 1)) {
				usedItemsString = usedItemsString + " " + labels[1];
				subscribedItemString = subscribedItemString + " " + labels[3];
			} else if (ValueChecks.areEqual(item.used, 1)) {
				usedItemsString = usedItemsString + " " + labels[1];
				subscribedItemString = subscribedItemString + " " + labels[2];
			} else if (ValueChecks.areEqual(item.subscribed, 1)) {
				usedItemsString = usedItemsString + " " + labels[0];
				subscribedItemString = subscribedItemString + " " + labels[3];
			} else {
				usedItemsString = usedItemsString + " " + labels[0];
				subscribedItemString = subscribedItemString + " " + labels[2];
			}

			/* Set sizes for full and empty view */
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float dp = 48F;
			double px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp, metrics);
			// The bar's full width, and the base that the filled part is scaled from.
			int displayDimension = (int) (metrics.widthPixels - px);

			ivEmpty.getLayoutParams().width = displayDimension;
			// A total of 0 hides the filled bar instead of dividing by it; used 5 of total 20
			// fills a quarter of displayDimension.
			if (!ValueChecks.areEqual(item.total, 0)) {
				double factor = item.used / (double) item.total;
				ivFull.getLayoutParams().width = (int) (displayDimension * factor);
			} else {
				ivFull.setVisibility(View.GONE);
			}

			tvLeft.setText(usedItemsString);
			tvRight.setText(subscribedItemString);

			detailViews.detailsLayout.addView(convertView);
		}
	}
}
