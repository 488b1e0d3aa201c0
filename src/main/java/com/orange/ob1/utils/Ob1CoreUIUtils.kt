package com.orange.ob1.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import java.util.Locale

/**
 * Theme, dimension, price and animation helpers of the ob1 UI kit.
 */
object Ob1CoreUIUtils {

    /** The resource id that the theme attribute [attr] points at (a drawable, a style, ...); 0 when unset. */
    @JvmStatic
    fun getRessourceValue(context: Context, attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    /** The colour that the theme attribute [attr] gives. */
    @JvmStatic
    fun getRessourceColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** [dp] density-independent pixels in pixels. */
    @JvmStatic
    fun getDimensionValuePixelSize(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /** An amount in cents written in euros, French style: 1990 gives "19,90". */
    @JvmStatic
    fun formatPrice(amountInCents: Int): String = String.format(Locale.FRANCE, "%.2f", amountInCents / 100.0)

    /** The intent's extras as fragment arguments. */
    @JvmStatic
    fun intentToFragmentArguments(intent: Intent?): Bundle {
        val arguments = Bundle()
        intent?.extras?.let { arguments.putAll(it) }
        return arguments
    }

    @JvmStatic
    fun expand(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec((view.parent as? View)?.width ?: 0, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.visibility = View.VISIBLE
        view.requestLayout()
    }

    @JvmStatic
    fun collapse(view: View) {
        view.visibility = View.GONE
    }
}

private const val SAFE_CLICK_INTERVAL_MS = 1000L

/** A click listener that drops a second click coming within a second of the last one. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= SAFE_CLICK_INTERVAL_MS) {
            lastClick = now
            onSafeClick(view)
        }
    }
}
