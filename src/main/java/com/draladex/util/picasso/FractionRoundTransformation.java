/*
 * Picasso transformation that rounds a bitmap's corners according to a BitmapUtil.FractionType,
 * with a new instance built on each get call.
 */
package com.draladex.util.picasso;

import android.graphics.Bitmap;

import com.draladex.DralaDexApplication;
import com.draladex.util.BitmapUtil;
import com.squareup.picasso.Transformation;

class FractionRoundTransformation implements Transformation {
	
	private final BitmapUtil.FractionType mType;
	
	public static FractionRoundTransformation get(BitmapUtil.FractionType type) {
		return new FractionRoundTransformation(type);
	}
	
	public FractionRoundTransformation(BitmapUtil.FractionType type) {
		super();
        DralaDexApplication.getApplication();
        mType=type;
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		Bitmap res =  BitmapUtil.getRoundedCorners(bitmap, mType);
		// The source is recycled once the rounded copy exists, so getRoundedCorners has to return
		// a different bitmap than it received.
		bitmap.recycle();
		return res;
	}

	@Override
	public String key() {
		// The type is part of the cache key, so results for different types are cached separately.
		return FractionRoundTransformation.class.getName() + mType;
	}

}
