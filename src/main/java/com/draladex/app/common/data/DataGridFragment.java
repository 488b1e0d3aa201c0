/*
 * Builds the grid screen: a FrameLayout root holds the grid, optionally wrapped in a
 * SwipeRefreshLayout, with an empty pane stacked above it that stays hidden until setEmpty(true).
 * Grid clicks are turned into positions among the adapter's own items before onGridItemClick gets
 * them. A swipe asks for a network load, and both setLoading(false) and a failed load stop the
 * refresh spinner. All view fields are set in onCreateView and cleared in onDestroyView, so the
 * getters return null while no view exists.
 */
package com.draladex.app.common.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draladex.R;
import com.draladex.backend.cache.CacheControl;
import com.draladex.widget.HeaderGridView;

/**
 * Data fragment showing a grid (the HeaderGridView of getViewResId's layout, or a plain one when the layout
 * is 0), optionally inside a swipe-to-refresh, and the empty pane of getEmptyPaneResId over it when
 * setEmpty(true).
 */
public abstract class DataGridFragment<C> extends DataFragment<C> {

    private HeaderGridView mGridView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mEmptyPane;

    protected int getViewResId() {
        return 0;
    }

    protected int getEmptyPaneResId() {
        return R.layout.base_empty;
    }

    /**
     * Whether pulling the grid down loads the data again from the network.
     */
    protected boolean wantSwipeRefresh() {
        return false;
    }

    protected void onSwipeToRefresh() {
        // NETWORK skips the cache; the spinner stops through setLoading(false) once
        // notifyDataLoaded runs, or after onLoadDataException.
        requestLoadData(CacheControl.NETWORK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content;
        if (getViewResId() != 0) {
            content = inflater.inflate(getViewResId(), root, false);
            // The layout must hold a HeaderGridView, because the click listener is set on
            // mGridView right below.
            mGridView = ViewFinder.first(content, HeaderGridView.class);
        } else {
            mGridView = new HeaderGridView(inflater.getContext());
            mGridView.setNumColumns(GridView.AUTO_FIT);
            // 120 dp in pixels, rounded; with density 2.0 a column is 240 px, with 1.5 it is 180
            // px.
            mGridView.setColumnWidth(Math.round(120 * inflater.getContext().getResources().getDisplayMetrics().density));
            content = mGridView;
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // the position in the grid's own items, after the header rows
                ListAdapter adapter = mGridView.getAdapter();
                // With header rows the adapter is a wrapper, and the extra items it adds are
                // subtracted; a wrapper of 15 around 12 items gives 3, so position 5 reaches
                // onGridItemClick as 2 and a header click comes out negative.
                int headers = adapter instanceof WrapperListAdapter ? adapter.getCount() - ((WrapperListAdapter) adapter).getWrappedAdapter().getCount() : 0;
                onGridItemClick(mGridView, v, position - headers, id);
            }
        });
        if (wantSwipeRefresh()) {
            mSwipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
            // The grid is moved into the swipe layout, and the swipe layout then replaces it as
            // the view added to root.
            mSwipeRefreshLayout.addView(content);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onSwipeToRefresh();
                }
            });
            content = mSwipeRefreshLayout;
        }
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getEmptyPaneResId() != 0) {
            mEmptyPane = inflater.inflate(getEmptyPaneResId(), root, false);
            mEmptyPane.setVisibility(View.GONE);
            // Added after the content, so the frame draws it on top of the grid when shown.
            root.addView(mEmptyPane);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Drops the views of the destroyed hierarchy; the post in onLoadDataException checks
        // mSwipeRefreshLayout for null again for this reason.
        mGridView = null;
        mSwipeRefreshLayout = null;
        mEmptyPane = null;
        super.onDestroyView();
    }

    public HeaderGridView getGridView() {
        return mGridView;
    }

    public void setEmpty(boolean empty) {
        // No-op when getEmptyPaneResId returned 0 or no view exists yet.
        if (mEmptyPane != null) {
            mEmptyPane.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public void onGridItemClick(HeaderGridView gridView, View v, int position, long id) {
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // A finished load (notifyDataLoaded calls setLoading(false)) also ends a swipe refresh.
        if (!loading && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadDataException(Exception exception) {
        super.onLoadDataException(exception);
        if (mSwipeRefreshLayout != null) {
            // The parent's handling is posted to the main thread, so the spinner is stopped there
            // too, through the swipe layout's own post.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }
}
