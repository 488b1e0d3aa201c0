package com.draladex.app.event.browse

import com.draladex.app.common.data.DataLoader
import com.draladex.backend.event.Day
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily

/**
 * A view of the calendar screen (agenda list, week view or month view): [EventBrowseActivity] loads the
 * data once and pushes it into the view shown.
 */
interface EventBrowseFragment : DataLoader {

    /** First day on screen. */
    val firstVisibleDay: Day

    /** Hands over the data loaded by the activity; onDataLoaded follows to show it. */
    @JvmSuppressWildcards
    fun onEventLoaded(
        calendarById: Map<String, CalendarBean>,
        calendarSettings: ISettingsPerFamily?,
        events: List<IEvent?>?,
        family: ExtendedFamilyBean?,
        contactMap: Map<MetaId, IContact>,
        placeNames: Map<String, String>,
    )

    fun onDataLoaded()

    /** Shows the given day. */
    fun select(day: Day?)

    /** Shows only the events of this account, or all when null. */
    fun filter(filteredAccountId: Long?)
}
