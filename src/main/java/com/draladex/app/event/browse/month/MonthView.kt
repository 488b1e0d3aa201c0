/*
 * Draws a list of days as a grid of seven columns and ROW_COUNT rows, where entry i sits at column
 * i % 7 and row i / 7. setDays swaps the list and schedules a redraw, and dayAt inverts the same
 * mapping to find the cell under a touch point. onDraw reuses one Paint and one RectF for every
 * cell, so each step must set the colour and text size it needs.
 */
package com.draladex.app.event.browse.month

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.draladex.R

/**
 * Both onDraw and dayAt divide the height by this, so 42 entries fill the grid.
 */
private const val ROW_COUNT = 6

private const val BG_CORNER_RADIUS = 4.0f

private const val BG_TODAY_CORNER_RADIUS = 28.0f

private const val LOW_ALPHA = 0.3f

private const val MEDIUM_ALPHA = 0.6f

/**
 * A month grid of [ROW_COUNT] weeks: each cell shows its day number (today on a round background, days
 * of other months faded) and, below it, a bar per event with its title in the event's colour.
 */
class MonthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    private val eventTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    private val textColor = ContextCompat.getColor(context, R.color.black_85)
    private val todayColor = ContextCompat.getColor(context, R.color.common_primary)
    private val defaultEventColor = ContextCompat.getColor(context, R.color.event_default)
    private var days: List<DayMonthly> = emptyList()

    /**
     * The list is kept by reference, and invalidate asks for onDraw to run again.
     */
    fun setDays(days: List<DayMonthly>) {
        this.days = days
        invalidate()
    }

    /** The cell under a point, null outside the grid. */
    fun dayAt(x: Float, y: Float): DayMonthly? {
        // Before layout the size is zero, and dividing by it would give no usable index.
        if (width == 0 || height == 0) return null
        // With width 700 and height 600, cells are 100 by 100, and the point (250, 130) falls in
        // row 1, column 2, so index 9.
        val index = (y / (height / ROW_COUNT.toFloat())).toInt() * 7 + (x / (width / 7f)).toInt()
        return days.getOrNull(index)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cellWidth = width / 7f
        val cellHeight = height / ROW_COUNT.toFloat()
        val rect = RectF()
        for ((i, day) in days.withIndex()) {
            val left = (i % 7) * cellWidth
            val top = (i / 7) * cellHeight
            paint.textSize = textSize
            val number = day.day.day.toString()
            val numberWidth = paint.measureText(number)
            if (day.isToday) {
                paint.color = todayColor
                // Square of side twice the text size, centred in the cell and 2 px below its top.
                rect.set(left + cellWidth / 2 - textSize, top + 2, left + cellWidth / 2 + textSize, top + 2 + 2 * textSize)
                canvas.drawRoundRect(rect, BG_TODAY_CORNER_RADIUS, BG_TODAY_CORNER_RADIUS, paint)
                paint.color = Color.WHITE
            } else {
                paint.color = withAlpha(textColor, if (day.isThisMonth) 1f else MEDIUM_ALPHA)
            }
            canvas.drawText(number, left + (cellWidth - numberWidth) / 2, top + 2 + 1.5f * textSize, paint)

            paint.textSize = eventTextSize
            // Event bars start 6 px below the number's area.
            var eventTop = top + 2 * textSize + 6
            for (event in day.dayEvents) {
                // Events whose bar would cross the cell's bottom are skipped, as are all after
                // them.
                if (eventTop + eventTextSize + 4 > top + cellHeight) break
                // Color.parseColor throws IllegalArgumentException on text it cannot read, and
                // this falls back to the default colour.
                val color = try {
                    if (event.color == null) defaultEventColor else Color.parseColor(event.color)
                } catch (e: IllegalArgumentException) {
                    defaultEventColor
                }
                paint.color = withAlpha(color, if (day.isThisMonth) 1f else LOW_ALPHA)
                rect.set(left + 2, eventTop, left + cellWidth - 2, eventTop + eventTextSize + 4)
                canvas.drawRoundRect(rect, BG_CORNER_RADIUS, BG_CORNER_RADIUS, paint)
                paint.color = withAlpha(Color.WHITE, if (day.isThisMonth) 1f else MEDIUM_ALPHA)
                val title = TextUtils.ellipsize(event.text.orEmpty(), TextPaint(paint), cellWidth - 8, TextUtils.TruncateAt.END)
                canvas.drawText(title.toString(), left + 4, eventTop + eventTextSize, paint)
                // Step is the bar height plus a 2 px gap.
                eventTop += eventTextSize + 6
            }
        }
    }

    /**
     * Scales the existing alpha, so 255 times MEDIUM_ALPHA gives 153.
     */
    private fun withAlpha(color: Int, factor: Float): Int =
        Color.argb((Color.alpha(color) * factor).toInt(), Color.red(color), Color.green(color), Color.blue(color))
}
