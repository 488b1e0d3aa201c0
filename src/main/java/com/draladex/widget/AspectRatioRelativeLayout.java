/*
 * Layout that sets its height from the width it is given, using a ratio read once from XML. When
 * the ratio is not positive or the width is unspecified, it measures like a plain RelativeLayout.
 */
package com.draladex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.draladex.R;

/** A RelativeLayout whose height follows its width by app:aspectRatio (width / height, 1 by default). */
public class AspectRatioRelativeLayout extends RelativeLayout {

    private float mAspectRatio = 1f;

    public AspectRatioRelativeLayout(Context context) {
        this(context, null);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioRelativeLayout, defStyleAttr, 0);
            try {
                // Without the attribute the ratio stays 1, which makes a square.
                mAspectRatio = a.getFloat(R.styleable.AspectRatioRelativeLayout_aspectRatio, 1f);
            } finally {
                // The TypedArray is recycled even if reading the attribute throws.
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 300 with ratio 1.5 gives an exact height of 200, whatever height the parent
            // asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / mAspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
