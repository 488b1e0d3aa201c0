/*
 * Supplies ViewPager2 pages for a timetable, one per day in DAY_VIEW and one per week otherwise,
 * each dated firstDate shifted by its position. notifyDataSetChanged(timetable) moves firstDate
 * back to the start of the current week before refreshing; numberOfWeeks and viewMode set the page
 * count and fragment type.
 */
package com.draladex.app.timetables

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.timetables.TimeTableActivity.Companion.ViewMode
import com.dranero.fiz.api.event.TimetableBean
import java.util.Calendar

class TimeTablePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    var numberOfWeeks: Int = 0
    var firstDate: Calendar = Calendar.getInstance()
    var viewMode: ViewMode = ViewMode.AGENDA

    fun notifyDataSetChanged(timetable: TimetableBean) {

        firstDate = Calendar.getInstance()
        // Maps a stored day from 0 to 6 onto the Calendar constants 1 to 7, so 1 becomes 2
        // (MONDAY); 7 or more falls back to 1 (SUNDAY).
        firstDate.firstDayOfWeek = if (timetable.calendarFirstDayOfWeek!! < 7) 1 + timetable.calendarFirstDayOfWeek!!.toInt() else 1
        if (viewMode.equals(ViewMode.WEEK_VIEW) && timetable.showWeekends == false) {
            firstDate.firstDayOfWeek = Calendar.MONDAY // MONDAY
        }

        // Steps back from today to the first day of its week; on a Thursday with MONDAY first,
        // this moves back three days.
        while (firstDate.get(Calendar.DAY_OF_WEEK) != firstDate.firstDayOfWeek) {
            firstDate.add(Calendar.DAY_OF_MONTH, -1)
        }

        super.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when (viewMode) {
            ViewMode.DAY_VIEW -> numberOfWeeks * 7
            else -> numberOfWeeks
        }
    }

    /**
     * Copies firstDate, sets the time to midnight, then adds the position as days or weeks;
     * position 3 in DAY_VIEW gives firstDate plus three days.
     */
    fun getCalendarForPosition(position: Int): Calendar {
        return Calendar.getInstance().also {
            it.timeInMillis = firstDate.timeInMillis
            it.firstDayOfWeek = firstDate.firstDayOfWeek
            it[Calendar.HOUR_OF_DAY] = 0
            it[Calendar.MINUTE] = 0
            it[Calendar.SECOND] = 0
            it[Calendar.MILLISECOND] = 0
        }.also {
            when (viewMode) {
                ViewMode.DAY_VIEW -> it.add(Calendar.DAY_OF_MONTH, position)
                else -> it.add(Calendar.WEEK_OF_YEAR, position)
            }
        }
    }

    override fun createFragment(position: Int): BaseFragment<TimeTableActions> {
        return when (viewMode) {
            ViewMode.AGENDA -> TimeTableFragment.newInstance(getCalendarForPosition(position), position)
            else -> TimetableWeekFragment.newInstance(getCalendarForPosition(position), position, viewMode)
        }
    }
}
