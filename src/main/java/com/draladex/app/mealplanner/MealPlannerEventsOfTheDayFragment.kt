/*
 * Shows one day's events as a list for the meal planner. onViewCreated builds the adapter, the
 * list and the date-separator spans, then requests a load. onLoadData sends one cache request for
 * calendars, places, families, contacts, account state and per-family settings. A nested request
 * then fetches all events of the loaded calendar group, expands them over currentDay and the next
 * day, and keeps only currentDay's entries. The results sit in fields until onDataLoaded hands
 * them to the adapter and sets the title and add button. setCurrentDay only takes effect at the
 * next load, and showAddEvent only when the next result is shown.
 */
package com.draladex.app.mealplanner

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayAdapter
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayListCallbacks
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.backend.event.EventManager
import com.draladex.databinding.EventRecyclerMealplannerBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.getCalendarFolders
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.place.IPlace
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class MealPlannerEventsOfTheDayFragment : DataRecyclerViewFragment<EventDayListCallbacks?, String?>() {
    //CALENDARS
    internal var calendarById: HashMap<String, CalendarBean> = HashMap()
    /**
     * Place metaId string to place name; declared read-only but written through a HashMap cast in
     * onLoadData.
     */
    private val mPlaces: Map<String, String> = HashMap()

    //FAMILY
    private var mFamily: ExtendedFamilyBean? = null
    /**
     * Contacts keyed by MetaId, built by getContactMap; empty rather than null once a load has
     * succeeded with no contact list.
     */
    private var mContactMap: Map<MetaId, IContact>? = null

    /**
     * Adapter used to display events list
     */
    lateinit var mAdapter: EventDayAdapter

    /**
     * List of events displayed, for a specific day and with particular filters.
     */
    internal var eventList: List<DayEvent>? = null

    /**
     * First day that will be queried, set when calling onLoadData();
     */
    internal var firstDay = Day(Calendar.getInstance())

    private var mAccountState: AccountStateBean? = null

    /**
     * Last day that will be queried, set when calling onLoadData();
     */
    internal var lastDay = Day(Calendar.getInstance())

    /**
     * Day whose events are shown, today by default; onLoadData derives firstDay and lastDay from
     * it.
     */
    private var currentDay = Day(Calendar.getInstance())

    /**
     * List of events.
     */
    private var mEvents: List<IEvent>? = null

    /**
     * Whether the screen is currently visible
     */
    private var isScreenVisible = false

    /**
     * Account filter passed when computing the events of the day.
     */
    private val mFilterAccountId: Long? = null

    /**
     * Read in onDataLoaded to show or hide the add-event button.
     */
    private var mShowAddEvent = false

    private var calendarSettings: ISettingsPerFamily? = null

    private lateinit var mBinding: EventRecyclerMealplannerBinding

    /**
     * Date separator height
     */
    private var mSeparatorHeight = 0

    private lateinit var mForegroundColorSpanPrimary: ForegroundColorSpan
    private lateinit var mForegroundColorSpanBlack: ForegroundColorSpan
    private lateinit var mTypefaceSpanSimple: TypefaceSpan
    private lateinit var mTypefaceSpanMedium: TypefaceSpan
    private lateinit var mStyleSpanBold: StyleSpan

    /**
     * Only changes which day is queried at the next onLoadData; it does not trigger a load itself.
     */
    fun setCurrentDay(day: Day) {
        currentDay = day
    }

    fun showAddEvent(showAddButton: Boolean) {
        mShowAddEvent = showAddButton
    }

    override fun onResume() {
        super.onResume()
        // Stays true from onResume until onPause.
        isScreenVisible = true
    }

    override fun onPause() {
        super.onPause()
        isScreenVisible = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Also set here, because returning from the event editor started in addNewEvent delivers a
        // result.
        isScreenVisible = true
    }

    override fun getViewResId(): Int {
        return R.layout.event_recycler_mealplanner
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = EventDayAdapter(context, false)
        // Starts with an empty list so the list shows nothing until the first load delivers
        // events.
        mAdapter.setEventList(ArrayList())
        requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
        mBinding = getBinding() as EventRecyclerMealplannerBinding
        mBinding.list.setAdapter(mAdapter)
        mBinding.list.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        // Pixel size taken from the dimension resource, so it follows screen density.
        mSeparatorHeight = getResources().getDimensionPixelSize(R.dimen.event_list_separator_height)

        //date separator spans
        mStyleSpanBold = StyleSpan(Typeface.BOLD)
        mTypefaceSpanMedium = TypefaceSpan("sans-serif-medium")
        mTypefaceSpanSimple = TypefaceSpan("sans-serif")
        mForegroundColorSpanBlack =
            ForegroundColorSpan(ResourcesCompat.getColor(requireContext().resources, R.color.black_85, null))
        mForegroundColorSpanPrimary = ForegroundColorSpan(
            ResourcesCompat.getColor(requireContext().resources, R.color.calendar_day_today_date, null)
        )
    }

    public override fun getInitialCacheControl(): CacheControl {
        return CacheControl.CACHE
    }

    override fun onLoadData(cacheControl: CacheControl) {
        //calculates the first and the last syncDay
        val cal1 = currentDay.toCalendar()
        // firstDay is created before cal1 is advanced; e.g. currentDay 31 Jan gives firstDay 31
        // Jan and lastDay 1 Feb, since Calendar.add rolls into the next month.
        firstDay = Day(cal1)
        cal1.add(Calendar.DAY_OF_MONTH, 1)
        lastDay = Day(cal1)
        // All six queries below are registered on this one request, and none of them runs until
        // doIt at the end of this method.
        val clientRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dao = DataAccessFactory.getDataAccess()
        //Loading calendar
        val calendarListCacheResult = dao.getCalendarList(
            clientRequest,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
        //Loading Places
        val placeListCacheResult = dao.getPlaceList(
            clientRequest,
            cacheControl
        )
        val familyList = dao.getExtendedFamilyList(
            clientRequest,
            cacheControl
        )
        val contactListCacheResult = dao.getContactList(
            clientRequest,
            cacheControl
        )
        val accountState = dao.getAccountState(
            clientRequest,
            cacheControl
        )
        val cacheResultSettingsPerFamily = dao.getSettingsPerFamily(clientRequest, cacheControl, MultiFamilyManager.get().familyScope)

        //model building must follow initial loading
        val apiCache = clientRequest.setNestedRequest { cacheControl1 ->
            val clientRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            // Needs the calendar group from the first batch, so it uses a fresh request inside the
            // nested step; the current value is cast to CalendarGroupBean.
            val cacheResultMealPlannings = EventManager.get().getAllEventsForCalendars(
                clientRequest,
                cacheControl1,
                MultiFamilyManager.get().familyScope,
                calendarListCacheResult.current as CalendarGroupBean
            )
            calendarSettings = cacheResultSettingsPerFamily.current as ISettingsPerFamily
            // Flattens the group into one list: own calendars, the linked calendars of each Google
            // and Outlook account, family calendars, timetables, then calendars inside folders
            // found in that list.
            val calendarBeanList: MutableList<CalendarBean> = calendarListCacheResult.current.mine.toMutableList()
            for (google in calendarListCacheResult.current.googles) {
                calendarBeanList.addAll(google.linked)
            }
            for (outlook in calendarListCacheResult.current.getOutlooks()) {
                calendarBeanList.addAll(outlook.linked)
            }
            calendarBeanList.addAll(calendarListCacheResult.current.families)
            calendarBeanList.addAll(calendarListCacheResult.current.timetables)
            val calendarFolderBeans = getCalendarFolders(calendarBeanList)
            for (calendarFolderBean in calendarFolderBeans) {
                calendarBeanList.addAll(calendarFolderBean.calendars)
            }
            // A metaId that appears more than once keeps the bean added last.
            for (calendarBean in calendarBeanList) {
                val key = calendarBean.metaId.toString()
                calendarById[key] = calendarBean
            }
            clientRequest.onResult { result: Boolean? ->
                if (result == null) {
                    // A null result leaves every field from the previous load unchanged.
                    return@onResult
                }
                //contains events with recurrence
                mEvents = cacheResultMealPlannings.current
                // A null place list is treated as empty.
                for (placeBeans in if (placeListCacheResult.current == null) emptyList<IPlace>() else placeListCacheResult.current!!) {
                    val key = placeBeans.metaId.toString()
                    val value = placeBeans.getName()
                    (mPlaces as HashMap<String, String>)[key] = value
                }
                mAccountState = accountState.current
                mFamily = FamilyUtil.getCurrentExtendedFamily(familyList.current as List<ExtendedFamilyBean>?)
                mContactMap = getContactMap(contactListCacheResult.current)
                //expand the recurrence between firstDay and lastDay
                eventList = EventManager.get().getDayEventsBetween(
                    mEvents,
                    mFilterAccountId,
                    firstDay,
                    lastDay,
                    null
                )
                // Keeps only entries whose day equals firstDay, so anything expanded onto lastDay
                // is dropped.
                eventList = eventList?.filter { dayEvent -> dayEvent.day == firstDay }
            }
            // The lambda returns the nested request so the outer request can run it after the
            // first batch.
            clientRequest
        }
        apiCache.onResult { result: Boolean? ->
            if (result != null) notifyDataLoaded()
        }
        apiCache.onException { exception: Exception? -> onLoadDataException(exception) }
        clientRequest.doIt()
    }

    /**
     * Returns an empty map for a null list; if two contacts share a MetaId, the later one wins.
     */
    private fun getContactMap(contactList: List<IContact>?): Map<MetaId, IContact> {
        val map = HashMap<MetaId, IContact>()
        if (contactList == null) {
            return map
        }
        for (contact in contactList) {
            val metaId = contact.getMetaId()
            map[metaId] = contact
        }
        return map
    }

    override fun onDataLoaded() {
        // Account properties are set before the event list so the adapter has places, family,
        // contacts, calendars and settings when it binds rows.
        mAdapter.setAccountProperties(
            mPlaces,
            mFamily,
            mContactMap,
            calendarById,
            calendarSettings
        )
        // Formats firstDay with date and weekday using the device locale.
        mBinding.title.text = getString(
            R.string.mealplanner_discard_events_date,
            DateUtils.formatDateTime(context, firstDay.toCalendar().getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)
        )
        mBinding.btnAddEvent.visibility = if (mShowAddEvent) View.VISIBLE else View.GONE
        // The listener is set again on every load, replacing the previous one.
        mBinding.btnAddEvent.setOnClickListener {
            addNewEvent()
        }
        // eventList may be null if the nested step never completed.
        mAdapter.setEventList(eventList)
    }

    /**
     * Opens the event editor preset to firstDay's year, month and day, using request code 1.
     */
    private fun addNewEvent() {
        val intent = Intent(activity, EventEditActivity::class.java)
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, firstDay.year)
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, firstDay.month)
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, firstDay.day)
        startActivityForResult(intent, 1)
    }

    companion object {
        /**
         * Takes no arguments, so the day and the add-button flag must be set through setCurrentDay
         * and showAddEvent.
         */
        fun newInstance(): MealPlannerEventsOfTheDayFragment {
            return MealPlannerEventsOfTheDayFragment()
        }
    }
}
