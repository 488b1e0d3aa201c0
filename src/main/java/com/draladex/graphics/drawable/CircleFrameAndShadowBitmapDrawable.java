/*
 * Draws a bitmap clipped to a circle inside a round frame, relying on the base class for bounds,
 * paints and bitmap. The circle is the largest square centred in frameBounds(). The frame oval is
 * painted first, then the bitmap is drawn over an oval inset by frameWidth, leaving a ring
 * visible.
 */
package com.draladex.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

/** A bitmap in a circle, with a round frame (a border) over a drop shadow. */
public class CircleFrameAndShadowBitmapDrawable extends FrameAndShadowBitmapDrawable {

    /** Frame and shadow, in pixels. */
    public static class CircleFrameAndShadowBitmapDrawableSpecs extends FrameAndShadowBitmapDrawableSpecs {
    }

    public CircleFrameAndShadowBitmapDrawable(Resources res, Bitmap bitmap, CircleFrameAndShadowBitmapDrawableSpecs specs) {
        // A null specs argument is replaced with a default specs object, so the base class always
        // receives one.
        super(res, bitmap, specs != null ? specs : new CircleFrameAndShadowBitmapDrawableSpecs());
    }

    public CircleFrameAndShadowBitmapDrawable(Resources res, int bitmapResourceId, CircleFrameAndShadowBitmapDrawableSpecs specs) {
        // BitmapFactory.decodeResource returns null when the resource can't be decoded.
        this(res, BitmapFactory.decodeResource(res, bitmapResourceId), specs);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = frameBounds();
        // For bounds (0,0,100,60), size is 60 and the centre is (50,30), so the frame is
        // (20,0,80,60).
        float size = Math.min(bounds.width(), bounds.height());
        RectF frame = new RectF(bounds.centerX() - size / 2f, bounds.centerY() - size / 2f,
                bounds.centerX() + size / 2f, bounds.centerY() + size / 2f);
        prepareFramePaint();
        canvas.drawOval(frame, mFramePaint);
        RectF inner = new RectF(frame);
        // With frameWidth 4, that frame gives an inner oval of (24,4,76,56), a 52-pixel circle.
        inner.inset(mSpecs.frameWidth, mSpecs.frameWidth);
        fitShader(inner);
        // With no bitmap, only the frame ring is drawn.
        if (mBitmap != null) {
            canvas.drawOval(inner, mBitmapPaint);
        }
    }
}
