/*
 * Supplies one MonthFragment per day code to a ViewPager, with page state saved through
 * FragmentStatePagerAdapter. The latest event data from onEventLoaded is cached and given to each
 * fragment that getItem creates, and it is also pushed to fragments still alive. A SparseArray
 * keyed by page position tracks those fragments so that onEventLoaded and onDataLoaded can reach
 * them.
 */
package com.draladex.app.event.browse.month

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily

/**
 * mCodes and mFilterAccountId are fixed at construction, so a different month list or filter needs
 * a new adapter.
 */
class MonthPagerAdapter(fm: FragmentManager, private val mCodes: List<String>, private val mFilterAccountId: Long?) : FragmentStatePagerAdapter(fm) {

	// Keep list of fragment to able to notify them when data loaded
	private val mFragments = SparseArray<MonthFragment>()

	private var mRawEvents: List<IEvent?>? = null

	private var mFamily: ExtendedFamilyBean? = null

	private var mContacts: Map<MetaId, IContact>? = null

	private var mPlaceNames: Map<String, String>? = null

	private var mCalendarById: Map<String, CalendarBean> = HashMap()

	private var calendarSettings: ISettingsPerFamily? =null

	override fun getCount() = mCodes.size
	/**
	 * Each page gets its day code under "day_code" and, only when a filter is set, the account id
	 * under "filter_id"; the fragment is fed the cached data before it receives its arguments.
	 */
	override fun getItem(position: Int): Fragment {
		val args = Bundle()
		args.putString("day_code", mCodes[position])
		if (mFilterAccountId != null) {
			args.putLong("filter_id", mFilterAccountId)
		}
		val monthFragment = MonthFragment()
		monthFragment.onEventLoaded(mCalendarById, calendarSettings, mRawEvents, mFamily, mContacts, mPlaceNames)
		monthFragment.arguments = args
		mFragments.put(position, monthFragment)
		return monthFragment
	}

	override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
		// Removes the entry only if it is the same instance, so a fragment stored for that
		// position by a newer getItem call stays tracked.
		if (mFragments.get(position) === `object`) {
			mFragments.remove(position)
		}
		super.destroyItem(container, position, `object`)
	}

	fun onEventLoaded(
		calendarById: Map<String, CalendarBean>,
		calendarSettings: ISettingsPerFamily?,
		events: List<IEvent?>?,
		family: ExtendedFamilyBean?,
		contactMap: Map<MetaId, IContact>,
		placeNames: Map<String, String>
	) {
		// The cache is replaced before the loop, so pages created afterwards by getItem see the
		// same data as the live ones.
		mRawEvents = events
		mCalendarById = calendarById
		mFamily = family
		mContacts = contactMap
		mPlaceNames = placeNames
		this.calendarSettings = calendarSettings
		for (i in 0 until mFragments.size()) {
			val fragment = mFragments.valueAt(i)
			fragment.onEventLoaded(calendarById, calendarSettings, events, family, contactMap, placeNames)
		}
	}

	fun onDataLoaded() {
		// Only fragments tracked at this moment are notified; pages created later are not told.
		for (i in 0 until mFragments.size()) {
			val fragment = mFragments.valueAt(i)
			fragment.onDataLoaded()
		}
	}



}
