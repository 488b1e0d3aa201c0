package com.draladex.util.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationUtil {

    private static final long HALF_TURN_MS = 200;

    private AnimationUtil() {
    }

    /**
     * Turns a card over between two views standing in the same place: from front to back, or from back to front
     * when reverse.
     */
    public static void rotate(final View front, final View back, boolean reverse) {
        final View from = reverse ? back : front;
        final View to = reverse ? front : back;
        final float direction = reverse ? -1 : 1;
        from.setRotationY(0);
        from.animate().rotationY(90 * direction).setDuration(HALF_TURN_MS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                from.animate().setListener(null);
                from.setVisibility(View.GONE);
                from.setRotationY(0);
                to.setRotationY(-90 * direction);
                to.setVisibility(View.VISIBLE);
                to.animate().rotationY(0).setDuration(HALF_TURN_MS).setListener(null);
            }
        });
    }
}
