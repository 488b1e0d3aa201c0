/*
 * A FrameLayout holding a centred ProgressBar and a centred TextView that starts gone. showLoading
 * and showError choose which child is visible and make the pane visible. hide makes the whole pane
 * gone and leaves the children as they were, so the next show call sets them again.
 */
package com.draladex.app.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pane laid over a screen (in the theme's background colour) while its data loads: a spinner, or the error
 * text when loading failed.
 */
public class LoadingPaneView extends FrameLayout {

    private final ProgressBar mProgressBar;
    private final TextView mTxtError;

    public LoadingPaneView(Context context) {
        this(context, null);
    }

    public LoadingPaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so touches on the pane are consumed instead of reaching the content beneath
        // it.
        setClickable(true);
        TypedValue background = new TypedValue();
        // The theme's colorBackground is applied only when it resolves to a colour value; anything
        // else, such as a drawable, leaves the pane without a background.
        if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true)
                && background.type >= TypedValue.TYPE_FIRST_COLOR_INT && background.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            setBackgroundColor(background.data);
        }
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTxtError = new TextView(context);
        mTxtError.setGravity(Gravity.CENTER);
        mTxtError.setVisibility(GONE);
        // Full width lets a long error message wrap and stay centred across the pane.
        addView(mTxtError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        mProgressBar.setVisibility(VISIBLE);
        mTxtError.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showError(CharSequence message) {
        mProgressBar.setVisibility(GONE);
        mTxtError.setText(message);
        mTxtError.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
