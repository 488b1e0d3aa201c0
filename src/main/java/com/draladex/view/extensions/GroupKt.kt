package com.draladex.view.extensions

import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat

/**
 * Applies the elevation to every view referenced by the group.
 * When the group is visible, each view keeps its own visibility; otherwise it takes the group's visibility.
 * @receiver Group
 */
fun Group.applyElevation(elevation: Float) {
    val visibility = this.visibility
    for (id in referencedIds) {
        // Throws ClassCastException unless the group sits directly in a ConstraintLayout. Ids with
        // no matching view are skipped.
        val componentView = (parent as ConstraintLayout).findViewById<View>(id)
        componentView?.apply {
            // A GONE or INVISIBLE group forces that visibility onto each view. A visible group
            // leaves each view's own visibility unchanged.
            this.visibility = if (visibility == View.VISIBLE) this.visibility else visibility
            ViewCompat.setElevation(this, elevation)
        }
    }
}

/**
 * An helper to set elevation in dpi
 * @receiver View
 * @param dp Int - the view elevation in DP
 */
fun View.setElevationInDp(@Dimension(unit = Dimension.DP) dp: Int) {
    val metrics: DisplayMetrics = context.resources.displayMetrics
    // Same dp-to-px ratio as dpToPx: 4 dp at 320 dpi gives 8 px.
    ViewCompat.setElevation(this, dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
}

/**
 * Sets the height of every view referenced by the group.
 * @receiver Group
 */
fun Group.applyHeight(newheight: Int) {
    for (id in referencedIds) {
        val componentView: View? = (parent as ConstraintLayout).findViewById<View>(id)
        if (componentView != null) {
            val layoutParams = componentView.layoutParams
            layoutParams.height = newheight
            // Reassigning the params makes the view pick up the new height.
            componentView.layoutParams = layoutParams
            componentView.requestLayout()
        }
    }
}
