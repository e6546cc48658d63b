/*
 * A plain holder filled through setters and read field by field by SuggestionPopup.setItems. Any
 * field not set stays null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One row of a {@link SuggestionPopup}: a number (value) with its name (key), an icon and the
 * listener of a click on the row.
 */
public final class SuggestionItem {
	String value;
	String key;
	Drawable icon;
	/**
	 * This listener is handed unchanged to the row's setOnClickListener.
	 */
	View.OnClickListener clickListener;

	public final void setValue(String value) {
		this.value = value;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
