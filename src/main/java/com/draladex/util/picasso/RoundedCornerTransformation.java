/*
 * Picasso transformation that rounds a chosen subset of a bitmap's four corners with one radius in
 * pixels. The four-flag constructor takes the radius from the common_widget_radius dimension,
 * while the five-argument form takes it from the caller. Each get call builds a new instance, and
 * BitmapUtil.getRoundedCorners draws the result before the source bitmap is recycled.
 */
package com.draladex.util.picasso;

import android.content.Context;
import android.graphics.Bitmap;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.util.BitmapUtil;
import com.squareup.picasso.Transformation;

class RoundedCornerTransformation implements Transformation {

	private final int mRadius;
	private final boolean mUpperLeft;
	private final boolean mUpperRight;
	private final boolean mLowerLeft;
	private final boolean mLowerRight;
	
	public static RoundedCornerTransformation get(boolean upperLeft, boolean upperRight, boolean lowerLeft, boolean lowerRight) {
		return new RoundedCornerTransformation(upperLeft, upperRight, lowerLeft, lowerRight);
	}
	
	public static RoundedCornerTransformation get(boolean upperLeft, boolean upperRight, boolean lowerLeft, boolean lowerRight, int radius) {
		return new RoundedCornerTransformation(upperLeft, upperRight, lowerLeft, lowerRight, radius);
	}
	
	public RoundedCornerTransformation(boolean upperLeft, boolean upperRight, boolean lowerLeft, boolean lowerRight) {
		super();
        Context context = DralaDexApplication.getApplication();
        // getDimensionPixelSize converts the dimension to whole pixels for the current density,
        // rounding and keeping a nonzero size for a nonzero dimension.
        mRadius = context.getResources().getDimensionPixelSize(R.dimen.common_widget_radius);
        mUpperLeft = upperLeft;
        mUpperRight = upperRight;
        mLowerLeft = lowerLeft;
        mLowerRight = lowerRight;
	}
	
	/**
	 * The caller's radius is used as given, in pixels, with no density conversion.
	 */
	public RoundedCornerTransformation(boolean upperLeft, boolean upperRight, boolean lowerLeft, boolean lowerRight, int radius) {
		super();
        mRadius = radius;
        mUpperLeft = upperLeft;
        mUpperRight = upperRight;
        mLowerLeft = lowerLeft;
        mLowerRight = lowerRight;
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		Bitmap res =  BitmapUtil.getRoundedCorners(bitmap, mUpperLeft, mUpperRight, mLowerLeft, mLowerRight, mRadius);
		bitmap.recycle();
		return res;
	}

	@Override
	public String key() {
		// Both corner flags and radius go into the key, so the upper corners only at radius 12
		// give the class name plus "truetruefalsefalse12". Differently configured instances cache
		// separately, while equal settings share entries.
		return RoundedCornerTransformation.class.getName() + mUpperLeft + mUpperRight + mLowerLeft + mLowerRight + mRadius;
	}

}
