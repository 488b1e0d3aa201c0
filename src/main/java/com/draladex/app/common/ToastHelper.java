package com.draladex.app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts from any thread, with the application context that the first screen hands over.
 */
public class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Context mContext;

    public static ToastHelper get() {
        return INSTANCE;
    }

    /**
     * Called by every screen when it starts; only the application context is kept.
     */
    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public void shortToast(int resId) {
        show(mContext.getString(resId), Toast.LENGTH_SHORT);
    }

    public void shortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void longToast(int resId) {
        show(mContext.getString(resId), Toast.LENGTH_LONG);
    }

    public void longToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private void show(final CharSequence text, final int duration) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, duration).show();
            }
        });
    }
}
