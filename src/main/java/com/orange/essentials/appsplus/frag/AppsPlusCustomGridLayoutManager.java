package com.orange.essentials.appsplus.frag;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom GridLayoutManager
 * <p/>
 * Gives to the grid facilities to be multiple column and remain fluid with
 * a minimum width in dp for each column in the grid.
 */
class AppsPlusCustomGridLayoutManager extends GridLayoutManager {

    /**
     * Variables.
     */
    private final int minItemWidth;
    private final Context context;

    /**
     * Constructor. The span count is later computed
     * through minItemWidth & the layout width.
     *
     * @param context      : current context.
     * @param minItemWidth : minimum width in dp for each item in each row of the grid
     */
    public AppsPlusCustomGridLayoutManager(Context context, int minItemWidth) {

        // Starts with one span. The real count is set before each layout pass.
        super(context, 1, RecyclerView.VERTICAL, false);
        this.minItemWidth = minItemWidth;
        this.context = context;
    }

    /**
     * Calls updateSpanCount & Super Class onLayoutChildren
     *
     * @param recycler recycler data of the LayoutManager
     * @param state    state data of the LayoutManager
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recomputed before every layout so that a width change, such as rotation, changes the
        // column count.
        updateSpanCount();
        super.onLayoutChildren(recycler, state);
    }

    /**
     * Block of columns is updated.
     */
    private void updateSpanCount() {

        int spanCount;
        // Converts the pixel width to dp. Example: 1080 px at density 2.625 gives 411 dp, and
        // 411/320 = 1 column. 2560 px at density 2.0 gives 1280 dp, which is 4 columns.
        int dpWidth = (int) (getWidth() / context.getResources().getDisplayMetrics().density);

        // The span count is never below 1, including when the width is still 0 before the first
        // measure.
        if (dpWidth / minItemWidth > 1) {
            spanCount = dpWidth / minItemWidth;
        } else {
            spanCount = 1;
        }
        setSpanCount(spanCount);
    }
}
