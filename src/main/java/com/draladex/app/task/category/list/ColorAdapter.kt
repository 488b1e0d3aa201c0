/*
 * Shows the colors of an int array as tinted circle swatches, with a check mark on the selected
 * index. It reports the chosen color to a callback as a "#RRGGBB" string, with a flag that is true
 * only when the user clicked. Construction picks the index of colorToSelect and reports it once. A
 * click updates the index, reports it and rebinds every row so that only one check stays visible.
 */
package com.draladex.app.task.category.list

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.util.color.ColorUtil

/**
 * @param colorToSelect The color to select
 * @param onColorSelected Callback for selected color.Called with the hex scheme(#FFFFFF for example)
 */
internal class ColorAdapter(
    private var COLORS: IntArray,
    private var colorToSelect: Int,
    private var onColorSelected: (String,Boolean) -> Unit
) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {


    /**
     * An index into COLORS, not a color value.
     */
    private var selectedColor: Int

    init {
        val i = COLORS.indexOf(colorToSelect)
        // select the "no color" by default if not found
        selectedColor = if (i == -1) 0 else i

        // The callback fires during construction, before any view is bound, so the receiver must
        // be ready to handle it at that point.
        notifyColor()
    }

    fun notifyColor(isClick : Boolean = false) {
        // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six hex digits: opaque red
        // 0xFFFF0000 becomes "#FF0000".
        onColorSelected(String.format("#%06X", COLORS.get(selectedColor) and 0xFFFFFF),isClick)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val thisLayout = LayoutInflater.from(parent.context).inflate(R.layout.item_color_choose, parent, false)
        return ViewHolder(thisLayout)
    }

    fun getItem(pos: Int): Int {
        return COLORS[pos]
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val color = getItem(position)
        // Each bind loads a fresh white circle, then wraps and tints it. If the drawable is null,
        // the row gets no image, check state, click listener or description.
        val drawable: Drawable? = ContextCompat.getDrawable(holder.itemView.context, R.drawable.shape_circle_filled_white)

        if (drawable != null) {

            val wrapped: Drawable = DrawableCompat.wrap(drawable)

            DrawableCompat.setTint(wrapped, color)


            holder.color.setImageDrawable(wrapped)

            if (selectedColor == position) {
                holder.check.visibility = View.VISIBLE
            } else {
                holder.check.visibility = View.GONE
            }

            holder.color.setOnClickListener { v: View? ->
                selectedColor = holder.absoluteAdapterPosition
                notifyColor(true)
                // Rebinding every row hides the check on the previously selected swatch.
                notifyDataSetChanged()
            }
            holder.color.contentDescription = String.format("%s %s", holder.itemView.context.getString(R.string.event_color_activity_title), ColorUtil.getColorNameFromHex(holder.itemView.context, String.format("#%06X", color and 0xFFFFFF)))
        }
    }


    override fun getItemCount(): Int {

        return COLORS.size
    }

    internal  inner  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per created row and reused on every rebind.
         */
        var color: ImageView = itemView.findViewById<View>(R.id.imgCalendarColor) as ImageView
        var check: ImageView = itemView.findViewById<View>(R.id.checkbox) as ImageView


    }

}
