/*
 * Draws a bitmap inside a solid rectangular frame that casts a drop shadow. draw places the frame
 * inside the bounds, leaving the shadow room the specs ask for, and paints it with a shadow layer.
 * It then fills the area inside the frame with a shader copy of the bitmap, scaled to cover that
 * area and centred, so the rectangle cuts off any overflow. The intrinsic size adds the same
 * margin on every side, so at that size the bitmap is drawn at scale 1.
 */
package com.draladex.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap drawn in a frame (a border) over a drop shadow. The bitmap fills the inside of the frame, cropped to keep
 * its proportions.
 */
public class FrameAndShadowBitmapDrawable extends Drawable {

    /** Frame and shadow, in pixels. */
    public static class FrameAndShadowBitmapDrawableSpecs {
        public int frameWidth = 4;
        public int frameColor = Color.WHITE;
        public float shadowRadius = 4;
        public float shadowDx = 0;
        public float shadowDy = 2;
        public int shadowColor = 0x66000000;

        /** The room around the picture that the frame and the shadow take. */
        int margin() {
            // Frame width plus the shadow's blur and its longest offset, rounded up: the defaults
            // give 4 + ceil(4 + 2) = 10 pixels per side.
            return frameWidth + (int) Math.ceil(shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy)));
        }
    }

    protected final Bitmap mBitmap;
    protected final FrameAndShadowBitmapDrawableSpecs mSpecs;
    protected final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FrameAndShadowBitmapDrawable(Resources res, Bitmap bitmap, FrameAndShadowBitmapDrawableSpecs specs) {
        mBitmap = bitmap;
        // A null specs falls back to the defaults, so the other methods read mSpecs without a
        // check.
        mSpecs = specs != null ? specs : new FrameAndShadowBitmapDrawableSpecs();
        if (bitmap != null) {
            // With a null bitmap, which decodeResource can return, no shader is set and draw
            // paints only the frame.
            mBitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public FrameAndShadowBitmapDrawable(Resources res, int bitmapResourceId, FrameAndShadowBitmapDrawableSpecs specs) {
        this(res, BitmapFactory.decodeResource(res, bitmapResourceId), specs);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** The frame's outer bounds inside the drawable's bounds, leaving room for the shadow. */
    protected RectF frameBounds() {
        Rect b = getBounds();
        // Only the shadow part of the margin is taken off here; draw insets the frame width later.
        // With the defaults this is 10 - 4 = 6 pixels.
        float shadow = mSpecs.margin() - mSpecs.frameWidth;
        return new RectF(b.left + shadow, b.top + shadow, b.right - shadow, b.bottom - shadow);
    }

    /** Scales and moves the bitmap's shader so the bitmap covers the rectangle. */
    protected void fitShader(RectF inner) {
        if (mBitmap == null || mBitmapPaint.getShader() == null) {
            return;
        }
        // The larger ratio makes the bitmap cover both sides: a 200x100 bitmap in a 100x100
        // rectangle gets scale max(0.5, 1) = 1.
        float scale = Math.max(inner.width() / mBitmap.getWidth(), inner.height() / mBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap; in that example x moves by (100 - 200) / 2 = -50, so 50
        // pixels are cut off on each side.
        matrix.postTranslate(inner.left + (inner.width() - mBitmap.getWidth() * scale) / 2f,
                inner.top + (inner.height() - mBitmap.getHeight() * scale) / 2f);
        mBitmapPaint.getShader().setLocalMatrix(matrix);
    }

    protected void prepareFramePaint() {
        mFramePaint.setColor(mSpecs.frameColor);
        // setColor above also resets this paint's alpha, so the alpha from setAlpha is taken back
        // from the bitmap paint on every draw. An opaque white frame at setAlpha(128) gets 255 *
        // 128 / 255 = 128.
        mFramePaint.setAlpha(Color.alpha(mSpecs.frameColor) * mBitmapPaint.getAlpha() / 255);
        mFramePaint.setShadowLayer(mSpecs.shadowRadius, mSpecs.shadowDx, mSpecs.shadowDy, mSpecs.shadowColor);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF frame = frameBounds();
        prepareFramePaint();
        // The frame is drawn first as a full rectangle with its shadow, and the bitmap is then
        // drawn over its middle.
        canvas.drawRect(frame, mFramePaint);
        RectF inner = new RectF(frame);
        inner.inset(mSpecs.frameWidth, mSpecs.frameWidth);
        fitShader(inner);
        if (mBitmap != null) {
            canvas.drawRect(inner, mBitmapPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the platform the drawable has no intrinsic size.
        return mBitmap == null ? -1 : mBitmap.getWidth() + 2 * mSpecs.margin();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? -1 : mBitmap.getHeight() + 2 * mSpecs.margin();
    }

    @Override
    public void setAlpha(int alpha) {
        mBitmapPaint.setAlpha(alpha);
        mFramePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
