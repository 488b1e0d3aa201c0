/*
 * Shorthand RemoteViews setters that invoke view methods by name through setInt and setFloat, or
 * map a boolean to VISIBLE or GONE.
 */
package com.draladex.widget

import android.view.View
import android.widget.RemoteViews

fun RemoteViews.setBackgroundColor(id: Int, color: Int) = setInt(id, "setBackgroundColor", color)

fun RemoteViews.setTextSize(id: Int, size: Float) = setFloat(id, "setTextSize", size)

fun RemoteViews.setText(id: Int, text: String) = setTextViewText(id, text)

fun RemoteViews.setVisibleIf(id: Int, beVisible: Boolean) = setViewVisibility(id, if (beVisible) View.VISIBLE else View.GONE)
