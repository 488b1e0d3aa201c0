/*
 * Builds suggestions from existing events and picks the best three for a typed search.
 * getSuggestions keeps events from three calendar kinds and drops repeats. It turns each remaining
 * event into a model with a description joined by " | " and a computed color.
 * getMatchinSuggestions then filters that list against the search text and ranks the matches.
 */
package com.draladex.app.event.edit

import android.content.Context
import com.draladex.R
import com.draladex.app.timetables.TimetableEventEditActivity
import com.draladex.util.DateTimeUtil
import com.draladex.util.EventUtil
import com.draladex.util.normalize
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import java.util.Locale
import java.util.regex.Pattern

fun getSuggestions(
    allevents: List<IEvent>?,
    context: Context,
    family: IExtendedFamily,
    calendarList: ArrayList<CalendarBean>
): ArrayList<TimetableEventEditActivity.EventSuggestionModel> {
    val result: ArrayList<TimetableEventEditActivity.EventSuggestionModel> =
        arrayListOf()
    // Keyed by metaId so the color step can look up an event's calendar by its calendarId. A later
    // calendar with the same metaId overwrites an earlier one.
    val calendarMap: HashMap<Any, CalendarBean> = hashMapOf()
    calendarList.map { calendar ->
        calendarMap[calendar.metaId] = calendar
    }

    // A null event list skips all of this and returns an empty result.
    allevents?.filter { event ->
        event.calendarId.type === MetaIdTypeEnum.calendar || event.calendarId.type === MetaIdTypeEnum.extCalendarGoogle || event.calendarId.type === MetaIdTypeEnum.extCalendarOutlook
    }?.let {
        val eventUniqueness = hashSetOf<List<String?>>()
        val uniqueEvents: ArrayList<IEvent> = ArrayList()
        // Two events are treated as one when their lowercased, normalized text, description and
        // location and their color all match. HashSet.add returns false for a repeat, so only the
        // first occurrence is kept, in input order.
        it.forEach { event: IEvent ->
            eventUniqueness.add(
                listOf(
                    event.text?.lowercase(Locale.getDefault())?.normalize() ?: "",
                    event.description?.lowercase(Locale.getDefault())?.normalize(),
                    event.where?.lowercase(Locale.getDefault())?.normalize(),
                    event.color
                )
            ).let { itemAdded: Boolean ->
                if (itemAdded) uniqueEvents.add(event)
            }
        }
        uniqueEvents.forEach { event ->
            val eventDescriptionList: ArrayList<String?> = arrayListOf()
            // For example, a timed event with location "Gym" and description "Bring shoes" gives
            // "<formatted time> | Gym | Bring shoes". An empty location or description adds no
            // segment.
            if (event.allDay == true) {
                eventDescriptionList.add(context.getString(R.string.event_edit_all_day))
            } else {
                eventDescriptionList.add(DateTimeUtil.formatTimeForEventOnWall(context, event))
            }
            event.where?.let {
                if (it.isNotEmpty()) {
                    eventDescriptionList.add(it)
                }
            }
            event.description?.let {
                if (it.isNotEmpty()) {
                    eventDescriptionList.add(it)
                }
            }
            val attendeeIds = arrayListOf<Long>()
            attendeeIds.addAll(event.attendeeIds)
            result.add(
                TimetableEventEditActivity.EventSuggestionModel(
                    event = event,
                    title = event.text,
                    description = eventDescriptionList.joinToString(" | "),
                    color = EventUtil.getInstance().calculateEventColor(
                        context,
                        event, attendeeIds, family,
                        calendarMap[event.calendarId],
                        false
                    )
                )
            )
        }
    }

    return result
}

fun getMatchinSuggestions(
    eventsForSuggestions: ArrayList<TimetableEventEditActivity.EventSuggestionModel>?,
    toSearch: String
): List<TimetableEventEditActivity.EventSuggestionModel> {
    // Quoting makes regex characters literal, so a search for "c++" is matched as plain text in
    // the word-boundary check.
    val escapedSearchStringPattern = Pattern.quote(toSearch)
    // The match is case-sensitive against titleLower.
    val suggestions = eventsForSuggestions?.filter { item ->
        item?.titleLower?.contains(toSearch, false) == true
    }?.sortedWith(
        compareByDescending(nullsLast(naturalOrder<Boolean>())) { item: TimetableEventEditActivity.EventSuggestionModel? ->
            item?.titleLower?.startsWith(
                toSearch
            )
        }.thenByDescending(nullsLast(naturalOrder<Boolean>())) { item: TimetableEventEditActivity.EventSuggestionModel? ->
            item?.titleLower?.matches(".*\\b$escapedSearchStringPattern.*".toRegex())
        }.thenBy(nullsLast(naturalOrder<Boolean>())) { item: TimetableEventEditActivity.EventSuggestionModel? ->
            item?.titleLower?.contains(toSearch)
        }
    )?.take(3)

    // A null input list gives an empty list.
    return suggestions ?: arrayListOf()
}
