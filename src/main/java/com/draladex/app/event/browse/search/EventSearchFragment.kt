/*
 * Fetches events, places, family and contacts through one request. Once it is done, search keeps
 * the events whose text, description or place contains the query, ignoring case, and expands them
 * into day occurrences from a year before today to a year after. onDataLoaded fills the shared day
 * adapter with these results and the lookup maps, shows the empty state when there are none, and
 * scrolls to today. Changing the member filter runs the whole load and search again.
 */
package com.draladex.app.event.browse.search

import android.os.Bundle
import android.view.View
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.event.browse.EventBrowseFragment
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayAdapter
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.backend.event.EventManager
import com.draladex.util.FamilyUtil
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.place.IPlace
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar
import java.util.Locale

/**
 * The calendar's search results: the occurrences, from a year back to a year ahead, of the events whose
 * title, description or place text holds the query (of the given member when an account id is given).
 */
class EventSearchFragment : DataRecyclerViewFragment<Any?, DayEvent?>(), EventBrowseFragment {

    private var mAdapter: EventDayAdapter? = null
    private var mEvents: CacheResult<List<IEvent>>? = null
    private var mPlaces: CacheResult<List<IPlace>>? = null
    private var mFamilies: CacheResult<List<IExtendedFamily>>? = null
    private var mContacts: CacheResult<List<IContact>>? = null
    private var mFilterAccountId: Long? = null
    /**
     * Stays empty until a search has run, so firstVisibleDay falls back to today.
     */
    private var mResults: List<DayEvent> = ArrayList()

    private val query: String
        get() = arguments?.getString(ARG_QUERY).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only set when the key is present, so a missing account id leaves the filter null.
        if (arguments?.containsKey(ARG_ACCOUNT_ID) == true) mFilterAccountId = arguments?.getLong(ARG_ACCOUNT_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = EventDayAdapter(context, false)
        recyclerView.adapter = mAdapter
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        mEvents = dataAccess.getEventList(request, cacheControl)
        mPlaces = dataAccess.getPlaceList(request, cacheControl)
        mFamilies = dataAccess.getExtendedFamilyList(request, cacheControl)
        mContacts = dataAccess.getContactList(request, cacheControl)
        // A successful load goes to search, which then calls notifyDataLoaded itself.
        request.addCallback({ search() }, { e -> onLoadDataException(e) })
        request.doIt()
    }

    /** Runs off the main thread: picks the matching events and lists their occurrences. */
    private fun search() {
        // The query and each field are lowercased with the same default locale, so matching
        // ignores case.
        val words = query.lowercase(Locale.getDefault())
        // listOfNotNull skips null fields, so an event whose three fields are all null never
        // matches.
        val matching = mEvents?.current.orEmpty().filter { event ->
            listOfNotNull(event.text, event.description, event.where).any { it.lowercase(Locale.getDefault()).contains(words) }
        }
        // The range starts 365 days before today and spans 730 days, ending 365 days after today.
        val from = Day(Calendar.getInstance()).addDays(-365)
        mResults = EventManager.get().getDayEventsBetween(matching, mFilterAccountId, from, from.addDays(2 * 365), null)
            .filter { it.event != null }
        notifyDataLoaded()
    }

    override fun onDataLoaded() {
        val adapter = mAdapter ?: return
        val places = HashMap<String, String>()
        // Place names are keyed by the string form of their metaId.
        mPlaces?.current?.forEach { places[it.metaId.toString()] = it.name }
        val contacts = HashMap<MetaId, IContact>()
        mContacts?.current?.forEach { contacts[it.metaId] = it }
        adapter.setAccountProperties(places, FamilyUtil.getCurrentExtendedFamily(mFamilies?.current), contacts, null, null)
        adapter.setEventList(mResults)
        setEmpty(mResults.isEmpty())
        // Opens on the first result from today on
        val position = adapter.getPosition(Day(Calendar.getInstance()))
        // No scroll happens when the adapter has no position for today.
        if (position >= 0) recyclerView.scrollToPosition(position)
    }

    /** The search loads its own data. */
    override fun onEventLoaded(calendarById: Map<String, CalendarBean>, calendarSettings: ISettingsPerFamily?, events: List<IEvent?>?,
                               family: ExtendedFamilyBean?, contactMap: Map<MetaId, IContact>, placeNames: Map<String, String>) {
    }

    override val firstVisibleDay: Day
        get() = mResults.firstOrNull()?.day ?: Day(Calendar.getInstance())

    override fun select(day: Day?) {
        // A null day, or a day the adapter can't find, gives -1, and the list does not move.
        val position = day?.let { mAdapter?.getPosition(it) } ?: -1
        if (position >= 0) recyclerView.scrollToPosition(position)
    }

    override fun filter(filteredAccountId: Long?) {
        mFilterAccountId = filteredAccountId
        // Reloads through the cache, so search runs again with the new account id.
        requestLoadData(CacheControl.CACHE)
    }

    companion object {
        private const val ARG_QUERY = "ARG_QUERY"
        private const val ARG_ACCOUNT_ID = "ARG_ACCOUNT_ID"

        fun newInstance(query: String, accountId: Long?): EventSearchFragment {
            val fragment = EventSearchFragment()
            val args = Bundle()
            args.putString(ARG_QUERY, query)
            // The account id is stored only when it is not null, which matches the containsKey
            // check in onCreate.
            if (accountId != null) args.putLong(ARG_ACCOUNT_ID, accountId)
            fragment.arguments = args
            return fragment
        }
    }
}
