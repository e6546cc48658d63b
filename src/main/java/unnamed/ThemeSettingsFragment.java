/*
 * A settings screen with a single row that shows the current theme and opens a chooser when
 * tapped. The stored index is read from prefs_theme_settings in default shared preferences,
 * falling back to the classic theme's ordinal. It is converted with ThemeType.fromOrdinal and
 * rendered as the general theme label followed by that theme's name. A tap passes the same index
 * into ThemeChooserDialog.build before the dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.lordera.sip.R;

public final class ThemeSettingsFragment extends SherlockFragment implements View.OnClickListener {

	private View rootView;
	private Activity activity;
	private TextView themeView;
	/**
	 * Assigned only in onCreateView, so the chooser gets the value read when the view was last
	 * created, not a later change.
	 */
	private int themeIndex;
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = getActivity();
		prefs = PreferenceManager.getDefaultSharedPreferences(
				activity.getApplicationContext());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_settings, container, false);

		//background
		ActivityUtils.tileBackground(
				rootView.findViewById(R.id.top));

		themeView = (TextView) rootView.findViewById(R.id.themeSettings);

		// Attach listener
		ViewUtil.setClickListeners(this, themeView);

		// Load current theme
		themeIndex = prefs.getInt("prefs_theme_settings", ThemeType.THEME_CLASSIC.ordinal());
		ThemeType theme = ThemeType.fromOrdinal(themeIndex);
		// Each of the six listed themes shows the general label, a space and its own name; for
		// example, THEME_LIME shows the theme label plus the lime string. The default branch
		// repeats the classic text for any constant not listed.
		switch (theme) {

		case THEME_CLASSIC:
			themeView.setText(getString(R.string.settings_general_theme)+" "+getString(R.string.settings_theme_classic));
			break;
		case THEME_ELECTRIC:
			themeView.setText(getString(R.string.settings_general_theme)+" "+getString(R.string.settings_theme_electric));
			break;
		case THEME_LIME:
			themeView.setText(getString(R.string.settings_general_theme)+" "+getString(R.string.settings_theme_lime));
			break;
		case THEME_CLASSIC_DARK:
			themeView.setText(getString(R.string.settings_general_theme)+" "+getString(R.string.settings_theme_classic_dark));
			break;
		case THEME_ELECTRIC_DARK:
			themeView.setText(getString(R.string.settings_general_theme)+" "+getString(R.string.settings_theme_electric_dark));
			break;
		case THEME_LIME_DARK:
			themeView.setText(getString(R.string.settings_general_theme)+" "+getString(R.string.settings_theme_lime_dark));
			break;
		default:
			themeView.setText(getString(R.string.settings_general_theme)+" "+getString(R.string.settings_theme_classic));
			break;
		}

		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.themeSettings:

			// Show the dialog
			new ThemeChooserDialog(activity).build(themeIndex).show();
			break;

		}
	}

	
}
