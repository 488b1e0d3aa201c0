/*
 * Animation that resizes a view's height by rewriting its layout params on every frame, moving
 * linearly from one height to the other as the interpolated time goes from 0 to 1.
 */
package com.draladex.util.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Changes the height of a view from one value to another (in pixels). */
public class HeightAnimation extends Animation {

    private final View mView;
    private final int mFromHeight;
    private final int mToHeight;

    public HeightAnimation(View view, int fromHeight, int toHeight) {
        mView = view;
        mFromHeight = fromHeight;
        mToHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // From 100 to 300 at interpolated time 0.25 this gives 100 + 200 × 0.25 = 150.
        params.height = Math.round(mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
        mView.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        // True tells the framework that the view's bounds change while this runs.
        return true;
    }
}
