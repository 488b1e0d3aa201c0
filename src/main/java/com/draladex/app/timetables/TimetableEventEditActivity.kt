package com.draladex.app.timetables

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.edit.CalendarEventSuggestionsAdapter
import com.draladex.app.event.edit.getMatchinSuggestions
import com.draladex.app.event.edit.getSuggestions
import com.draladex.app.place.pick.PlacePickActivity
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogFragment
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.EventTimetableEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EventUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.IntentUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.StringUtil
import com.draladex.util.validation.Validators
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Calendar
import java.util.Locale

/**
 * Creates, edits or copies one event of a timetable: its title (with suggestions from the family's
 * events), the week of the cycle and the day it falls on, its start and end time, its place and its
 * description. The event goes into the timetable's calendar on the dates of the timetable's
 * template week; the screen's result carries the week it was saved in ("weekIndex").
 *
 * Extras: "timetable" (the timetable's MetaId), "timetableweekindex" (the week of the cycle), "date"
 * (a Calendar: day and start time of a new event), EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID
 * (the event to edit) with TimetableEventDetailActivity.EXTRA_EVENT_DUPLICATE (save it as a copy),
 * and the family id.
 */
class TimetableEventEditActivity : EditActivity(), TimetableChooseDayDialogCallbacks, TimetableChooseWeekDialogCallbacks {

    lateinit var mBinding: EventTimetableEditBinding
    var mEventWhere: String? = null
    var mEventColor: String? = null
    /** The place's map block, once a place was shown. */
    var conPlace: View? = null

    private var mPlaceId: MetaId? = null
    private var timetableMetaId: MetaId? = null
    private var mEventMetaId: MetaId? = null
    private var mDuplicate = false
    private lateinit var mFamilyId: String
    private var weekIndex = 0
    private val mStart: Calendar = Calendar.getInstance()
    private val mEnd: Calendar = Calendar.getInstance()

    private var timetable: TimetableBean? = null
    private var timetableCalendar: CalendarTimetableBean? = null
    private var family: IExtendedFamily? = null
    private var event: IEvent? = null
    private var eventsForSuggestions: ArrayList<EventSuggestionModel>? = null
    private lateinit var suggestionAdapter: CalendarEventSuggestionsAdapter
    private var fieldsFilled = false

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        timetableMetaId = intent.getSerializableExtra("timetable") as MetaId?
        mEventMetaId = intent.getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?
        mDuplicate = intent.getBooleanExtra(TimetableEventDetailActivity.EXTRA_EVENT_DUPLICATE, false)
        mFamilyId = intent.getStringExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID)
            ?: intent.getStringExtra(TimetableEventDetailActivity.EXTRA_EVENT_FAMILYID)
            ?: MultiFamilyManager.get().familyScope
        weekIndex = intent.getIntExtra("timetableweekindex", 0)
        // A new event starts at the given day and time and lasts one hour.
        (intent.getSerializableExtra("date") as Calendar?)?.let { mStart.timeInMillis = it.timeInMillis }
        mStart[Calendar.SECOND] = 0
        mStart[Calendar.MILLISECOND] = 0
        mEnd.timeInMillis = mStart.timeInMillis
        mEnd.add(Calendar.HOUR_OF_DAY, 1)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.event_timetable_edit)
        setTitle(R.string.timetable_event_edit_title)

        suggestionAdapter = CalendarEventSuggestionsAdapter { suggested -> applySuggestion(suggested) }
        mBinding.recyclerSuggestions.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.recyclerSuggestions.adapter = suggestionAdapter
        mBinding.edtTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showSuggestions(s?.toString()?.trim()?.lowercase(Locale.getDefault()) ?: "")
            }
        })

        val validators = Validators.newValidators()
        validators.addNotEmptyValidator(mBinding.edtTitle)
        validators.addListener(this)
        onValidChanged(validators.isValid())
        displayDates()
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        val timetables = da.getTimetableList(request, cacheControl, mFamilyId)
        val calendars = da.getCalendarList(request, cacheControl, mFamilyId)
        val families = da.getExtendedFamilyList(request, cacheControl)
        val allEvents = da.getEventList(request, cacheControl)
        val timetableEvents = timetableMetaId?.let { da.getEventList(request, cacheControl, mFamilyId, it) }

        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                timetable = timetables.current?.firstOrNull { it.metaId == timetableMetaId }
                // The timetable's calendar: the one of the timetable, or the one under its id.
                timetableCalendar = calendars.current?.timetables?.firstOrNull {
                    it.timetable?.metaId == timetableMetaId || it.metaId == timetableMetaId
                }
                family = FamilyUtil.getExtendedFamily(families.current, mFamilyId)
                if (mEventMetaId != null) {
                    event = timetableEvents?.current?.firstOrNull { it.metaId == mEventMetaId }
                }
                val calendarList = ArrayList<CalendarBean>()
                calendars.current?.let { group ->
                    group.mine?.let { calendarList.addAll(it) }
                    group.families?.let { calendarList.addAll(it) }
                    group.timetables?.let { calendarList.addAll(it) }
                }
                family?.let { eventsForSuggestions = getSuggestions(allEvents.current, thiz, it, calendarList) }
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        request.doIt()
    }

    override fun onDataLoaded() {
        // The fields are filled from the loaded event once; later loads keep the user's input.
        if (!fieldsFilled) {
            fieldsFilled = event != null || mEventMetaId == null
            event?.let { e ->
                mBinding.edtTitle.setText(e.text)
                mBinding.edtDescription.setText(e.description)
                e.startDate?.let { mStart.time = it }
                e.endDate?.let { mEnd.time = it }
                mEventWhere = e.where
                mBinding.txtPlacePicker.text = e.where
                mPlaceId = e.placeId?.takeIf { it != MetaId.`$EMPTY` }
            }
            mEventColor = EventUtil.getInstance().calculateEventColor(this, event, ArrayList(event?.attendeeIds ?: emptyList()),
                family, timetableCalendar)
            mPlaceId?.let { populatePlace(it) }
            mBinding.recyclerSuggestions.visibility = View.GONE
        }
        mBinding.txtWeek.visibility = if ((timetable?.recurrencyDescriptor?.interval ?: 1) > 1) View.VISIBLE else View.GONE
        displayDates()
        invalidateOptionsMenu()
    }

    private fun showSuggestions(toSearch: String) {
        // Suggestions only help while a title is being typed for an event that is not loaded.
        val matches = if (toSearch.isEmpty()) emptyList() else getMatchinSuggestions(eventsForSuggestions, toSearch)
        suggestionAdapter.setItems(matches)
        mBinding.recyclerSuggestions.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Takes the title, description and place of a suggested event; the dates stay. */
    private fun applySuggestion(suggested: IEvent) {
        mBinding.edtTitle.setText(suggested.text)
        mBinding.edtTitle.setSelection(mBinding.edtTitle.text.length)
        mBinding.edtDescription.setText(suggested.description)
        onPlaceClearClick(mBinding.btnPlaceClear)
        mEventWhere = suggested.where
        mBinding.txtPlacePicker.text = suggested.where
        mPlaceId = suggested.placeId?.takeIf { it != MetaId.`$EMPTY` }
        mPlaceId?.let { populatePlace(it) }
        suggestionAdapter.setItems(emptyList())
        mBinding.recyclerSuggestions.visibility = View.GONE
    }

    private fun populatePlace(placeId: MetaId) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val place = DataAccessFactory.getDataAccess().getPlace(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, placeId, mFamilyId)
        request.addCallback(PopulatePlaceCallback(this, place))
        request.doIt()
    }

    private fun displayDates() {
        mBinding.txtWeek.text = getString(R.string.timetable_week_nb, "" + ('A' + weekIndex))
        mBinding.txtDay.text = StringUtil.capitalizeFirstLetter(
            DateUtils.formatDateTime(this, mStart.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY))
        mBinding.txtStartTime.text = getString(R.string.event_edit_startDate_short, DateFormat.getTimeFormat(this).format(mStart.time))
        mBinding.txtEndTime.text = getString(R.string.event_edit_endDate_short, DateFormat.getTimeFormat(this).format(mEnd.time))
    }

    /** The timetable's first weekday as a Calendar day (stored 1..7 from MONDAY, 7 is SUNDAY). */
    private fun firstCalendarDay(): Int {
        val first = timetable?.calendarFirstDayOfWeek ?: return mStart.firstDayOfWeek
        return if (first >= 7) Calendar.SUNDAY else first + 1
    }

    fun onWeekClick(view: View) {
        val weeks = timetable?.recurrencyDescriptor?.interval ?: 1
        TimetableChooseWeekDialogFragment(this).show(this, weeks, weekIndex)
    }

    override fun onWeekSelected(week: Int) {
        // The event keeps its weekday and time and moves by whole weeks of the template.
        moveDays(7 * (week - weekIndex))
        weekIndex = week
        displayDates()
    }

    fun onDayClick(view: View) {
        val first = timetable?.calendarFirstDayOfWeek ?: 1
        val hidden = ArrayList<Int>()
        if (timetable?.showWeekends == false) {
            hidden.add(Calendar.SATURDAY)
            hidden.add(Calendar.SUNDAY)
        }
        TimetableChooseDayDialogFragment(this).show(this, mStart[Calendar.DAY_OF_WEEK], if (first >= 7) 0 else first, hidden)
    }

    override fun onDaySelected(calendarDralaDexDay: Int) {
        // Days count from the timetable's first weekday, so the event stays in the same week.
        val first = firstCalendarDay()
        val from = (mStart[Calendar.DAY_OF_WEEK] - first + 7) % 7
        val to = (calendarDralaDexDay - first + 7) % 7
        moveDays(to - from)
        displayDates()
    }

    private fun moveDays(days: Int) {
        mStart.add(Calendar.DAY_OF_MONTH, days)
        mEnd.add(Calendar.DAY_OF_MONTH, days)
    }

    fun onStartTimeClick(view: View) {
        TimePickerDialog(this, { _, hour, minute ->
            val duration = mEnd.timeInMillis - mStart.timeInMillis
            mStart[Calendar.HOUR_OF_DAY] = hour
            mStart[Calendar.MINUTE] = minute
            // The event keeps its length when its start moves.
            mEnd.timeInMillis = mStart.timeInMillis + duration
            displayDates()
        }, mStart[Calendar.HOUR_OF_DAY], mStart[Calendar.MINUTE], DateFormat.is24HourFormat(this)).show()
    }

    fun onEndTimeClick(view: View) {
        TimePickerDialog(this, { _, hour, minute ->
            mEnd.timeInMillis = mStart.timeInMillis
            mEnd[Calendar.HOUR_OF_DAY] = hour
            mEnd[Calendar.MINUTE] = minute
            // An end at or before the start means the next hour after the start.
            if (!mEnd.after(mStart)) {
                mEnd.timeInMillis = mStart.timeInMillis
                mEnd.add(Calendar.HOUR_OF_DAY, 1)
            }
            displayDates()
        }, mEnd[Calendar.HOUR_OF_DAY], mEnd[Calendar.MINUTE], DateFormat.is24HourFormat(this)).show()
    }

    fun onPickPlaceClick(view: View) {
        val intent = Intent(this, PlacePickActivity::class.java)
        intent.putExtra("EVENT_COLOR", mEventColor)
        intent.putExtra("EVENT_WHERE", mEventWhere)
        startActivityForResult(intent, REQUEST_PICK_PLACE)
    }

    fun onPlaceClearClick(view: View) {
        mPlaceId = null
        mEventWhere = null
        mBinding.txtPlacePicker.text = null
        mBinding.txtPlaceAddress.text = null
        mBinding.txtPlaceAddress.visibility = View.GONE
        mBinding.btnPlaceClear.visibility = View.GONE
        conPlace?.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_PLACE) {
            if (resultCode == RESULT_OK && data != null) {
                // The picker returns a place id, or a free-text location.
                val placeId = IntentUtil.getMetaId(data)
                onPlaceClearClick(mBinding.btnPlaceClear)
                if (placeId != null) {
                    mPlaceId = placeId
                    populatePlace(placeId)
                } else {
                    mEventWhere = data.getStringExtra(PlacePickActivity.EXTRA_EVENT_WHERE)
                    if (mEventWhere != null) {
                        mBinding.txtPlacePicker.text = mEventWhere
                        mBinding.btnPlaceClear.visibility = View.VISIBLE
                    }
                }
            } else if (resultCode == PlacePickActivity.RESULT_CLEAR) {
                onPlaceClearClick(mBinding.btnPlaceClear)
            }
        }
    }

    override fun onSave() {
        val input = EventInputBean()
        // A copy is a new event; an edit updates the loaded one.
        if (!mDuplicate) {
            input.metaId = event?.metaId
        }
        input.text = mBinding.edtTitle.text.toString().trim()
        input.description = mBinding.edtDescription.text.toString().trim()
        input.startDate = mStart.time
        input.endDate = mEnd.time
        input.allDay = false
        input.calendarId = timetableCalendar?.metaId ?: event?.calendarId
        input.color = event?.color
        val where = mBinding.txtPlacePicker.text?.toString()
        if (where.isNullOrEmpty()) {
            input.where = ""
            input.placeId = MetaId.`$EMPTY`
        } else {
            input.where = where
            input.placeId = mPlaceId ?: MetaId.`$EMPTY`
        }

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        da.eventCreateOrUpdate(request, input, AppPrefsHelper.get(thiz).loggedAccountId, null, null)
        // The timetable's events are fetched again in the same request, so its screens show the
        // change from the cache.
        da.getEventList(request, CacheControl.NETWORK, mFamilyId, timetableMetaId)
        RequestWithDialog.getBuilder().messageOngoing().messageFail().callback(object : IFutureCallback<Boolean> {
            override fun onResult(result: Boolean?) {
                runOnUiThread {
                    setResult(RESULT_OK, Intent().putExtra("weekIndex", weekIndex))
                    finish()
                }
            }

            // On failure the screen stays open with the input.
            override fun onException(exception: Exception) {}
        }).build().doIt(thiz, request)
    }

    /**
     * One event suggestion in the event title field: the event it copies, its title, the line shown under it
     * and its colour ("#RRGGBB"). The comparators and EventUtils.getMatchinSuggestions match on titleLower.
     */
    data class EventSuggestionModel(
        val event: IEvent,
        val title: String?,
        val description: String?,
        val color: String?
    ) {
        val titleLower: String? = title?.lowercase(Locale.getDefault())
    }

    companion object {
        private const val REQUEST_PICK_PLACE = 1
    }
}
