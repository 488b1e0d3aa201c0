/*
 * Picasso transformation that turns a bitmap into a circle framed in the avatar error color at the
 * avatar stroke width, both read from resources on every transform, with one shared instance
 * returned by get.
 */
package com.draladex.util.picasso;

import android.content.Context;
import android.graphics.Bitmap;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.util.BitmapUtil;
import com.squareup.picasso.Transformation;

public class RoundWithOutlineErrorTransformation implements Transformation {
	
    private static final RoundWithOutlineErrorTransformation INSTANCE = new RoundWithOutlineErrorTransformation();
    private final Context mContext;
	
	public static RoundWithOutlineErrorTransformation get() {
		return INSTANCE;
	}
	
	public RoundWithOutlineErrorTransformation() {
		super();
        mContext = DralaDexApplication.getApplication();
	}

	@Override
	public Bitmap transform(Bitmap bitmap) {
		Bitmap res =  BitmapUtil.getRound(bitmap, mContext.getResources().getColor(R.color.avatar_border_error), mContext.getResources().getDimensionPixelSize(R.dimen.avatar_stroke_width));
		// Recycling the input is safe only because getRound must hand back a new bitmap, not the
		// one passed in.
		bitmap.recycle();
		return res;
	}

	@Override
	public String key() {
		// The class name alone is the key, since color and width come from fixed resources and
		// every instance gives the same output.
		return RoundWithOutlineErrorTransformation.class.getName();
	}

}
