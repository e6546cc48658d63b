/*
 * Click listener bound to one page index; a click moves the owning strip's pager to that page.
 */
package com.lordera.sip.gui.widget.viewpager;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final FixedTabsView tabs;
	private final int position;

	TabClickListener(FixedTabsView tabs, int position) {
		this.tabs = tabs;
		this.position = position;
	}

	public final void onClick(View view) {
		tabs.pager.setCurrentItem(this.position);
	}
}
