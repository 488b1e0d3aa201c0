package com.draladex.util.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog that is not shown over a finishing activity and whose dismissal never fails when its
 * window is already gone.
 */
@SuppressWarnings("deprecation")
public class SafeProgressDialog extends ProgressDialog {

    public SafeProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException | IllegalStateException e) {
            // the window is no longer attached
        }
    }
}
