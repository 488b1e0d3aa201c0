/*
 * Labels are built once, at construction, from the start date. Positions follow
 * R.array.recurrency_values, which getRecurrency and indexFromRecurrency also read, so rows and
 * enum values stay aligned. selectedIndex only marks a row; a caller that changes it calls
 * notifyDataSetChanged, as RecurrencyActivity does.
 */
package com.draladex.app.event.edit.recurrency

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import com.draladex.R
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.Calendar
import java.util.Date

/**
 * The preset repetitions (one row per R.array.recurrency_values entry), labelled for a start date;
 * the row of the selected one is checked.
 */
class RecurrencyAdapter(private val context: Context, date: Date?, var selectedIndex: Int) : BaseAdapter() {

    /**
     * Computed once, so a different start date needs a new adapter.
     */
    private val labels = getLabels(context, date)

    override fun getCount() = labels.size

    override fun getItem(position: Int): CharSequence = labels[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * RecurrencyEnum.valueOf throws IllegalArgumentException for an array entry that is not an
     * enum name.
     */
    fun getRecurrency(position: Int): RecurrencyEnum =
            RecurrencyEnum.valueOf(context.resources.getStringArray(R.array.recurrency_values)[position])

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused as it is; the cast holds because every row comes from the
        // single-choice layout.
        val view = (convertView ?: LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) as CheckedTextView
        view.text = labels[position]
        view.isChecked = position == selectedIndex
        return view
    }

    companion object {
        /** The row of a recurrency in the adapter; NONE's row when it is null or unknown. */
        @JvmStatic
        fun indexFromRecurrency(res: Resources, recurrency: RecurrencyEnum?): Int =
                res.getStringArray(R.array.recurrency_values).indexOf(recurrency?.name).coerceAtLeast(0)

        /** The preset labels, in adapter order, for a rule starting on date (today when null). */
        @JvmStatic
        fun getLabels(c: Context, date: Date?): Array<CharSequence> {
            val cal = Calendar.getInstance()
            if (date != null) cal.time = date
            // The weekday name fills the weekly and biweekly labels, and yearDay (the date without
            // the year) fills the yearly one; the monthly label takes the day of the month, e.g.
            // 31 for a start on January 31.
            val day = CustomRecurrenceBean.dayName(cal[Calendar.DAY_OF_WEEK])
            val yearDay = DateUtils.formatDateTime(c, cal.timeInMillis,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
            return c.resources.getStringArray(R.array.recurrency_values).map {
                when (RecurrencyEnum.valueOf(it)) {
                    RecurrencyEnum.NONE -> c.getString(R.string.recurrency_none)
                    RecurrencyEnum.DAILY -> c.getString(R.string.recurrency_daily)
                    RecurrencyEnum.DAYWEEK -> c.getString(R.string.recurrency_dayweek)
                    RecurrencyEnum.WEEKLY -> c.getString(R.string.recurrency_weekly, day)
                    RecurrencyEnum.BIWEEKLY -> c.getString(R.string.recurrency_biweekly, day)
                    RecurrencyEnum.MONTHLY -> c.getString(R.string.recurrency_monthly, cal[Calendar.DAY_OF_MONTH])
                    RecurrencyEnum.YEARLY -> c.getString(R.string.recurrency_yearly, yearDay)
                    RecurrencyEnum.SOMETHING_ELSE -> c.getString(R.string.recurrency_custom)
                } as CharSequence
            }.toTypedArray()
        }
    }
}
