package com.draladex.app.mealplanner

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Each page is one week; page 0 is the week starting at firstDate.
 */
class MealplannerPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /** This is the start date. We start 3 year before Today. This date is the first day of the week.  */
    val firstDate: Calendar

    var registeredFragments: SparseArray<Fragment> = SparseArray()

    init {
        // Remove 3 year
        firstDate = Calendar.getInstance()
        firstDate.add(Calendar.YEAR, -3)
        // Round date so it is always the first day of the week
        while (firstDate.get(Calendar.DAY_OF_WEEK) != firstDate.firstDayOfWeek) {
            firstDate.add(Calendar.DAY_OF_MONTH, -1)
        }
    }

    override fun notifyDataSetChanged() {
        // Re-runs onResume on every live page so each reloads. The cast assumes every registered
        // page is a MealPlannerFragment.
        for (i in 0 until registeredFragments.size()) {
            val current = registeredFragments.valueAt(i)
            (current as MealPlannerFragment).onResume()
        }
        super.notifyDataSetChanged()
    }

    // Get the calendar of a week through its position
    fun getCalendarForPosition(position: Int): Calendar {
        val calendar = Calendar.getInstance()
        // Works on a copy so firstDate is never shifted. Example: position 2 gives firstDate plus
        // 14 days.
        calendar.timeInMillis = this.firstDate.timeInMillis
        calendar.firstDayOfWeek = firstDate.firstDayOfWeek
        calendar.add(Calendar.WEEK_OF_YEAR, position)
        return calendar
    }

    override fun getItem(position: Int): Fragment {
        return MealPlannerFragment.newInstance(getCalendarForPosition(position))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Tracks live pages by position; destroyItem drops them again.
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    fun getRegisteredFragment(position: Int): MealPlannerFragment? {
        return registeredFragments.get(position) as MealPlannerFragment?
    }

    /** Return the right position on the viewpager for the day
     * @param date day for which we need the page
     * @return the number of the page where is this date
     */
    fun pageForDay(date: Calendar): Int {
        // Day count of the first date, which is already the first day of its week
        val firstDateDays = TimeUnit.MILLISECONDS.toDays(firstDate.timeInMillis).toInt()
        val daysFromFirstDate = TimeUnit.MILLISECONDS.toDays(date.timeInMillis).toInt() - firstDateDays
        return daysFromFirstDate / 7
    }

    override fun getCount(): Int {
        // 600 weeks is about 11.5 years: 3 back from today and about 8.5 ahead.
        return 50 * 12 // 600 weeks
    }

}
