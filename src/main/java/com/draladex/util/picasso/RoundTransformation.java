/*
 * Picasso transformation that replaces each loaded bitmap with the result of BitmapUtil.getRound
 * and recycles the input; one shared instance serves all requests.
 */
package com.draladex.util.picasso;

import android.graphics.Bitmap;

import com.draladex.util.BitmapUtil;
import com.squareup.picasso.Transformation;

/** Crops the picture to a circle. */
public class RoundTransformation implements Transformation {

    private static final RoundTransformation INSTANCE = new RoundTransformation();

    public static RoundTransformation get() {
        return INSTANCE;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Bitmap res = BitmapUtil.getRound(bitmap, 0, 0);
        bitmap.recycle();
        return res;
    }

    @Override
    public String key() {
        // The key is the class name, so Picasso caches the round result apart from the plain
        // picture.
        return RoundTransformation.class.getName();
    }
}
