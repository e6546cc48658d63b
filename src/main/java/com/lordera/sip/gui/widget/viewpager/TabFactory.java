/*
 * Supplies the view used as the tab for a given page index.
 */
package com.lordera.sip.gui.widget.viewpager;

import android.view.View;

public abstract interface TabFactory {
	public abstract View createTab(int position);
}
