/*
 * Hosts a ViewPager of month pages for browsing events and keeps the screen header in step with
 * the selected month. The day code from the arguments, or today's, picks the months that
 * setupFragment hands to a fresh MonthPagerAdapter, which opens on its middle page. Event data
 * from onEventLoaded is cached here so that each rebuilt adapter starts with it. select, filter
 * and onDataLoaded all rebuild through setupFragment. On each page change the listener updates
 * currentDayCode, the six week-number binding variables and the activity title.
 */
package com.draladex.app.event.browse.month

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.draladex.BR
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.browse.EventBrowseFragment
import com.draladex.app.event.extensions.setFirstDayOfWeekFromSettings
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.draladex.databinding.FragmentMonthsHolderBinding
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar

class MonthFragmentsHolder : DataFragment<EventBrowseActivity>(), EventBrowseFragment {

	private lateinit var mBinding: FragmentMonthsHolderBinding

	private lateinit var viewPager: ViewPager

	private var monthlyAdapter: MonthPagerAdapter? = null

	private var pageChangeListener: ViewPager.OnPageChangeListener? = null

	private var defaultMonthlyPage = 0

	/**
	 * Day code taken when onCreate ran and never refreshed afterwards, so firstVisibleDay keeps
	 * comparing against that day.
	 */
	private var todayDayCode = ""

	/**
	 * Day code of the month on screen, set from the "day_code" argument, by select and by each
	 * page selection.
	 */
	private var currentDayCode = ""

	/**
	 * Passed only to the adapter's constructor, so a new value takes effect only after a rebuild,
	 * as filter does.
	 */
	private var mFilterAccountId: Long? = null

	/**
	 * This field and the data fields below are replaced as a whole by onEventLoaded and handed to
	 * every adapter that setupFragment builds.
	 */
	private var mRawEvents: List<IEvent?>? = null

	private var mFamily: ExtendedFamilyBean? = null

	private var mContacts: Map<MetaId, IContact> = HashMap()

	private var mPlaceNames: Map<String, String> = HashMap()

	private var mCalendarById: Map<String, CalendarBean> = HashMap()

	private var calendarSettings: ISettingsPerFamily? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		todayDayCode = DateTimeUtil.formatDayCode(System.currentTimeMillis())
		currentDayCode = arguments?.getString("day_code") ?: todayDayCode
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_months_holder, container, false)

		mBinding.root.background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.common_white))

		viewPager = mBinding.fragmentMonthsViewpager
		// FragmentStatePagerAdapter places its page fragments into the container by id, so the
		// pager needs one; it is taken from the clock and falls in 0..99999.
		viewPager.id = (System.currentTimeMillis() % 100_000).toInt()

		setupFragment()

		return mBinding.root
	}

	private fun setupFragment() {
		val day = DateTimeUtil.getDateFromDayCode(currentDayCode)
		val codes = AppWidgetUtils.getMonths(Day(day))
		val fragmentManager = requireActivity().supportFragmentManager
		monthlyAdapter = MonthPagerAdapter(fragmentManager, codes, mFilterAccountId)
		monthlyAdapter?.onEventLoaded(mCalendarById, calendarSettings, mRawEvents, mFamily, mContacts, mPlaceNames)
		// Opens on the middle code; for example, a list of 5 codes starts on index 2.
		defaultMonthlyPage = codes.size / 2
		viewPager.adapter = monthlyAdapter
		// The listener keeps the pager it was registered on
		val pager = viewPager

		val listener = object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				// codes is the list captured by this setupFragment call, so positions match the
				// adapter that was built with it.
				currentDayCode = codes[position]

				Log.d("currentDay", firstVisibleDay.toString())

				// The week rows start from the first empty day when getEmptyDays returns any,
				// otherwise from firstVisibleDay itself.
				val emptyDays = MonthlyCalendarDayComputer.getEmptyDays(firstVisibleDay, calendarSettings)
				val calendar = (if (emptyDays.isEmpty()) firstVisibleDay else emptyDays[0].day).toCalendar()
				arrayListOf(
					BR.weekNumber1,
					BR.weekNumber2,
					BR.weekNumber3,
					BR.weekNumber4,
					BR.weekNumber5,
					BR.weekNumber6
				).forEach {
					// The first-day-of-week setting is applied before WEEK_OF_YEAR is read, then
					// the calendar moves on one week, so the six variables get consecutive week
					// numbers.
					mBinding.setVariable(it, calendar.setFirstDayOfWeekFromSettings(calendarSettings).get(Calendar.WEEK_OF_YEAR))
					calendar.add(Calendar.WEEK_OF_YEAR, 1)
				}
				activity?.runOnUiThread {
					activity?.title = MonthlyCalendarDayComputer
						.getMonthName(currentDay)
				}
				pager.adapter?.notifyDataSetChanged()
			}
		}
		// Drops the listener of an earlier setupFragment call so that repeated rebuilds do not
		// stack listeners on the same pager.
		pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
		pageChangeListener = listener
		viewPager.addOnPageChangeListener(listener)
		viewPager.setCurrentItem(defaultMonthlyPage)
		// ViewPager reports onPageSelected only when the item actually changes, so the header work
		// is repeated here for the opening page; only this block shows or hides the week column.
		activity?.runOnUiThread {
			val monthName = MonthlyCalendarDayComputer.getMonthName(currentDay)

			val emptyDays = MonthlyCalendarDayComputer.getEmptyDays(firstVisibleDay, calendarSettings)
			val calendar = (if (emptyDays.isEmpty()) firstVisibleDay else emptyDays[0].day).toCalendar()
			arrayListOf(
				BR.weekNumber1,
				BR.weekNumber2,
				BR.weekNumber3,
				BR.weekNumber4,
				BR.weekNumber5,
				BR.weekNumber6
			).forEach {
				mBinding.setVariable(it, calendar.setFirstDayOfWeekFromSettings(calendarSettings).get(Calendar.WEEK_OF_YEAR))
				calendar.add(Calendar.WEEK_OF_YEAR, 1)
			}
			activity?.title = monthName
			if (calendarSettings?.calendarWeekNb == true) {
				mBinding.layoutWeeks.visibility = View.VISIBLE

			} else mBinding.layoutWeeks.visibility = View.GONE
		}
	}

	/**
	 * Returns currentDay when it lies in another month than the day from onCreate, otherwise that
	 * day, so the current month is anchored at today's date.
	 */
	override val firstVisibleDay: Day get() = if (isNotOnTheSameMonthAsCurrentDay(todayDayCode)) currentDay else Day(
		DateTimeUtil.getDateFromDayCode(
		todayDayCode
	)
	)

	val currentDay get() = Day(DateTimeUtil.getDateFromDayCode(currentDayCode))

	/**
	 * Compares the codes from index 3 onward. A null day always counts as a different month, and a
	 * currentDayCode shorter than 3 characters throws.
	 */
	private fun isNotOnTheSameMonthAsCurrentDay(day: String?): Boolean =
		currentDayCode.substring(3) != day?.substring(3)

	/**
	 * Rebuilds the pager only when the day falls outside the shown month; a day in the same month
	 * changes nothing here.
	 */
	override fun select(day: Day?) {
		if (isNotOnTheSameMonthAsCurrentDay(DateTimeUtil.formatDayCode(day?.toDate()))) {
			currentDayCode = DateTimeUtil.formatDayCode(day?.toDate())
			setupFragment()
		}
	}

	override fun onLoadData(cacheControl: CacheControl?) {
	}

	/**
	 * setupFragment runs first so the rebuilt adapter holds the cached data, then only the
	 * fragments that this new adapter has already created are told that data is ready.
	 */
	override fun onDataLoaded() {
		setupFragment()
		monthlyAdapter?.onDataLoaded()

	}

	override fun onEventLoaded(
		calendarById: Map<String, CalendarBean>,
		calendarSettings: ISettingsPerFamily?,
		events: List<IEvent?>?,
		family: ExtendedFamilyBean?,
		contactMap: Map<MetaId, IContact>,
		placeNames: Map<String, String>,
	) {
		// The adapter receives the new values directly; these cached copies serve adapters that
		// setupFragment builds later.
		this.mRawEvents = events
		this.mCalendarById = calendarById
		this.mFamily = family
		this.mContacts = contactMap
		this.mPlaceNames = placeNames
		monthlyAdapter?.onEventLoaded(calendarById, calendarSettings, events, family, contactMap, placeNames)
		this.calendarSettings = calendarSettings
	}

	override fun filter(filteredAccountId: Long?) {
		mFilterAccountId = filteredAccountId
		setupFragment()
	}

}
