/*
 * Claims each gesture for itself from its first touch: the parent chain is asked not to intercept
 * until the gesture ends, so scrolling parents cannot steal it mid-drag.
 */
package com.draladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Keeps the gestures that start on it (a map dragged inside a scrolling screen) from being taken by the scrolling
 * parents.
 */
public class TouchInterceptFrameLayout extends FrameLayout {

    public TouchInterceptFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The request travels up through every ancestor, not only the direct parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released at gesture end so later gestures starting elsewhere can scroll again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
