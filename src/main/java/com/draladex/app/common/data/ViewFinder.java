/*
 * Searches a view tree breadth-first for the first view of a given type.
 */
package com.draladex.app.common.data;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * Finds the shallowest view of a type in a view tree.
 */
final class ViewFinder {

    private ViewFinder() {
    }

    static <V extends View> V first(View root, Class<V> type) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            // The root is checked before its children, so the root itself can match and a
            // shallower match beats any deeper one; null when nothing matches.
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }
}
