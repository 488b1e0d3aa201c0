/*
 * Long-pressing a view set up here shows its text in a short toast next to it: above the view, or
 * below it when the view is too near the top for the toast to fit. Placement uses the view's
 * screen position, the window's visible frame and a toast height estimated from the screen
 * density.
 */
package com.draladex.util.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/** Shows the label of an icon-only view in a toast beside it when the view is long-pressed. */
public final class CheatSheet {

    private static final int ESTIMATED_TOAST_HEIGHT_DIPS = 48;

    private CheatSheet() {
    }

    public static void setup(View view, final CharSequence text) {
        view.setOnLongClickListener(v -> showCheatSheet(v, text));
    }

    private static boolean showCheatSheet(View view, CharSequence text) {
        // Empty text leaves the long press unconsumed by returning false.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        final int[] screenPos = new int[2];
        final Rect displayFrame = new Rect();
        view.getLocationOnScreen(screenPos);
        view.getWindowVisibleDisplayFrame(displayFrame);
        final Context context = view.getContext();
        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();
        final int viewCenterX = screenPos[0] + viewWidth / 2;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int estimatedToastHeight = (int) (ESTIMATED_TOAST_HEIGHT_DIPS
                * context.getResources().getDisplayMetrics().density);
        Toast cheatSheet = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The estimate is 48dp in pixels, e.g. 144 px at density 3; a view whose top is higher
        // than that gets the toast below it.
        boolean showBelow = screenPos[1] < estimatedToastHeight;
        if (showBelow) {
            // With CENTER_HORIZONTAL the x offset counts from the screen centre: a view centred at
            // 900 px on a 1080 px screen gives 360.
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    viewCenterX - screenWidth / 2, screenPos[1] - displayFrame.top + viewHeight);
        } else {
            // The y offset from the frame's bottom reaches up to the view's top, so the toast ends
            // just above the view.
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    viewCenterX - screenWidth / 2, displayFrame.bottom - screenPos[1]);
        }
        cheatSheet.show();
        return true;
    }
}
