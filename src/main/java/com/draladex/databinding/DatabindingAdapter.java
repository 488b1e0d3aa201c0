/*
 * Adds a boolean layout attribute, visible: true shows the view, and false collapses it with GONE.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class DatabindingAdapter {
    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
