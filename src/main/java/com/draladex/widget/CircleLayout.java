/*
 * Places children in two passes of onLayout. The first pass counts the visible children that are
 * not centred and finds the largest side among them. The second spaces those children evenly
 * around a circle and puts centred ones in the middle. Gone children take no place, and measuring
 * is left to FrameLayout.
 */
package com.draladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lays its children on a circle, in child order clockwise from the top. A child with android:layout_gravity="center"
 * stands in the middle instead.
 */
public class CircleLayout extends FrameLayout {

    public CircleLayout(Context context) {
        super(context);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static boolean isCentered(View child) {
        // Only gravity exactly equal to center counts; a combination such as center with top puts
        // the child on the circle.
        return ((LayoutParams) child.getLayoutParams()).gravity == Gravity.CENTER;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        float cx = width / 2f;
        float cy = height / 2f;
        int onCircle = 0;
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && !isCentered(child)) {
                onCircle++;
                maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
            }
        }
        // Shrinking by half the largest child keeps the children inside the view: 400 by 300 with
        // a 60 px child gives a radius of 120.
        float radius = Math.max(0, Math.min(width, height) / 2f - maxChild / 2f);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            float x = cx;
            float y = cy;
            if (!isCentered(child)) {
                // Starting a quarter turn back puts index 0 at the top. Because y grows downward,
                // rising angles go clockwise, so four children sit top, right, bottom and left.
                double angle = 2 * Math.PI * index / onCircle - Math.PI / 2;
                x = (float) (cx + radius * Math.cos(angle));
                y = (float) (cy + radius * Math.sin(angle));
                index++;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int l = Math.round(x - w / 2f);
            int t = Math.round(y - h / 2f);
            child.layout(l, t, l + w, t + h);
        }
    }
}
