package com.draladex.app.common.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.draladex.app.common.Destroyable;
import com.draladex.app.common.ToastHelper;

/**
 * Base of the fragments. C is the interface through which the fragment talks to its host: the callbacks
 * given by setCallbacks, else the parent fragment, else those the activity provides, else the activity.
 */
public abstract class BaseFragment<C> extends Fragment implements Destroyable {

    /**
     * A host that hands each of its fragments its own callbacks (null: the host itself).
     */
    public interface ICallbackProvider {
        Object provide(BaseFragment<?> fragment);
    }

    private C mCallbacks;

    private boolean mDestroyed;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mCallbacks == null) {
            Object callbacks = getParentFragment();
            if (callbacks == null && context instanceof ICallbackProvider) {
                callbacks = ((ICallbackProvider) context).provide(this);
            }
            mCallbacks = (C) (callbacks != null ? callbacks : context);
        }
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    public C getCallbacks() {
        return mCallbacks;
    }

    public void setCallbacks(C callbacks) {
        mCallbacks = callbacks;
    }

    public boolean isStillAlive() {
        return !mDestroyed && isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public boolean isRelevant() {
        return isStillAlive();
    }

    public void shortToast(int resId) {
        ToastHelper.get().shortToast(resId);
    }

    public void shortToast(String text) {
        ToastHelper.get().shortToast(text);
    }

    public void longToast(int resId) {
        ToastHelper.get().longToast(resId);
    }
}
