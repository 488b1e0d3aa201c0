package com.draladex.util.async;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.draladex.util.log.Log;

/**
 * Work run off the main thread by a {@link TaskFragment}, whose result steps run on the main thread with the activity
 * of the moment (the one that started it may have been recreated meanwhile).
 */
public abstract class Task<A extends Activity> {

    private A mActivity;
    @StringRes
    private int mToastFailRes;

    /** Runs off the main thread; a throwable makes the task fail. */
    protected abstract void doInBackground() throws Throwable;

    /** Runs on the main thread after a background step that ended normally. */
    protected void onPostExecuteOk() {
    }

    /** Runs on the main thread after a background step that threw; shows the failure toast if one was set. */
    protected void onPostExecuteFail(Throwable throwable) {
        Log.w(throwable, "Task failed");
        if (mToastFailRes != 0 && mActivity != null) {
            Toast.makeText(mActivity, mToastFailRes, Toast.LENGTH_LONG).show();
        }
    }

    /** Shows this text in a toast when the task fails. */
    public Task<A> toastFail(@StringRes int messageRes) {
        mToastFailRes = messageRes;
        return this;
    }

    public A getActivity() {
        return mActivity;
    }

    @SuppressWarnings("unchecked")
    void setActivity(Activity activity) {
        mActivity = (A) activity;
    }
}
