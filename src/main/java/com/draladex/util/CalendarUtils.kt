/*
 * Gathers the activated calendars of a calendar group into one sorted collection, and offers
 * helpers that pick the folder entries from a list or a calendar's activated sub-calendars.
 */
package com.draladex.util

import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import java.util.TreeSet

/**
 * Returns all activated calendars and sub-calendars from this calendarGroup
 */
fun CalendarGroupBean.getActivatedCalendarsAndSubCalendars(): Collection<CalendarBean> {
    // A TreeSet without a comparator orders by the beans' natural ordering, so entries that
    // compare equal appear only once.
    val result: MutableCollection<CalendarBean> = TreeSet()

    for (calFolder in mine) {
        // An activated folder contributes only its activated children, never itself; an inactive
        // folder falls to the else branch and is skipped.
        if (calFolder.metaId.type == MetaIdTypeEnum.calendarFolder && calFolder.isActivated) {
            result.addAll(calFolder.calendars.filter { it.isActivated })
        } else {
            if (calFolder.isActivated) {
                result.add(calFolder)
            }
        }
    }
    for (cal in families) {
        if (cal.isActivated) {
            result.add(cal)
        }
    }
    for (cal in suggested) {
        if (cal.isActivated) {
            result.add(cal)
        }
    }
    for (gc in googles) {
        // A null linked list adds nothing for that account.
        gc.linked?.forEach {
            if (it.isActivated) {
                result.add(it)
            }
        }
    }
    for (gc in outlooks) {
        gc.linked?.forEach {
            if (it.isActivated) {
                result.add(it)
            }
        }
    }
    for (tt in timetables) {
        if (tt.isActivated) {
            result.add(tt)
        }
    }
    return result
}

/**
 * Keeps the input's order.
 */
fun getCalendarFolders(calendarList: Collection<CalendarBean>): List<CalendarBean> = calendarList.filter { it.metaId.type == MetaIdTypeEnum.calendarFolder }

/**
 * Returns the activated sub-calendars of this calendar, or an empty collection if it has none
 */
fun CalendarBean.getActivatedSubCalendars(): Collection<CalendarBean> = this.calendars?.filter { it.isActivated } ?: ArrayList()
