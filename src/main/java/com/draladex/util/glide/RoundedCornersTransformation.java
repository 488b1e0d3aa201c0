/*
 * A Glide transformation that draws the source bitmap through a shader into a rounded rectangle,
 * inset by a margin, on a transparent bitmap of the same size. CornerType chooses which corners
 * get the radius. equals, hashCode and updateDiskCacheKey all use radius, margin and corner type,
 * so Glide's caches tell different settings apart.
 */
package com.draladex.util.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds some corners of the picture by a radius, the picture drawn inside a transparent margin. */
public class RoundedCornersTransformation extends BitmapTransformation {

    /** Which corners are rounded. */
    public enum CornerType {
        /** The bottom corners. */
        BOTTOM(false, false, true, true),
        /** All corners but the top left one. */
        OTHER_TOP_LEFT(false, true, true, true),
        /** All corners but the top right one. */
        OTHER_TOP_RIGHT(true, false, true, true);

        /**
         * Whether each corner is rounded; every constant leaves at least one corner square.
         */
        final boolean topLeft, topRight, bottomLeft, bottomRight;

        CornerType(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
        }
    }

    private static final String ID = RoundedCornersTransformation.class.getName();

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result has the source's size, not outWidth by outHeight.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        // A pooled bitmap may still hold old pixels, so it is cleared to transparent before
        // drawing.
        bitmap.eraseColor(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = mRadius;
        // Path.addRoundRect takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, and a square corner gets 0, 0; BOTTOM with radius 12 gives
        // {0,0,0,0,12,12,12,12}.
        float[] radii = {
                mCornerType.topLeft ? r : 0, mCornerType.topLeft ? r : 0,
                mCornerType.topRight ? r : 0, mCornerType.topRight ? r : 0,
                mCornerType.bottomRight ? r : 0, mCornerType.bottomRight ? r : 0,
                mCornerType.bottomLeft ? r : 0, mCornerType.bottomLeft ? r : 0};
        Path path = new Path();
        // Example: a 100 by 80 source with margin 4 is drawn into the rectangle from (4,4) to
        // (96,76), leaving a transparent border 4 pixels wide.
        path.addRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), radii, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).mRadius == mRadius
                && ((RoundedCornersTransformation) o).mMargin == mMargin
                && ((RoundedCornersTransformation) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // Example: radius 8, margin 2 and OTHER_TOP_RIGHT (ordinal 2) add 80000 + 2000 + 20 to the
        // hash of the class name.
        return ID.hashCode() + mRadius * 10000 + mMargin * 1000 + mCornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins the class name, radius, margin and constant name; radius 12, margin 0
        // and BOTTOM append "120BOTTOM".
        messageDigest.update((ID + mRadius + mMargin + mCornerType).getBytes(StandardCharsets.UTF_8));
    }
}
