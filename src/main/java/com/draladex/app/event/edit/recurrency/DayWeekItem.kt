package com.draladex.app.event.edit.recurrency

import java.io.Serializable
import java.util.Calendar

/**
 * One day of the week in the custom recurrence editor: a Calendar day constant and whether it is
 * part of the rule.
 */
class DayWeekItem(val dayOfWeek: Int, var selected: Boolean) : Serializable {

    val serverFormat: String?
        get() = getDayInServerFormat(dayOfWeek)

    companion object {
        private const val serialVersionUID = 1L

        /**
         * @param dayOfWeek a Calendar day constant (Calendar.SUNDAY ... Calendar.SATURDAY)
         * @return the day as the server writes it in byDay ("MO", "TU", ...), or null for another value
         */
        @JvmStatic
        fun getDayInServerFormat(dayOfWeek: Int): String? = when (dayOfWeek) {
            Calendar.MONDAY -> "MO"
            Calendar.TUESDAY -> "TU"
            Calendar.WEDNESDAY -> "WE"
            Calendar.THURSDAY -> "TH"
            Calendar.FRIDAY -> "FR"
            Calendar.SATURDAY -> "SA"
            Calendar.SUNDAY -> "SU"
            else -> null
        }

        /** The Calendar day constant of a server day ("MO" ...), or null. */
        @JvmStatic
        fun getDayFromServerFormat(day: String): Int? =
                (Calendar.SUNDAY..Calendar.SATURDAY).firstOrNull { getDayInServerFormat(it) == day.trim() }
    }
}
