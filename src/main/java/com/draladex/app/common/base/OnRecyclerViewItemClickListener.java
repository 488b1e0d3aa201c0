package com.draladex.app.common.base;

/**
 * Click on an item of a RecyclerView adapter.
 */
public interface OnRecyclerViewItemClickListener<T> {

    void onListItemClick(T item);
}
