/*
 * A button that draws an indicator bar along its bottom edge, thicker and in the selected colour
 * while selected. Bar heights start as 2 and 6 dip converted to pixels, and styled attributes may
 * then override the heights and colours. FixedTabsView sets the selected state.
 */
package com.lordera.sip.gui.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.lordera.sip.StyleableIds;

public class ViewPagerTabButton extends Button {

	private static final String TAG = "com.astuetz.viewpager.extensions";
	/**
	 * Both colours share the same default, so without styled colours only the bar height shows
	 * selection.
	 */
	private int unselectedColor = -9465913;
	private int selectedColor = -9465913;
	/**
	 * Reports the unselected bar height in pixels in place of TextView's text line height.
	 */
	@Override
	public int getLineHeight() {
		return unselectedIndicatorHeight;
	}
	private int unselectedIndicatorHeight = 2;
	private int selectedIndicatorHeight = 6;
	private Paint indicatorPaint = new Paint();


	public ViewPagerTabButton(Context context) {
		this(context, null);
	}

	public ViewPagerTabButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewPagerTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// default line height in dip
		unselectedIndicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, unselectedIndicatorHeight,
				context.getResources().getDisplayMetrics());
		// The cast truncates, so 2 and 6 dip at density 1.5 become 3 and 9 pixels.
		selectedIndicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, selectedIndicatorHeight,
				context.getResources().getDisplayMetrics());
		// The converted pixel sizes serve as defaults here, so indices 5 and 6 replace them only
		// when those attributes are set.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.attrIdsF, defStyle, 0);
		this.unselectedColor = a.getColor(3,
				this.unselectedColor);
		this.selectedColor = a.getColor(4,
				this.selectedColor);
		this.unselectedIndicatorHeight = a.getDimensionPixelSize(
				5, this.unselectedIndicatorHeight);
		this.selectedIndicatorHeight = a.getDimensionPixelSize(
				6, this.selectedIndicatorHeight);
		a.recycle();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = indicatorPaint;
		p.setColor(isSelected() ? selectedColor : unselectedColor);
		int indicatorHeight = isSelected() ? selectedIndicatorHeight
				: unselectedIndicatorHeight;
		// The bar spans the full width and ends at the bottom edge. A 48-pixel-high selected
		// button with a 12-pixel bar fills rows 36 to 48.
		canvas.drawRect(0, getMeasuredHeight() - indicatorHeight,
				getMeasuredWidth(), getMeasuredHeight(), p);
	}

	/**
	 * Each private setter invalidates the view so the next onDraw uses the new value.
	 */
	private void setSelectedColor(int i) {
		this.selectedColor = i;
		invalidate();
	}

	private int getSelectedColor() {
		return this.selectedColor;
	}

	private void setUnselectedColor(int i) {
		this.unselectedColor = i;
		invalidate();
	}

	private int getUnselectedColor() {
		return this.unselectedColor;
	}

	private void setUnselectedIndicatorHeight(int i) {
		this.unselectedIndicatorHeight = i;
		invalidate();
	}


	private void setSelectedIndicatorHeight(int i) {
		this.selectedIndicatorHeight = i;
		invalidate();
	}

	private int getSelectedIndicatorHeight() {
		return this.selectedIndicatorHeight;
	}
}
