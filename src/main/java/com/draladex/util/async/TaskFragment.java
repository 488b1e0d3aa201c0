package com.draladex.util.async;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draladex.util.handler.HandlerUtil;

/**
 * A fragment without a view that runs a {@link Task}. It is kept across configuration changes, so the task's result
 * reaches the activity that is there when it ends; then the fragment removes itself.
 */
public class TaskFragment extends Fragment {

    private static final String TAG = "TaskFragment";

    private Task<?> mTask;
    private boolean mDone;
    private Throwable mError;

    public TaskFragment() {
    }

    public TaskFragment(Task<?> task) {
        mTask = task;
    }

    /** Adds the fragment to the manager, which starts the task. */
    public void execute(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, TAG + System.identityHashCode(this)).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (mTask == null) {
            // recreated by the system without its task: nothing to run
            mDone = true;
            return;
        }
        new Thread(() -> {
            Throwable error = null;
            try {
                mTask.doInBackground();
            } catch (Throwable t) {
                error = t;
            }
            final Throwable result = error;
            HandlerUtil.runOnUiThread(() -> {
                mError = result;
                mDone = true;
                deliverIfReady();
            });
        }, TAG).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mTask != null) {
            mTask.setActivity(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        deliverIfReady();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mTask != null) {
            mTask.setActivity(null);
        }
    }

    private void deliverIfReady() {
        if (!mDone || !isResumed()) {
            return;
        }
        Task<?> task = mTask;
        mTask = null;
        if (task != null) {
            if (mError == null) {
                task.onPostExecuteOk();
            } else {
                task.onPostExecuteFail(mError);
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
