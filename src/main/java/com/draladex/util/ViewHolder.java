package com.draladex.util;

import android.util.SparseArray;
import android.view.View;

/** Finds the child views of a recycled list item once, keeping them in a tag on the item. */
public final class ViewHolder {

    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag(com.draladex.R.id.viewHolder);
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(com.draladex.R.id.viewHolder, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
