/*
 * Loads the calendar group and the family list through one request, then flattens the group in a
 * fixed order. The calendars are split over two lists that scroll together: the Google and Outlook
 * ones in the second list, all others in the first. Both lists use MyCalendarsAdapter, with this
 * fragment as the adapter callbacks. Checking a calendar saves it on a background thread and flags
 * the host activity to refresh its content.
 */
package com.draladex.app.event.browse.rightmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.event.browse.CalendarListAdapterCallbacks
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.IEventApiFutured

/**
 * The calendar screen's right drawer: the family's calendars (own, family and timetable ones, then the
 * linked Google and Outlook ones), each with a check box that shows or hides its events and an arrow to
 * its settings. A change is saved on the server and the calendar screen reloads once the drawer closes.
 */
class RightMenuFragment : DataFragment<EventBrowseActivity?>(), CalendarListAdapterCallbacks {

    private var mCalendarGroup: CacheResult<CalendarGroupBean>? = null
    private var mFamilies: CacheResult<List<IExtendedFamily>>? = null
    private var mFamily: IExtendedFamily? = null
    private var mMine: RecyclerView? = null
    private var mImported: RecyclerView? = null

    /** The calendars listed, null until loaded. */
    var calendarList: ArrayList<CalendarBean>? = null
        /**
         * Can be read from outside but is only replaced here, by updateCalendarList.
         */
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.event_browse_rightmenu_fragment, container, false) as ViewGroup
        val scroll = NestedScrollView(inflater.context)
        val lists = LinearLayout(inflater.context)
        lists.orientation = LinearLayout.VERTICAL
        mMine = newList(lists)
        mImported = newList(lists)
        scroll.addView(lists)
        root.addView(scroll)
        return root
    }

    private fun newList(parent: LinearLayout): RecyclerView {
        val list = RecyclerView(parent.context)
        list.layoutManager = LinearLayoutManager(parent.context)
        // With nested scrolling off, the outer NestedScrollView scrolls both lists as one.
        list.isNestedScrollingEnabled = false
        parent.addView(list)
        return list
    }

    override fun onDestroyView() {
        mMine = null
        mImported = null
        super.onDestroyView()
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // Both the calendar group and the family list are registered on the same request, so the
        // callback runs once for both.
        mCalendarGroup = dataAccess.getCalendarList(request, cacheControl, MultiFamilyManager.get().familyScope)
        mFamilies = dataAccess.getExtendedFamilyList(request, cacheControl)
        request.addCallback({ notifyDataLoaded() }, { e -> onLoadDataException(e) })
        request.doIt()
    }

    override fun onDataLoaded() {
        // Nothing is shown until the calendar group has loaded.
        val group = mCalendarGroup?.current ?: return
        mFamily = FamilyUtil.getCurrentExtendedFamily(mFamilies?.current)
        val list = ArrayList<CalendarBean>()
        // Null groups count as empty. The order here is the order the calendars are listed in:
        // mine, family, timetable, then the Google linked ones and the Outlook linked ones.
        list.addAll(group.mine.orEmpty())
        list.addAll(group.families.orEmpty())
        list.addAll(group.timetables.orEmpty())
        group.googles?.forEach { list.addAll(it.linked.orEmpty()) }
        group.outlooks?.forEach { list.addAll(it.linked.orEmpty()) }
        updateCalendarList(list)
    }

    /** Shows these calendars: the linked Google and Outlook ones in the second list. */
    fun updateCalendarList(calendars: List<CalendarBean>) {
        // calendarList is updated even when the adapters can't be built yet because the family or
        // the activity is missing.
        calendarList = ArrayList(calendars)
        val family = mFamily ?: return
        val activity = callbacks ?: return
        val imported = calendars.filter { isImported(it) }
        mMine?.adapter = MyCalendarsAdapter(family, activity, ArrayList(calendars.filterNot { isImported(it) }), false, this)
        // The flag is false for the first list and true for the imported list.
        mImported?.adapter = MyCalendarsAdapter(family, activity, ArrayList(imported), true, this)
    }

    private fun isImported(calendar: CalendarBean): Boolean =
        calendar.metaId?.type == MetaIdTypeEnum.extCalendarGoogle || calendar.metaId?.type == MetaIdTypeEnum.extCalendarOutlook

    override fun shouldShowArrowDetails(): Boolean = true

    override fun onCalendarChecked(calendar: CalendarBean) {
        // The save is started first, then the host is told to refresh its content.
        calActivate(calendar)
        callbacks?.setRefreshContentWhenCalendarListChanged()
    }

    /** Saves the calendar's activated flag on the server, then reloads the calendar list. */
    fun calActivate(calendar: CalendarBean) {
        // Runs on a new thread because doItAndGet blocks until the request is done.
        Thread {
            val request = ApiClientRequestFactory.newRequest()
            val cacheRequest = DataAccessFactory.newCacheRequest(request)
            request.getStub(IEventApiFutured::class.java).calupdate(calendar)
            // A network-only reload of the calendar list goes through the cache request that wraps
            // the same request as the update.
            DataAccessFactory.getDataAccess().getCalendarList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            try {
                cacheRequest.doItAndGet()
            } catch (e: Exception) {
                // A failure is only logged, and nothing is shown to the user.
                Log.w(e, "Could not update the calendar")
            }
        }.start()
    }
}
