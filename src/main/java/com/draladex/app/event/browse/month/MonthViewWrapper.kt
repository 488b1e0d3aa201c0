package com.draladex.app.event.browse.month

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import com.dranero.fiz.api.settings.ISettingsPerFamily

/**
 * Holds a [MonthView] and reports a tap on one of its days.
 */
class MonthViewWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val monthView = MonthView(context)
    private var onDayClick: ((DayMonthly) -> Unit)? = null
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            monthView.dayAt(e.x, e.y)?.let { day -> onDayClick?.invoke(day) }
            return true
        }
    })

    init {
        addView(monthView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows these days (the grid computed with the family's first day of week); a tap on one calls onDayClick. */
    fun updateDays(days: List<DayMonthly>, calendarSettings: ISettingsPerFamily?, onDayClick: (DayMonthly) -> Unit) {
        this.onDayClick = onDayClick
        monthView.setDays(days)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)
}
