/*
 * Fills each theme row with its display name from the given array and checks its radio button only
 * when the row's position equals the owner's selectedTheme.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordera.sip.R;

import java.util.List;

/**
 * Adapter listing the themes of the ThemeChooserDialog.
 */
final class ThemeAdapter extends ArrayAdapter<String> {
	
	private final String[] themeNames;
	final ThemeChooserDialog owner;
	
	ThemeAdapter(ThemeChooserDialog themeChooserDialog, Context context, List<String> themes, String[] names) {
		super(context, R.layout.adapter_choose_theme, R.id.tvTheme, themes);
		this.owner = themeChooserDialog;
		this.themeNames = names;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		View view = super.getView(pos, convertView, parent);
		
		TextView tvThemeName = (TextView) view.findViewById(R.id.tvTheme);
		RadioButton rbSelected = (RadioButton) view.findViewById(R.id.rbTheme);
		
		// Rows beyond the names array keep the base adapter's text, which is the item string
		// itself.
		if (pos < themeNames.length) {
			tvThemeName.setText(themeNames[pos]);
		}
		if (pos == owner.selectedTheme) {
			rbSelected.setChecked(true);
		} else {
			// Recycled rows may arrive already checked, so the else branch clears them.
			rbSelected.setChecked(false);
		}
		return view;
	}
	
}
