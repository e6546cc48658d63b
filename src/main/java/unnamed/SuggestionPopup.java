/*
 * Builds a focusable drop-down PopupWindow once in the constructor, with a vertical LinearLayout
 * inside a ScrollView, as wide as its parent allows. setItems rebuilds that layout's rows from a
 * list of SuggestionItem. show anchors the window under the view, and dismiss hides it. Call
 * setItems before show, or the window opens empty. Calling it while the window is shown replaces
 * the rows in place, because the window keeps the same layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordera.sip.R;

import java.util.ArrayList;

/**
 * A list of suggestions dropped down below its anchor. Each row is a LinearLayout without an id
 * holding tvName and tvNumber; a click on it goes to its item's listener.
 */
public final class SuggestionPopup {
	private final View anchor;
	private final LinearLayout rows;
	private final PopupWindow window;

	public SuggestionPopup(View anchor) {
		this.anchor = anchor;
		rows = new LinearLayout(anchor.getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(anchor.getContext());
		scroll.addView(rows);
		// The final true makes the window focusable, so it takes key input while shown. Together
		// with setOutsideTouchable, a touch outside closes it.
		window = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set because PopupWindow uses it to handle outside touches and
		// the back key on older Android versions.
		window.setBackgroundDrawable(anchor.getContext().getResources()
				.getDrawable(android.R.drawable.dialog_holo_light_frame));
		window.setOutsideTouchable(true);
	}

	public final void setItems(ArrayList<SuggestionItem> items) {
		// Old rows are removed, so each call replaces the list instead of adding to it.
		rows.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
		for (SuggestionItem item : items) {
			// Passing rows as parent gives the row its layout params. false leaves attaching to
			// the explicit addView below.
			View row = inflater.inflate(R.layout.adapter_autocomplete, rows, false);
			TextView name = (TextView) row.findViewById(R.id.tvName);
			name.setText(item.key);
			// The icon is drawn left of the name. A null icon shows none.
			name.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
			((TextView) row.findViewById(R.id.tvNumber)).setText(item.value);
			row.setOnClickListener(item.clickListener);
			rows.addView(row);
		}
	}

	public final void show() {
		// PopupWindow places it below the anchor, or above when there is no room below.
		window.showAsDropDown(anchor);
	}

	public final void dismiss() {
		window.dismiss();
	}
}
