/*
 * Builds a horizontal tab strip for a ViewPager once both the pager and a TabFactory are set, in
 * either order. It creates one equally weighted tab per adapter page, with thin dividers between
 * them. Clicking a tab moves the pager to that page through a TabClickListener. Page selection
 * records the page and highlights its tab, and when scrolling settles the page is sent to the
 * optional Handler as a PAGE_CHANGED message.
 */
package com.lordera.sip.gui.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lordera.sip.StyleableIds;

import java.util.ArrayList;

import unnamed.UiEvent;

public class FixedTabsView extends LinearLayout implements
		OnPageChangeListener {

	private static final String TAG = "FixedTabsView";

	private TabFactory tabFactory;
	ViewPager pager;
	private Handler handler;
	private ArrayList<View> tabViews = new ArrayList<View>();
	/**
	 * Default packed ARGB divider colour, kept when the styled attributes give no colour.
	 */
	private int dividerColor = -10263709;
	/**
	 * Margin defaults are pixel values, matching the pixel sizes the attribute lookups return.
	 */
	private int dividerMarginTop = 12;
	private int dividerMarginBottom = 21;
	private static final int NO_POSITION = -1;
	private int currentPage;
	private Context context;
	private Drawable dividerDrawable;

	public FixedTabsView(Context context) {
		this(context, null);
	}

	public FixedTabsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FixedTabsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		this.context = context;
		// The numeric arguments below are indices into StyleableIds.attrIdsF, not resource ids. A
		// divider drawable, if given, is used instead of the colour.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.attrIdsF, defStyle, 0);
		this.dividerColor = a.getColor(7, this.dividerColor);
		this.dividerMarginTop = a.getDimensionPixelSize(8, dividerMarginTop);
		this.dividerMarginBottom = a.getDimensionPixelSize(9,
				this.dividerMarginBottom);
		this.dividerDrawable = a.getDrawable(10);
		a.recycle();
		// Stays at NO_POSITION until onPageSelected runs, so an idle state reported earlier sends
		// -1.
		this.currentPage = NO_POSITION;
		setOrientation(0);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setTabFactory(TabFactory tabFactory) {
		this.tabFactory = tabFactory;
		if (this.pager != null && this.tabFactory != null)
			populateTabs();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager keeps a single page change listener, so this replaces any listener set before.
		this.pager.setOnPageChangeListener(this);
		if (this.pager != null && this.tabFactory != null)
			populateTabs();
	}

	private void populateTabs() {
		// Clearing first lets repeated calls rebuild the strip instead of appending duplicate
		// tabs.
		removeAllViews();
		tabViews.clear();
		if (tabFactory == null)
			return;

		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			View t = tabFactory.createTab(i);
			// Zero width with weight 1 splits the free width equally among the tabs; -2 is
			// wrap-content height.
			t.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
			addView(t);
			tabViews.add(t);
			// Dividers go only between tabs, so three pages give five children: tab, divider, tab,
			// divider, tab.
			if (i != pager.getAdapter().getCount() - 1) {
				View divider = new View(this.context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						1, -1);
				params.setMargins(0, this.dividerMarginTop, 0,
						this.dividerMarginBottom);
				divider.setLayoutParams(params);
				if (dividerDrawable != null)
					divider.setBackgroundDrawable(this.dividerDrawable);
				else
					divider.setBackgroundColor(this.dividerColor);
				addView(divider);
			}
			t.setOnClickListener(new TabClickListener(this, i));
		}
		highlightTab(pager.getCurrentItem());
	}

	public void onPageScrollStateChanged(int state) {
		// State 0 is the pager's idle state. The message carries PAGE_CHANGED's ordinal as what
		// and the recorded page as obj.
		if (state == 0 && handler != null)
			handler.sendMessage(handler.obtainMessage(
					UiEvent.PAGE_CHANGED.ordinal(),
					Integer.valueOf(currentPage)));
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		currentPage = position;
		highlightTab(position);
	}

	private View createDivider() {
		View divider = new View(this.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, -1);
		params.setMargins(0, dividerMarginTop, 0, dividerMarginBottom);
		divider.setLayoutParams(params);
		if (dividerDrawable != null)
			divider.setBackgroundDrawable(dividerDrawable);
		else
			divider.setBackgroundColor(this.dividerColor);
		return divider;
	}

	/**
	 * Counts only ViewPagerTabButton children so dividers don't offset the index. With children
	 * tab, divider, tab, position 1 selects the second tab and deselects the first.
	 */
	private void highlightTab(int position) {
		int tabCount = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ViewPagerTabButton) {
				getChildAt(i).setSelected(tabCount == position);
				tabCount++;
			}
		}
	}
}
