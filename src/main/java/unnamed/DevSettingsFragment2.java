/*
 * Shows read-only device and build facts: the app's version name, the platform release with its
 * SDK level, and a display density bucket. onCreate caches the host activity, and getDensityName
 * and getAppVersion both use it, so onCreateView depends on onCreate having run first.
 * onCreateView inflates the layout, finds the three result text views and fills each one from its
 * helper. refreshViews repeats that fill on the cached views.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.lordera.sip.R;

public final class DevSettingsFragment2 extends SherlockFragment {
	protected static final String TAG = "FDevSettings";

	private Activity activity;
	private View rootView;

	private TextView
	appVersionView,
	apiLevelView,
	densityView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_system_properties, container, false);

		//background
		ActivityUtils.tileBackground(
				rootView.findViewById(R.id.top));

		appVersionView = (TextView) rootView.findViewById(R.id.tvSystemPropAppVersionResult);
		apiLevelView = (TextView) rootView.findViewById(R.id.tvSystemPropApiLevelResult);
		densityView = (TextView) rootView.findViewById(R.id.tvSystemPropDisplayDensityResult);

		//appVersion
		appVersionView.setText(getAppVersion());

		//apiLevel
		apiLevelView.setText(getApiLevelText());

		//density view
		densityView.setText(getDensityName());

		return rootView;
	}

	private void refreshViews() {
		//appVersion
		appVersionView.setText(getAppVersion());

		//apiLevel
		apiLevelView.setText(getApiLevelText());

		//density view
		densityView.setText(getDensityName());	
	}

	/**
	 * Turns the display's scale factor back into dots per inch (density times 160, truncated) and
	 * names the matching bucket. For example, 1.5 gives 240, which is DENSITY_HIGH, so the result
	 * is "hdpi". Any value outside the four buckets falls through to the raw factor as text: 3.0
	 * gives 480 and returns "3.0", and 1.33 gives 212 and returns "1.33".
	 */
	private String getDensityName() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		switch ((int) (metrics.density * 160)) {
		case DisplayMetrics.DENSITY_LOW:
			return "ldpi";
		case DisplayMetrics.DENSITY_MEDIUM:
			return "mdpi";
		case DisplayMetrics.DENSITY_HIGH:
			return "hdpi";
		case DisplayMetrics.DENSITY_XHIGH:
			return "xhdpi";
		default:
			return String.valueOf(metrics.density);
		}
	}

	/**
	 * Joins the release string and the SDK integer; release "4.0.3" with SDK 15 gives "4.0.3 v15".
	 */
	private static String getApiLevelText() {
		return new StringBuilder().append(Build.VERSION.RELEASE).append(" v").append(Build.VERSION.SDK_INT).toString();
	}

	/**
	 * Looks up this package's own PackageInfo. A lookup failure returns the literal "ERROR", and
	 * so does a version name that ValueChecks.hasText rejects, so callers always get a string to
	 * set on a TextView.
	 */
	private String getAppVersion() {
		PackageInfo pInfo;
		try {
			pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "ERROR";
		}
		if (ValueChecks.hasText(pInfo.versionName)) {
			return pInfo.versionName;
		} else {
			return "ERROR";
		}
	}
}
