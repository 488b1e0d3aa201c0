/*
 * Stand-in for efor18's RangeSeekBar (com.efor18.rangeseekbar), which no package registry serves: a bar between
 * an absolute minimum and maximum with two thumbs, the selected minimum and maximum; dragging a thumb moves its
 * value (whole steps for integer bars) and tells the listener. Only what the app calls.
 */
package com.efor18.rangeseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

public class RangeSeekBar<T extends Number> extends ImageView {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final T absoluteMin;
    private final T absoluteMax;
    private final Bitmap thumb;
    private final Bitmap thumbPressed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    /** The selected values, as fractions of the bar (0..1). */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    /** The thumb being dragged: -1 none, 0 minimum, 1 maximum. */
    private int pressed = -1;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context, int color, int thumbNormalRes,
                        int thumbPressedRes) {
        super(context);
        this.absoluteMin = absoluteMinValue;
        this.absoluteMax = absoluteMaxValue;
        this.color = color;
        this.thumb = BitmapFactory.decodeResource(getResources(), thumbNormalRes);
        this.thumbPressed = BitmapFactory.decodeResource(getResources(), thumbPressedRes);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private T selectedMinValue() {
        return toValue(normalizedMin);
    }

    private T selectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setSelectedMinValue(T value) {
        normalizedMin = Math.min(toNormalized(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(toNormalized(value), normalizedMin);
        invalidate();
    }

    private double toNormalized(T value) {
        double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        return range == 0 ? 0 : Math.max(0, Math.min(1, (value.doubleValue() - absoluteMin.doubleValue()) / range));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // Bars over Float, Short, Byte or BigDecimal get a Double back in this stub, and the
        // unchecked cast lets it through. The library instead converts each value back to the
        // bar's own number type.
        double v = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        if (absoluteMin instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(v));
        } else if (absoluteMin instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        }
        return (T) Double.valueOf(v);
    }

    private float padding() {
        return thumb == null ? 0 : thumb.getWidth() / 2f;
    }

    private double toNormalized(float x) {
        float width = getWidth() - 2 * padding();
        return width <= 0 ? 0 : Math.max(0, Math.min(1, (x - padding()) / width));
    }

    private float toX(double normalized) {
        return (float) (padding() + normalized * (getWidth() - 2 * padding()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = thumb == null ? 0 : thumb.getHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 6f);
        paint.setColor(0xffcccccc);
        canvas.drawLine(padding(), y, getWidth() - padding(), y, paint);
        paint.setColor(color);
        canvas.drawLine(toX(normalizedMin), y, toX(normalizedMax), y, paint);
        drawThumb(canvas, normalizedMin, pressed == 0);
        drawThumb(canvas, normalizedMax, pressed == 1);
    }

    private void drawThumb(Canvas canvas, double normalized, boolean isPressed) {
        Bitmap bitmap = isPressed ? thumbPressed : thumb;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, toX(normalized) - padding(), (getHeight() - bitmap.getHeight()) / 2f, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb is taken
                pressed = Math.abs(event.getX() - toX(normalizedMin)) <= Math.abs(event.getX() - toX(normalizedMax)) ? 0 : 1;
                move(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressed >= 0) {
                    move(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed >= 0) {
                    move(event.getX());
                    pressed = -1;
                    invalidate();
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, selectedMinValue(), selectedMaxValue());
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(float x) {
        // a thumb stops at the other one; integer bars move by whole steps
        double normalized = toNormalized(toValue(toNormalized(x)));
        if (pressed == 0) {
            normalizedMin = Math.min(normalized, normalizedMax);
        } else {
            normalizedMax = Math.max(normalized, normalizedMin);
        }
        invalidate();
    }
}
