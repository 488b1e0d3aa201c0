package com.draladex.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog shown while a task runs: a spinner and a message. dismiss(Type) first shows how the task ended,
 * then closes after a short while.
 */
public class TaskDialog extends Dialog {

    /** How long the outcome stays on screen. */
    private static final long OUTCOME_DELAY_MS = 1200;

    public enum Type {
        DONE(true),
        FAILED(false),
        DONE_CLOUD_VERIZON(true),
        CANCELLED_CLOUD_VERIZON(true),
        CANCELLED_CLOUD_ORANGE(true);

        private final boolean mSuccess;

        Type(boolean success) {
            mSuccess = success;
        }

        public boolean isSuccess() {
            return mSuccess;
        }
    }

    private final ProgressBar mProgressBar;
    private final TextView mTxtOutcome;
    private final TextView mTxtMessage;

    public TaskDialog(Activity activity) {
        this(activity, 0);
    }

    /**
     * @param color colour of the spinner and the outcome mark, 0 for the theme's
     */
    public TaskDialog(Activity activity, int color) {
        super(activity);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(activity);
        mTxtOutcome = new TextView(activity);
        mTxtOutcome.setTextSize(28);
        mTxtOutcome.setVisibility(View.GONE);
        if (color != 0) {
            mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
            mTxtOutcome.setTextColor(color);
        }
        mTxtMessage = new TextView(activity);
        mTxtMessage.setPadding(padding, 0, 0, 0);
        layout.addView(mProgressBar);
        layout.addView(mTxtOutcome);
        layout.addView(mTxtMessage);
        setContentView(layout);
    }

    public void setMessage(CharSequence message) {
        mTxtMessage.setText(message);
    }

    /**
     * Shows how the task ended, then closes the dialog.
     */
    public void dismiss(Type type) {
        mProgressBar.setVisibility(View.GONE);
        mTxtOutcome.setText(type.isSuccess() ? "\u2713" : "\u2717");
        mTxtOutcome.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismiss(TaskDialog.this);
            }
        }, OUTCOME_DELAY_MS);
    }
}
