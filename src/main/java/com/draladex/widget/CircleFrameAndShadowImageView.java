package com.draladex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draladex.graphics.drawable.CircleFrameAndShadowBitmapDrawable;

/**
 * Image view with circleframe (in the sense of a border) and shadow.
 */
public class CircleFrameAndShadowImageView extends ImageView {
	
	/**
	 * The same specs instance is passed to every drawable this view creates.
	 */
	public final CircleFrameAndShadowBitmapDrawable.CircleFrameAndShadowBitmapDrawableSpecs specs = new CircleFrameAndShadowBitmapDrawable.CircleFrameAndShadowBitmapDrawableSpecs();
	
	public CircleFrameAndShadowImageView(Context context) {
		this(context, null);
	}
	
	public CircleFrameAndShadowImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CircleFrameAndShadowImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setImageDrawable(getDrawable());
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageDrawable(new CircleFrameAndShadowBitmapDrawable(getResources(), bitmap, specs));
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		// Only BitmapDrawable instances get the circle frame and shadow, once specs exist. Any other drawable,
		// including null, is passed to ImageView as given.
		if (drawable instanceof BitmapDrawable && specs != null) {
			super.setImageDrawable(new CircleFrameAndShadowBitmapDrawable(getResources(), ((BitmapDrawable) drawable).getBitmap(), specs));
		} else {
			super.setImageDrawable(drawable);
		}
	}
	
	@Override
	public void setImageResource(int bitmapResourceId) {
		// The resource id goes directly to the drawable instead of being loaded through ImageView.
		setImageDrawable(new CircleFrameAndShadowBitmapDrawable(getResources(), bitmapResourceId, specs));
	}
}
