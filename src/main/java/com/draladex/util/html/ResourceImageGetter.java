/*
 * Supplies `Html.fromHtml` with images taken from the app's drawable resources, looking up each
 * img source as a drawable name. Each image is sized to the configured text height.
 */
package com.draladex.util.html;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;

import com.draladex.R;

/**
 * Implementation of {@link android.text.Html.ImageGetter} interface that loads drawable resources by name
 * instead of retrieving images from network.
 */
public class ResourceImageGetter implements Html.ImageGetter {
	private Context mContext;
	private int mTextSize;

	public ResourceImageGetter(Context context, int textSize) {
		mContext = context;
		mTextSize = textSize;
	}

	@Override
	public Drawable getDrawable(String source) {
		final Resources resources = mContext.getResources();
		// Looks the name up in the package that owns the app-name string resource; an unknown name
		// gives 0 and so null.
		final int id = resources.getIdentifier(source, "drawable", resources.getResourcePackageName(R.string.applicationName));
		if (id == 0) return null;

		// The cast assumes the resource is a bitmap drawable.
		BitmapDrawable bitmap = (BitmapDrawable) resources.getDrawable(id);
		// Height is forced to the text size while the width stays intrinsic, so the aspect ratio
		// is not kept.
		bitmap.setBounds(0, 0, bitmap.getIntrinsicWidth(), mTextSize);
		bitmap.setGravity(Gravity.TOP);
		return bitmap;
	}
}
