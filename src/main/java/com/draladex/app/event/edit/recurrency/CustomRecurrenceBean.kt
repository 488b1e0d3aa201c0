package com.draladex.app.event.edit.recurrency

import android.content.Context
import android.text.format.DateUtils
import com.draladex.R
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.Calendar
import java.util.Date

/**
 * A RecurrencyDescriptor with its display label, a selection flag and the start date the rule was
 * chosen for (set by RecurrencyActivity when the user moves the start).
 */
class CustomRecurrenceBean(descriptor: RecurrencyDescriptor?, var isSelected: Boolean, c: Context, startDate: Date?)
    : RecurrencyDescriptor() {

    var label: String? = null
    var startDate: Date? = null

    init {
        if (descriptor != null) {
            recurrency = descriptor.recurrency ?: RecurrencyEnum.NONE
            endDate = descriptor.endDate
            interval = descriptor.interval
            byDay = descriptor.byDay
            endOccurence = descriptor.endOccurence
            rrule = descriptor.rrule
        } else {
            recurrency = RecurrencyEnum.NONE
        }
        label = computeLabel(c, startDate)
    }

    /** The preset label when the rule is a plain one, else the composed custom label. */
    fun computeLabel(c: Context, date: Date?): String {
        val cal = Calendar.getInstance()
        if (date != null) cal.time = date
        return if (byDay != null || (interval != null && interval != 1)) {
            composeCustomLabel(c, recurrency, interval, byDay, null, cal[Calendar.DAY_OF_MONTH])
        } else {
            RecurrencyAdapter.getLabels(c, cal.time)[RecurrencyAdapter.indexFromRecurrency(c.resources, recurrency)].toString()
        }
    }

    override fun toString(): String {
        return "CustomRecurrenceBean [label=$label, recurrency=$recurrency, interval=$interval, byDay=$byDay" +
                ", endDate=$endDate, endOccurence=$endOccurence, startDate=$startDate, isSelected=$isSelected]"
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * The label of a rule with an interval and/or days: "Every 2 weeks on Monday, Wednesday".
         *
         * @param endText appended after the rule when not null (e.g. "until ...")
         * @param dayOfMonth the day a monthly rule falls on
         */
        @JvmStatic
        fun composeCustomLabel(c: Context, recurrency: RecurrencyEnum?, interval: Int?, byDay: String?,
                               endText: String?, dayOfMonth: Int): String {
            val res = c.resources
            val n = interval ?: 1
            var label = when (recurrency) {
                null, RecurrencyEnum.NONE -> res.getString(R.string.recurrency_none)
                RecurrencyEnum.DAILY -> res.getQuantityString(R.plurals.recurrency_custom_days, n, n)
                RecurrencyEnum.DAYWEEK -> res.getString(R.string.recurrency_dayweek)
                RecurrencyEnum.WEEKLY -> res.getQuantityString(R.plurals.recurrency_custom_weeks, n, n)
                RecurrencyEnum.BIWEEKLY -> res.getQuantityString(R.plurals.recurrency_custom_weeks, 2 * n, 2 * n)
                RecurrencyEnum.MONTHLY -> res.getQuantityString(R.plurals.recurrency_custom_months, n, n, dayOfMonth)
                RecurrencyEnum.YEARLY -> res.getQuantityString(R.plurals.recurrency_custom_years, n, n)
                RecurrencyEnum.SOMETHING_ELSE -> res.getString(R.string.recurrency_custom)
            }
            if (!byDay.isNullOrBlank() && recurrency != RecurrencyEnum.NONE) {
                val days = byDay.split(",").mapNotNull { DayWeekItem.getDayFromServerFormat(it) }
                        .joinToString(", ") { dayName(it) }
                if (days.isNotEmpty()) {
                    label = res.getString(R.string.recurrency_custom_on_days, label, days)
                }
            }
            return if (endText != null) "$label, $endText" else label
        }

        /** The localized full name of a Calendar day constant. */
        @JvmStatic
        fun dayName(dayOfWeek: Int): String {
            val cal = Calendar.getInstance()
            cal[Calendar.DAY_OF_WEEK] = dayOfWeek
            return cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, java.util.Locale.getDefault()) ?: ""
        }
    }
}
