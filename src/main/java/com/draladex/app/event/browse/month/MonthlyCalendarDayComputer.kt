package com.draladex.app.event.browse.month

import android.content.Context
import androidx.annotation.WorkerThread
import com.draladex.R
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment.Companion.MONTHS
import com.draladex.app.event.extensions.setFirstDayOfWeekFromSettings
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventOccurrence
import com.draladex.util.DateTimeUtil
import com.draladex.util.EventUtil
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class MonthlyCalendarDayComputer {

    companion object {
        fun getEmptyDays(
            targetDate: Day,
            calendarSettings: ISettingsPerFamily?,
        ): ArrayList<DayMonthly> {
            var curYear = targetDate.year
            var curDay = targetDate
            var curDayInMonth = 1
            var isInMonth = false // will be updated in the loop
            // Always filled with 42 cells, six weeks of seven days.
            val monthDays = ArrayList<DayMonthly>(42)

            val cal = targetDate.toCalendar()
            if (calendarSettings != null) {
                cal.setFirstDayOfWeekFromSettings(calendarSettings)
            }
            // Read before cal is moved back, so this is the length of the target month.
            val numDaysInCurMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Normalise cal to set to first day of that month
            while (cal.get(Calendar.DAY_OF_MONTH) != cal.getMinimum(Calendar.DAY_OF_MONTH)) {
                cal.add(Calendar.DAY_OF_MONTH, -1)
            }
            // Now go just before this day, so we can add a day in loop
            if (cal.firstDayOfWeek != Calendar.SUNDAY) {
                cal.add(Calendar.DAY_OF_MONTH, -cal.firstDayOfWeek)
            } else {
                cal.add(Calendar.DAY_OF_MONTH, -1) // Go to last day if sunday is fist day
            }
            // for below mods
            val monthBeginningDayOfWeek = cal.get(Calendar.DAY_OF_WEEK)

            // First day of first week of 1st month
            val numDaysPreviousMonth =
                targetDate.previousMonth().toCalendar()
                    .getActualMaximum(Calendar.DAY_OF_MONTH)
            // Leading cells show the last monthBeginningDayOfWeek days of the previous month; with
            // 30 days and 3 leading cells they are 28, 29, 30.
            curDayInMonth = numDaysPreviousMonth - monthBeginningDayOfWeek + 1

            // 6 weeks of full month by default
            var i = 0
            // dayOfWeek is unused; i is the cell index, also stored in each DayMonthly.
            for (dayOfWeek in 1..42) {
                // we are counting from 1
                if (i < monthBeginningDayOfWeek) {
                    // Months are 0-based here, so January wraps to December of the previous year.
                    if (targetDate.month == 0) {
                        curYear = targetDate.year - 1
                        curDay = Day(curYear, 11, 1)
                    } else {
                        curYear = targetDate.year
                        val beforeMonth = targetDate.month - 1
                        curDay = Day(curYear, beforeMonth, 1)
                    }
                    isInMonth = false
                } else if (i == monthBeginningDayOfWeek) {
                    curDay = targetDate
                    curDayInMonth = 1
                    isInMonth = true
                } else if (curDayInMonth == numDaysInCurMonth + 1) {
                    if (targetDate.month == 11) {
                        curYear = targetDate.year + 1
                        curDay = Day(curYear, 0, 1)
                    } else {
                        curYear = targetDate.year
                        val nextMonth = targetDate.month + 1
                        curDay = Day(curYear, nextMonth, 1)
                    }
                    curDayInMonth = 1
                    isInMonth = false
                }

                val isToday: Boolean = isToday(curDay, curDayInMonth)
                // Only year and month come from curDay; the day number is the running counter.
                val date = Day(
                    curDay.year,
                    curDay.month,
                    curDayInMonth,
                )
                // Starts empty for every cell; markDaysWithEvents replaces it only for days that
                // have events.
                val dayEvents: ArrayList<EventOccurrence> = ArrayList()
                monthDays.add(
                    DayMonthly(
                        date,
                        isInMonth,
                        isToday,
                        DateTimeUtil.formatDayCode(date.toDate()),
                        dayEvents,
                        i,
                    )
                )
                curDayInMonth += 1
                i += 1
            }

            return monthDays
        }

        /**
         * Marks all {@link DayMonthly} from {@code days} that have at least one event from {@code events}.
         * Dates are compared using their day code.
         *
         * @param days Stores the event day to update their status.
         * @param events The events to differentiate the days having event planned.
         */
        @WorkerThread
        fun markDaysWithEvents(
            days: ArrayList<DayMonthly>,
            events: Collection<EventOccurrence>,
            context: Context,
            calendars: Map<String, CalendarBean>,
            family: ExtendedFamilyBean?,
            contactMap: List<IContact>,
        ) {
            val daysWithEvents = HashMap<String, ArrayList<EventOccurrence>>()
            for (evt in events) {
                if (evt.eventType == EventTypeEnum.BIRTHDAY || evt.eventType == EventTypeEnum.BIRTHDAY_ACCOUNT) {
                    fixTitleForBirthday(evt, context, family, contactMap)
                }
                // Events still without text, including birthdays with no matching person, get a
                // placeholder title.
                evt.text = evt.text ?: context.getString(R.string.event_no_title)

                // Mutates the event's color in place.
                updateEvtColor(calendars, evt, context, family)
                val startDate: Date =
                    EventUtil.getStartDateWithLocalTZForAllDayEvents(
                        evt,
                    )
                var endDate: Date =
                    EventUtil.getEndDateWithLocalTZForAllDayEvents(
                        evt,
                    )
                // An end before the start is replaced with one derived from the start, so the loop
                // below has a finish day to reach.
                if (endDate.before(startDate)) {
                    endDate = Date(
                        DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(
                            startDate,
                            false,
                        )
                    )
                }
                val finishDay = DateTimeUtil.formatDayCode(endDate)
                var calcDay: Day = Day(startDate) // midnight
                var dayCode = DateTimeUtil.formatDayCode(startDate)
                // Store all events associated to the day to avoid browsing again all the events again
                // Get day events in catch to not recalculate the events each time we click on a day
                var dayEvents: ArrayList<EventOccurrence>? = daysWithEvents[dayCode]
                if (dayEvents == null) {
                    dayEvents = ArrayList()
                }
                dayEvents.add(evt)
                daysWithEvents[dayCode] = dayEvents
                // Stops only when the day codes match, so the finish day must be on or after the
                // start day.
                while (dayCode != finishDay) {
                    // Goes to the next day
                    calcDay = calcDay.addDays(1)
                    dayCode = DateTimeUtil.formatDayCode(calcDay.toDate())
                    // Store all events associated to the day
                    dayEvents = daysWithEvents[dayCode]
                    if (dayEvents == null)
                        dayEvents = ArrayList()

                    // for allDay event on multiple days we a unique event on multiple days, else an event can only occur on its target day
                    if (!dayEvents.contains(evt) && evt.recurrencyDescriptor.recurrency == RecurrencyEnum.NONE)
                        dayEvents.add(evt)
                    daysWithEvents[dayCode] = dayEvents
                }
            }
            // Codes outside the displayed cells are ignored.
            val filteredList: MutableList<DayMonthly> = mutableListOf()
            for (d in days) {
                val eventOccurrence: Set<String> = daysWithEvents.keys
                if (eventOccurrence.contains(d.code)) {
                    filteredList.add(d)
                }
            }
            for (d in filteredList) {
                // The key was just checked in the map, so the lookup returns a list.
                d.dayEvents = daysWithEvents[d.code]!!
            }
        }

        // update title for birthday event
        private fun fixTitleForBirthday(e: EventOccurrence, context: Context, family: ExtendedFamilyBean?, contactMap: List<IContact>?) {
            val bDayMetaId = MetaId.parse(e.refPersonId, false)
            var member: IExtendedFamilyMember? = null
            var contact: IContact? = null
            // Account references resolve through the family; any other type is matched against
            // contacts, where the last matching contact wins.
            if (bDayMetaId.type == MetaIdTypeEnum.account) {
                val bDayAccountId = bDayMetaId.ownerId
                member = family?.getMember(bDayAccountId)
            } else if (contactMap != null) {
                for (c in contactMap) {
                    if (bDayMetaId == c.metaId) {
                        contact = c
                    }
                }
            }

            if (member != null) {
                val isMe = family?.isSelf(context, member)
                // member is non-null only when family was non-null, so isMe is set here.
                if (isMe!!) {
                    e.text = context.getString(
                        R.string.event_eventDay_birthday_title_self,
                        member.firstName
                    )
                } else {
                    e.text = context.getString(R.string.event_eventDay_birthday_title, member.firstName)
                }
            } else {
                // With no member or contact found, the text stays unchanged.
                if (contact != null) {
                    e.text = context.getString(R.string.event_eventDay_birthday_title, contact.firstName)
                }
            }
        }

        private fun isToday(targetDate: Day, curDayInMonth: Int): Boolean {
            val numDaysInCurMonth: Int = targetDate.toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH)// number of days since start month to the end of month
            // Calculate date of the current cell
            val day = if (curDayInMonth < numDaysInCurMonth) {// CASE: the current cell is not the last of the month, checking its position JUST in place
                targetDate.addDays(curDayInMonth - 1)
            } else {// CASE: this is the last cell of month. the number of day is already added before. so no need to + 1
                targetDate.addDays(numDaysInCurMonth - 1)
            }
            val todayCode = DateTimeUtil.formatDayCode(System.currentTimeMillis())
            val dateSwitcherCode = DateTimeUtil.formatDayCode(day.toDate())
            return dateSwitcherCode == todayCode
        }

        private fun updateEvtColor(
            mCalendars: Map<String, CalendarBean>,
            event: IEvent,
            context: Context,
            mFamily: ExtendedFamilyBean?
        ) {
            // Null when the calendar id is not in the map; it is still passed on.
            val cal = mCalendars[event.calendarId.toString()]
            event.color = EventUtil.getInstance().calculateEventColor(
                context,
                event,
                ArrayList(event.attendeeIds),
                mFamily,
                cal
            )
        }

        fun getMonthName(mTargetDate: Day): String {
            var monthText = MONTHS[mTargetDate.month]
            val yearText = mTargetDate.year.toString()
            // Hide year if in current one
            if (!mTargetDate.isThisYear)
                // The year is appended only for months outside the current year.
                monthText = "$monthText $yearText"
            return monthText
        }
    }
}
