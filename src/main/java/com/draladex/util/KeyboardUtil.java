package com.draladex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtil {

    /** Told when the soft keyboard opens or closes. */
    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /** The share of the screen height above which the window is taken to be covered by a keyboard. */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    private KeyboardUtil() {
    }

    /** Closes the soft keyboard of the activity's window. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the soft keyboard on it. */
    public static void showKeyboard(final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Follows the visible frame of the activity's window and tells the listener each time the keyboard opens or
     * closes.
     */
    public static void setKeyboardVisibilityListener(Activity activity, final KeyboardVisibilityListener listener) {
        if (activity == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView().getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean mWasVisible;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getHeight();
                boolean isVisible = screenHeight > 0 && isKeyboardHeight(screenHeight - visible.bottom, screenHeight);
                if (mWasVisible == null || mWasVisible != isVisible) {
                    mWasVisible = isVisible;
                    listener.onVisibilityChanged(isVisible);
                }
            }
        });
    }

    static boolean isKeyboardHeight(int coveredHeight, int screenHeight) {
        return coveredHeight > screenHeight * KEYBOARD_MIN_SHARE;
    }
}
