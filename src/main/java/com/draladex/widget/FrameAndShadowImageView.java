/*
 * Shows each bitmap in a FrameAndShadowBitmapDrawable built from the shared specs object, so
 * setting an image by bitmap, BitmapDrawable or resource id yields the framed, shadowed version.
 */
package com.draladex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draladex.graphics.drawable.FrameAndShadowBitmapDrawable;

public class FrameAndShadowImageView extends ImageView {
	
	public final FrameAndShadowBitmapDrawable.FrameAndShadowBitmapDrawableSpecs specs = new FrameAndShadowBitmapDrawable.FrameAndShadowBitmapDrawableSpecs();
	
	public FrameAndShadowImageView(Context context) {
		this(context, null, 0);
	}
	
	public FrameAndShadowImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public FrameAndShadowImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Reapplies the drawable once specs exists, so an image set while super() ran gets wrapped
		// too.
		setImageDrawable(getDrawable());
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageDrawable(new FrameAndShadowBitmapDrawable(getResources(), bitmap, specs));
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		// specs is still null while the ImageView constructor runs, because field initializers run
		// after super(); drawables set then pass through unwrapped.
		if (drawable instanceof BitmapDrawable && specs != null) {
			super.setImageDrawable(new FrameAndShadowBitmapDrawable(getResources(), ((BitmapDrawable) drawable).getBitmap(), specs));
		} else {
			super.setImageDrawable(drawable);
		}
	}
	
	@Override
	public void setImageResource(int bitmapResourceId) {
		setImageDrawable(new FrameAndShadowBitmapDrawable(getResources(), bitmapResourceId, specs));
	}
	
}
