package com.draladex.app.event.browse.rightmenu

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.widget.CompoundButtonCompat
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.log.Log
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.IEventApiFutured

/**
 * The calendar screen's right drawer: the family's calendars (own, family, timetables, linked Google and
 * Outlook ones), each with a check box that shows or hides its events. A change is saved on the server and
 * the calendar screen reloads once the drawer closes.
 */
class RightMenuFragment : DataFragment<EventBrowseActivity?>() {

    private var mCalendarGroup: CacheResult<CalendarGroupBean>? = null
    private var mList: LinearLayout? = null

    /** The calendars listed, null until loaded. */
    var calendarList: ArrayList<CalendarBean>? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.event_browse_rightmenu_fragment, container, false) as ViewGroup
        val scroll = ScrollView(inflater.context)
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        scroll.addView(list)
        root.addView(scroll)
        mList = list
        return root
    }

    override fun onDestroyView() {
        mList = null
        super.onDestroyView()
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        mCalendarGroup = DataAccessFactory.getDataAccess().getCalendarList(request, cacheControl, MultiFamilyManager.get().familyScope)
        request.addCallback({ notifyDataLoaded() }, { e -> onLoadDataException(e) })
        request.doIt()
    }

    override fun onDataLoaded() {
        val group = mCalendarGroup?.current ?: return
        val list = ArrayList<CalendarBean>()
        list.addAll(group.mine.orEmpty())
        list.addAll(group.families.orEmpty())
        list.addAll(group.timetables.orEmpty())
        group.googles?.forEach { list.addAll(it.linked.orEmpty()) }
        group.outlooks?.forEach { list.addAll(it.linked.orEmpty()) }
        updateCalendarList(list)
    }

    /** Shows these calendars. */
    fun updateCalendarList(calendars: List<CalendarBean>) {
        calendarList = ArrayList(calendars)
        val list = mList ?: return
        list.removeAllViews()
        for (calendar in calendars) {
            val checkBox = CheckBox(list.context)
            checkBox.text = calendar.name
            checkBox.isChecked = calendar.isActivated == true
            try {
                calendar.color?.let { CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(Color.parseColor(it))) }
            } catch (e: IllegalArgumentException) {
                Log.w(e, "Bad calendar colour")
            }
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (calendar.isActivated != isChecked) {
                    calendar.isActivated = isChecked
                    onCalendarChecked(calendar)
                }
            }
            list.addView(checkBox)
        }
    }

    private fun onCalendarChecked(calendar: CalendarBean) {
        calActivate(calendar)
        callbacks?.setRefreshContentWhenCalendarListChanged()
    }

    /** Saves the calendar's activated flag on the server, then reloads the calendar list. */
    fun calActivate(calendar: CalendarBean) {
        Thread {
            val request = ApiClientRequestFactory.newRequest()
            val cacheRequest = DataAccessFactory.newCacheRequest(request)
            request.getStub(IEventApiFutured::class.java).calupdate(calendar)
            DataAccessFactory.getDataAccess().getCalendarList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            try {
                cacheRequest.doItAndGet()
            } catch (e: Exception) {
                Log.w(e, "Could not update the calendar")
            }
        }.start()
    }
}
