/*
 * Lets the user pick one of six themes from a radio list, saves the choice as an int preference
 * and restarts the settings screen. build() takes the current theme index and creates six
 * placeholder items and the adapter, which reads selectedTheme from this dialog; build() must run
 * before show(). A click stores the position, refreshes the list, writes prefs_theme_settings,
 * cancels the dialog, then starts SettingsActivity and finishes the current activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lordera.sip.R;
import com.lordera.sip.gui.fragments.activities.SettingsActivity;

import java.util.ArrayList;

/**
 * Class ThemeChooserDialog displays a Dialog for Choosing Theme Settings.
 */
public final class ThemeChooserDialog extends AlertDialog implements AdapterView.OnItemClickListener {
	
	/** Fields */
	int selectedTheme = 0;
	private ListAdapter adapter;
	private Activity activity;
	private Context context;
	private SharedPreferences prefs;
	
	public ThemeChooserDialog(Activity activity) {
		super(activity, R.style.NewDialog);
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
	}

	public final AlertDialog build(int selectedTheme) {
		ArrayList<String> themes = new ArrayList<String>();
		// Six items make six rows; the names come from theme_options, so names beyond the sixth
		// never show.
		for(int i = 0; i < 6; i++) {
			themes.add(Integer.toString(i));
		}
		String[] options = activity.getResources().getStringArray(R.array.theme_options);
		// Set before the adapter is created and read on every getView, so the first check mark
		// follows it.
		this.selectedTheme = selectedTheme;
		this.adapter = new ThemeAdapter(this, activity, themes, options);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_attachment, null);
		setView(layout);
		setTitle(context.getString(R.string.choose_theme));
		setIcon(R.drawable.icon);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		final ListView listView = (ListView) layout.findViewById(R.id.alertList);
		listView.setSelector(R.drawable.background_adapter_user_active_orange);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return this;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		selectedTheme = pos;
		((BaseAdapter)adapter).notifyDataSetChanged();
        // commit() writes synchronously, so the new index is stored before SettingsActivity
        // starts.
        prefs.edit().putInt("prefs_theme_settings", pos).commit();
		cancel();
		// Starting a new SettingsActivity and finishing this activity builds the screen again
		// after the preference change.
		activity.startActivity(new Intent(activity, SettingsActivity.class));
		activity.finish();
	}

}
