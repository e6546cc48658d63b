/*
 * The view is its own Runnable: delayedLock posts it, run shows the lock, and show, hide and
 * delayedLock all remove any pending post first, so only the latest request takes effect. Being
 * clickable makes it consume taps that would otherwise reach the views beneath it.
 */
package com.lordera.sip.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * In-call lock overlay: while shown it covers the call screen and takes every touch, so a cheek
 * cannot press a button. A long press unlocks it. ProximityController shows and hides it.
 */
public class ScreenLocker extends TextView implements View.OnLongClickListener, Runnable {

	public ScreenLocker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnLongClickListener(this);
	}

	/** Locks now. */
	public final void show() {
		removeCallbacks(this);
		setVisibility(View.VISIBLE);
	}

	/** Unlocks and drops a pending lock. */
	public final void hide() {
		removeCallbacks(this);
		setVisibility(View.GONE);
	}

	/** Locks after the given number of milliseconds, unless hidden before. */
	public final void delayedLock(int delayMs) {
		removeCallbacks(this);
		postDelayed(this, delayMs);
	}

	/** Unlocks for good when the call screen stops watching the proximity. */
	public final void tearDown() {
		hide();
	}

	@Override
	public final void run() {
		show();
	}

	@Override
	public final boolean onLongClick(View v) {
		hide();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
