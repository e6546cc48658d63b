/*
 * TabFactory for the main pager: each tab is a ViewPagerTabButton labelled from TAB_NAMES by page
 * index.
 */
package com.lordera.sip.gui;

import android.view.View;

import com.lordera.sip.R;
import com.lordera.sip.gui.widget.viewpager.TabFactory;
import com.lordera.sip.gui.widget.viewpager.ViewPagerTabButton;

/**
 * Makes the main screen's tab buttons, one per page.
 */
final class TabChangeListener implements TabFactory {
	private static final int[] TAB_NAMES = { R.string.tab_dialpad, R.string.tab_contacts,
			R.string.tab_messages };
	final MainPager pager;

	TabChangeListener(MainPager pager) {
		this.pager = pager;
	}

	@Override
	public final View createTab(int position) {
		ViewPagerTabButton tab = new ViewPagerTabButton(pager);
		// A position of 3 or more throws ArrayIndexOutOfBoundsException; the array has one entry
		// per page of MainPagerAdapter.
		tab.setText(TAB_NAMES[position]);
		return tab;
	}
}
