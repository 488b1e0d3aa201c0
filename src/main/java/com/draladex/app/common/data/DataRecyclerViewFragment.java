package com.draladex.app.common.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.base.OnRecyclerViewItemClickListener;

/**
 * Data fragment showing a RecyclerView (the shallowest one of getViewResId's layout, or a plain vertical one
 * when the layout is 0) and, when setEmpty(true), the empty pane of getEmptyPaneResId over it. T is the type
 * of the items the adapter reports clicks on.
 */
public abstract class DataRecyclerViewFragment<C, T> extends DataFragment<C> implements OnRecyclerViewItemClickListener<T> {

    private ViewDataBinding mBinding;
    private RecyclerView mRecyclerView;
    private View mEmptyPane;

    protected int getViewResId() {
        return 0;
    }

    protected int getEmptyPaneResId() {
        return R.layout.base_empty;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content;
        if (getViewResId() != 0) {
            mBinding = DataBindingUtil.inflate(inflater, getViewResId(), root, false);
            content = mBinding != null ? mBinding.getRoot() : inflater.inflate(getViewResId(), root, false);
            mRecyclerView = ViewFinder.first(content, RecyclerView.class);
        } else {
            mRecyclerView = new RecyclerView(inflater.getContext());
            content = mRecyclerView;
        }
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        }
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getEmptyPaneResId() != 0) {
            mEmptyPane = inflater.inflate(getEmptyPaneResId(), root, false);
            mEmptyPane.setVisibility(View.GONE);
            root.addView(mEmptyPane);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        mRecyclerView = null;
        mEmptyPane = null;
        mBinding = null;
        super.onDestroyView();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Binding of getViewResId's layout, null when it is no data binding layout.
     */
    public ViewDataBinding getBinding() {
        return mBinding;
    }

    public View getEmptyPane() {
        return mEmptyPane;
    }

    /**
     * Shows the empty pane instead of the list, or the list.
     */
    public void setEmpty(boolean empty) {
        if (mEmptyPane != null) {
            mEmptyPane.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onListItemClick(T item) {
    }
}
