package com.draladex.util.dialog;

import android.content.DialogInterface;

/**
 * Dialog helpers.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Dismisses the dialog if there is one; a dialog whose window is already gone (its activity was
     * destroyed) is ignored.
     */
    public static void dismiss(DialogInterface dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException | IllegalStateException e) {
            // the window is no longer attached
        }
    }
}
