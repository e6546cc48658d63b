package com.lordera.sip.gui.widget.imageviewtouch;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Holds a bitmap together with a rotation and the size the bitmap takes
 * once rotated.
 */
public final class RotateBitmap {
	public RotateBitmap(Bitmap bitmap, int rotation) {
		// Only the constructor and getRotation reduce the angle mod 360; setRotation stores it as
		// given. Java keeps the sign, so 450 becomes 90 and -90 stays -90.
		mRotation = rotation % 360;
		setBitmap(bitmap);
	}

	private Bitmap mBitmap;
	private int mRotation;
	private int mBitmapHeight;
	private int mBitmapWidth;
	private int mRotatedHeight;
	private int mRotatedWidth;
	public static final String TAG = "RotateBitmap";

	public void setRotation(int rotation) {
		mRotation = rotation;

		computeRotatedSize();
	}

	public int getRotation() {
		return mRotation % 360;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		// A null bitmap keeps the previous sizes.
		if (null != mBitmap) {
			mBitmapWidth = mBitmap.getWidth();
			mBitmapHeight = mBitmap.getHeight();

			computeRotatedSize();
		}
	}

	private void computeRotatedSize() {
		Matrix matrix = new Matrix();

		int cx = mBitmapWidth / 2;
		int cy = mBitmapHeight / 2;

		matrix.preTranslate(-cx, -cy);
		matrix.postRotate(mRotation);
		matrix.postTranslate(cx, cx);
		RectF rect = new RectF(0, 0, mBitmapWidth, mBitmapHeight);
		matrix.mapRect(rect);
		// The rotated bounds are truncated to whole pixels.
		mRotatedWidth = (int) rect.width();
		mRotatedHeight = (int) rect.height();
	}

	public Matrix getRotateMatrix() {
		// By default this is an identity matrix
		Matrix matrix = new Matrix();
		// A zero rotation returns the identity matrix.
		if (mRotation != 0) {
			// We want to do the rotation at origin, but since the bounding
			// rectangle will be changed after rotation, so the delta values
			// are based on old & new width/height respectively.
			int cx = mBitmapWidth / 2;
			int cy = mBitmapHeight / 2;
			matrix.preTranslate(-cx, -cy);
			matrix.postRotate(mRotation);
			// This shifts by half the rotated size so the rotated image starts at the origin. For
			// example, 200x100 turned 90 degrees becomes 100x200 and is shifted by (50, 100).
			matrix.postTranslate(mRotatedWidth / 2, mRotatedHeight / 2);
		}
		return matrix;
	}

	public int getRotatedHeight() {
		return mRotatedHeight;
	}

	public int getRotatedWidth() {
		return mRotatedWidth;
	}

	private void recycle() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
}
