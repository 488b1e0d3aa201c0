/*
 * Shows one occurrence of a timetable event: its title, time span, color, week letter, place and
 * description, with edit, copy and delete actions. onInit reads the ids from the launching intent
 * and styles the action bar, and onInitViews inflates the layout. onLoadData then puts family,
 * calendar, timetable, admin-right and event loads on one cache request, and its callback fills
 * the shared fields that onDataLoaded renders. So rendering must wait for notifyDataLoaded. Edit
 * and copy start TimetableEventEditActivity with this activity's extras, and delete goes through
 * continueDelete.
 */
package com.draladex.app.timetables

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.detail.DetailActivity
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.detail.RecurrenceOptionsDialog
import com.draladex.app.location.LocationMapActivity
import com.draladex.app.place.detail.PlaceDetailActivity
import com.draladex.app.place.pick.PlaceUtil
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TimetableManager
import com.draladex.backend.event.TimetableWithEvents
import com.draladex.databinding.TimetableEventDetailBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.SyncAdapter
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.EnvironmentUtil
import com.draladex.util.EventUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.IntentUtil
import com.draladex.util.LocationUtil
import com.draladex.util.PictureUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.log.Log
import com.draladex.widget.IconView
import com.dranero.fiz.api.FizApiModelDoesNotExistException
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.core.future.IFutureCallback

/**
 * Implements the recurrence dialog listener so that a recurrence option the user picks goes
 * straight into continueDelete.
 */
class TimetableEventDetailActivity : DetailActivity(), RecurrenceOptionsDialog.OnDialogSelectorListener {
    /**
     * Extended family picked by mFamilyId from the loaded family list; it is passed to the event
     * color calculation.
     */
    private var mFamily: ExtendedFamilyBean? = null
    /**
     * Calendar timetable entry whose metaId equals timetableMetaId; it stays null when no entry
     * matches.
     */
    var calendar: CalendarTimetableBean? = null
    /**
     * Timetable whose metaId equals timetableMetaId; its recurrence interval and first occurrence
     * offset decide the week letter and whether the week row shows.
     */
    var timetableBean: TimetableBean? = null

    /**
     * Starts true so that edit, copy and delete stay hidden until onLoadData works out the real
     * value from the event and the admin right.
     */
    private var isReadOnly: Boolean = true

    private lateinit var timetableMetaId: MetaId
    private lateinit var event: IEvent
    private lateinit var mBinding: TimetableEventDetailBinding

    /**
     * ARGB int parsed in onDataLoaded from mCustomColorString; it tints the action bar, the status
     * bar and the color swatch.
     */
    private var mCustomColor: Int = 0

    /**
     * Color string from calculateEventColor; when it is non-null it also tints the map pin in
     * populatePlace.
     */
    private var mCustomColorString: String? = ""
    /**
     * Occurrence id from the intent; when it is null no event list is loaded and event is never
     * assigned.
     */
    private var mEventOccurenceMetaId: MetaId? = null
    /**
     * Set in onInit to the intent's family id, or to the current family scope when the intent has
     * none.
     */
    private lateinit var mFamilyId: String
    /**
     * When true, edit, copy and delete stay hidden whatever the rights are, and the calendar name
     * row is shown.
     */
    var forceNotEditable: Boolean = false

    /**
     * Zero-based week of the event within the timetable cycle, shown as a letter; it is null until
     * loaded and may be replaced by the editor's result.
     */
    private var weekIndex: Int? = null

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Sets RESULT_OK at once, so the caller sees success even when the user just leaves.
        setResult(RESULT_OK, getIntent())
        this.forceNotEditable = getIntent().getBooleanExtra("forceNotEditable", false)
        // Cast with as: a missing timetable extra makes this line throw, so launchers must always
        // supply it.
        this.timetableMetaId = getIntent().getSerializableExtra("timetable") as MetaId
        this.mEventOccurenceMetaId = getIntent().getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID) as MetaId?
        val familyIdExtra: String? = getIntent().getStringExtra(
            EventDetailActivity.EXTRA_EVENT_FAMILYID
        )
        this.mFamilyId = if (familyIdExtra == null) MultiFamilyManager.get().getFamilyScope() else familyIdExtra
        val actionBar: ActionBar? = getSupportActionBar()
        if (actionBar != null) {
            val builder: SpannableString = SpannableString(getString(R.string.common_details))
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, applied across the whole title.
            builder.setSpan(
                ForegroundColorSpan(-1),
                0,
                builder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            actionBar.setTitle(builder)
            var result: Drawable
            // Older platforms use the alpha variant of the back arrow. Either one is tinted white
            // with SRC_ATOP, so only the arrow's own pixels change color.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                result =
                    BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_mtrl_am_alpha, null)
            } else {
                result = BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null)
            }
            result.setColorFilter(
                ResourcesCompat.getColor(getResources(), R.color.common_white, null),
                PorterDuff.Mode.SRC_ATOP
            )
            actionBar.setHomeAsUpIndicator(result)
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        this.mBinding = DataBindingUtil.inflate<TimetableEventDetailBinding>(
            getLayoutInflater(),
            R.layout.timetable_event_detail, null, false
        )
        // The comments section is never shown for timetable events.
        this.mBinding.conComments.setVisibility(View.GONE)
        setContentView(this.mBinding.getRoot())
        // Opening a detail clears pending event notifications and resets their counter.
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.EVENT)
        super.onInitViews(savedInstanceState)
    }

    override fun onDataLoaded() {
        // Edit, copy and delete share one rule: they are visible only when the activity is not
        // forced read-only and isReadOnly is false.
        setEditVisible(!this.forceNotEditable && !this.isReadOnly)
        setCopyVisible(!this.forceNotEditable && !this.isReadOnly)
        setDeleteVisible(!this.forceNotEditable && !this.isReadOnly)
        // Attendee ids are copied into an ArrayList for the color calculation, which also receives
        // the family, the calendar and the forced read-only flag.
        mCustomColorString = EventUtil.getInstance().calculateEventColor(
            this, this.event, ArrayList<Long>(this.event.getAttendeeIds()),
            this.mFamily, this.calendar, this.forceNotEditable
        )

        val interval = timetableBean?.getRecurrencyDescriptor()?.getInterval()

        // The week row only matters for multi-week cycles. An interval of 2 shows it, while 1 or a
        // missing descriptor hides it.
        if (interval != null && interval > 1) {
            mBinding.conWeek.setVisibility(View.VISIBLE)
        } else {
            mBinding.conWeek.setVisibility(View.GONE)
        }

        // The index becomes a letter by adding it to 'A': 0 gives A, 1 gives B and 2 gives C.
        weekIndex?.let {
            mBinding.txtNameWeek.setText(
                getString(
                    R.string.timetable_week_nb,
                    ("" + ('A' + (it)))
                )
            )
        }

        if (this.forceNotEditable) {
            mBinding.conCalendarName.setVisibility(View.VISIBLE)
            mBinding.txtNameCalendar.setText(timetableBean?.getName())
        }

        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so the string
        // goes through curateHexColor first.
        mCustomColor =
            Color.parseColor(EventUtil.getInstance().curateHexColor(thiz, mCustomColorString))

        // A missing action bar makes the !! throw. The catch only logs it, and in that case the
        // status bar color is skipped as well.
        try {
            getSupportActionBar()!!.setBackgroundDrawable(ColorDrawable(mCustomColor))
            this.getWindow().setStatusBarColor(mCustomColor)
        } catch (e: NullPointerException) {
            Log.d(e, e.message)
        }

        // The color row shows the custom color name, or the name of the system color when no
        // custom name is set.
        if (this.event.colorInfo == null) {
            mBinding.conColor.setVisibility(View.GONE)
        } else {
            mBinding.txtEventColor.setText(
                if (this.event.colorInfo.getName() != null) this.event.colorInfo.getName() else EventUtil.getInstance().getColorNameFromEnum(
                    this, this.event.colorInfo.getColorSystem()
                )
            )
            // The swatch background must be a GradientDrawable. It is filled with the event color
            // and given a 4 px stroke of the same color.
            val drawable = mBinding.imgEventColor.background as GradientDrawable
            drawable.setColor(mCustomColor)
            drawable.setStroke(4, mCustomColor)
        }

        // Title
        mBinding.txtText.setVisibility(View.VISIBLE)
        mBinding.txtText.text = if (this.event.getText() != null) this.event.getText() else getString(
            R.string.event_no_title
        )

        // Start End
        val startDate = EventUtil.getStartDateWithLocalTZForAllDayEvents(event)
        val endDate = EventUtil.getEndDateWithLocalTZForAllDayEvents(event)
        // A missing end date counts as a one-day event.
        val oneDayDuration =
            endDate == null || DateTimeUtil.isSameDay(startDate.getTime(), endDate.getTime(), false)
        val startEndString: String
        // All-day events show weekday dates only: one date for a single day, otherwise start and
        // end in the all-day pattern.
        if (event.getAllDay() == true) {
            if (oneDayDuration) { // same day
                startEndString = DateUtils.formatDateTime(
                    thiz,
                    startDate.getTime(),
                    DateUtils.FORMAT_SHOW_WEEKDAY
                )
            } else { // more than one day => start - end dates
                val start = DateUtils.formatDateTime(
                    thiz, startDate.getTime(),
                    DateUtils.FORMAT_SHOW_WEEKDAY
                )
                val end =
                    DateUtils.formatDateTime(
                        thiz,
                        endDate.getTime(),
                        DateUtils.FORMAT_SHOW_WEEKDAY
                    )
                startEndString = getString(R.string.event_detail_txtDates_allDay, start, end)
            }
        } else {
            var startEndDateFormat: Int
            val dateFormat: String
            // Timed events on one day show the date once plus a time part. For example, 9:00 to
            // 10:00 on a Monday shows the date with the duration string, and equal start and end
            // show a single time. Events that span days show both ends with weekday and time.
            startEndString = if (endDate == null || DateTimeUtil.isSameDay(
                    startDate.getTime(),
                    endDate.getTime(),
                    false
                )
            ) {
                startEndDateFormat = DateUtils.FORMAT_SHOW_WEEKDAY
                dateFormat = if (startDate.getTime() == endDate.getTime()) {
                    DateUtils.formatDateTime(
                        thiz,
                        endDate.getTime(),
                        DateUtils.FORMAT_SHOW_TIME
                    )
                } else {
                    thiz.getString(
                        R.string.event_detail_txtDates_duration, DateUtils.formatDateTime(
                            thiz,
                            startDate.getTime(),
                            DateUtils.FORMAT_SHOW_TIME
                        ),
                        DateUtils.formatDateTime(
                            thiz,
                            endDate.getTime(),
                            DateUtils.FORMAT_SHOW_TIME
                        )
                    )
                }
                thiz.getString(
                    R.string.event_detail_txtDates_sameDay,
                    DateUtils.formatDateTime(thiz, startDate.getTime(), startEndDateFormat),
                    dateFormat
                )
            } else {
                startEndDateFormat =
                    (DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_TIME)
                dateFormat = DateUtils.formatDateTime(thiz, endDate.getTime(), startEndDateFormat)
                thiz.getString(
                    R.string.event_detail_txtDates,
                    DateUtils.formatDateTime(thiz, startDate.getTime(), startEndDateFormat),
                    dateFormat
                )
            }
        }
        // Only the first letter is capitalized, because formatted dates may start in lower case in
        // some locales.
        mBinding.txtStartDate.setText(StringUtil.capitalizeFirstLetter(startEndString))

        // Place
        if (this.event.getPlaceId() != null) {
            populatePlace()
        } else if (!TextUtils.isEmpty(this.event.getWhere())) {
            mBinding.conPlace.setVisibility(View.VISIBLE)
            mBinding.txtPlaceTitle.setText(this.event.getWhere())
            mBinding.txtPlaceTitle.setPadding(
                0, 0, 0,
                getResources().getDimensionPixelOffset(R.dimen.event_cell_padding)
            )
            mBinding.txtPlaceAddress.setVisibility(View.GONE)
            mBinding.conPlace.findViewById<View>(R.id.conMap).setVisibility(View.GONE)
        } else {
            mBinding.conPlace.setVisibility(View.GONE)
        }

        // Description
        mBinding.conDescriptionLink.setVisibility(View.GONE)
        if (TextUtils.isEmpty(this.event.getDescription())) {
            mBinding.conDescription.setVisibility(View.GONE)
        } else {
            mBinding.conDescription.setVisibility(View.VISIBLE)
            mBinding.txtDescription.setText(this.event.getDescription())
        }

        // The action, bottom and details sections are not used on this screen.
        mBinding.conActionsIncludeContainer.setVisibility(View.GONE)
        mBinding.bottomIncludeContainer.setVisibility(View.GONE)
        mBinding.txtDetails.setVisibility(View.GONE)
    }

    private fun populatePlace() {
        // The place comes from the cache and goes to the network only when stale, in the current
        // family scope.
        val cacheReq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result = DataAccessFactory.getDataAccess().getPlace(
            cacheReq, CacheControl.CACHE_AND_NETWORK_IF_STALE,
            event.getPlaceId(), MultiFamilyManager.get().getFamilyScope()
        )
        cacheReq.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                runOnUiThread(object : Runnable {
                    public override fun run() {
                        // View work is posted to the UI thread; result.current holds the place the
                        // request produced.
                        val place = result.current

                        mBinding.conPlace.visibility = View.VISIBLE
                        val placeName = place.name
                        val formattedAddress: String =
                            LocationUtil.getFormattedAddress(place.getGeocodedAddress())

                        val placeTitle: String
                        // Temporary places show their plain name and are not clickable. Other
                        // places get the formatted title and open PlaceDetailActivity on tap.
                        if (place.isTemporary) {
                            placeTitle = placeName
                        } else {
                            placeTitle = getString(R.string.event_detail_txtTitlePlace, placeName, mCustomColor)
                            mBinding.txtPlaceTitle.setOnClickListener(View.OnClickListener {
                                val intent = Intent(thiz, PlaceDetailActivity::class.java)
                                IntentUtil.setId(intent, place)
                                startActivity(intent)
                            })
                        }
                        mBinding.txtPlaceTitle.text = placeTitle
                        // The address line is hidden when it would repeat the title text exactly.
                        if (formattedAddress == placeTitle) {
                            mBinding.txtPlaceAddress.visibility = View.GONE
                        } else {
                            mBinding.txtPlaceAddress.text = formattedAddress
                            mBinding.txtPlaceAddress.visibility = View.VISIBLE
                        }
                        val conMap = findViewById<View>(R.id.conMap)
                        val imgMap = conMap.findViewById<ImageView>(R.id.imgMap)
                        val mapPictureUrl = PictureUtil.getMapPictureUrlStr(place)

                        // Returns before Glide starts, because Glide rejects loads for a destroyed
                        // activity.
                        if (!isStillALive()) return

                        GlideApp.with(thiz)
                            .load(mapPictureUrl)
                            .centerCrop()
                            .placeholder(R.drawable.common_placeholder_photo)
                            .into(imgMap)
                        val imgMarker: View = conMap.findViewById(R.id.imgMarker)
                        val markerPictureUrl = PictureUtil.getMarkerPictureUrlStr(
                            place
                        )
                        // Marker picture if there is one, place type icon otherwise
                        if (markerPictureUrl == null) (imgMarker as IconView).setIconResource(
                            PlaceUtil.getIconMedium(place.placeType)
                        )
                        else
                            GlideApp.with(thiz)
                                .load(markerPictureUrl)
                                .circleCrop()
                                .into(imgMarker as ImageView) //Custom marker

                        // The pin takes the event color string so the map matches the rest of the
                        // screen.
                        if (mCustomColorString != null) {
                            var target: IconView =
                                conMap.findViewById<View>(R.id.icoPin) as IconView
                            target.setIconColor(mCustomColorString)
                        }
                        imgMap.visibility = View.VISIBLE
                        conMap.visibility = View.VISIBLE
                        // Tapping the map opens LocationMapActivity with the place id and the
                        // temporary flag.
                        imgMap.setOnClickListener(View.OnClickListener {
                            val detailIntent = Intent(
                                thiz,
                                LocationMapActivity::class.java
                            )
                            detailIntent.putExtra(
                                LocationMapActivity.EXTRA_PLACE_ID,
                                place.getPlaceId()
                            )
                            detailIntent.putExtra(
                                LocationMapActivity.EXTRA_SPECIAL_TEMP_PLACE,
                                place.isTemporary
                            )
                            startActivity(detailIntent)
                        })
                    }
                })
            }

            // On failure the whole place block is hidden rather than left half filled.
            override fun onException(exception: Exception) {
                Log.w(exception, "onException Could not retrieve place for this event")
                runOnUiThread(object : Runnable {
                    public override fun run() {
                        mBinding.conPlace.visibility = View.GONE
                    }
                })
            }
        })
        // The callback is registered before doIt, so it is in place when the request completes.
        cacheReq.doIt()
    }

    protected override fun onEdit() {
        // Same guard as the button visibility, so a call from onEditableFieldClicked on a
        // read-only event does nothing.
        if (!this.forceNotEditable && !this.isReadOnly) {
            // Even with rights on the event, a read-only user gets an unauthorized alert instead
            // of the editor.
            if (EnvironmentUtil.isUserReadOnly(thiz)) {
                AlertDialogFragment.newInstance(0)
                    .message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok)
                    .show(thiz)
                return
            }
            val intent = Intent(thiz, TimetableEventEditActivity::class.java)
            // The extras carry the timetable, the occurrence id and the timetableweekindex stored
            // by onLoadData, so the editor opens on the same occurrence and week.
            val bundle = this.getIntent().extras // re-use all extra
            if (bundle != null) intent.putExtras(bundle)
            intent.putExtra(
                TimetableEventDetailActivity.Companion.EXTRA_EVENT_FAMILYID,
                MultiFamilyManager.get().getFamilyScope()
            )
            // The outcome comes back in onActivityResult under REQUEST_EVENT_EDIT.
            startActivityForResult(intent, TimetableEventDetailActivity.Companion.REQUEST_EVENT_EDIT)
        }
    }

    override fun getDeleteConfirmDialogMessage(): CharSequence {
        return getText(R.string.event_detail_delete_confirm)
    }

    protected override fun onDelete() {
        // A plain delete passes no recurrence option, while onRecurrenceSelectedOption passes the
        // option the user chose.
        continueDelete(null)
    }

    private fun continueDelete(recurrencyActionOptionEnum: RecurrencyActionOptionEnum?) {
        val cacheReq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // The delete is queued first on the request that the progress dialog runs.
        dataAccess.eventDelete(
            cacheReq,
            this.mEventOccurenceMetaId,
            recurrencyActionOptionEnum,
            this.timetableMetaId
        )

        // With a recurrence option, more than one occurrence can change. So the event list, media
        // lists and wall messages are fetched again from the network in the same request.
        if (recurrencyActionOptionEnum != null) {
            dataAccess.getEventList(
                cacheReq, CacheControl.NETWORK,
                MultiFamilyManager.get().getFamilyScope(), null
            )
            dataAccess.getMediaFilterFrontImageList(cacheReq, CacheControl.NETWORK)
            dataAccess.getMediaList(cacheReq, CacheControl.NETWORK, null, false, null)
            dataAccess.getWallMessageList(
                cacheReq, CacheControl.NETWORK,
                MultiFamilyManager.get().getFamilyScope(), null
            )
        }

        val callback = object : IFutureCallback<Boolean?> {
            // Runs after the queued work succeeds. It asks for a calendar sync, then returns
            // RESULT_OK with the launching intent and closes.
            override fun onResult(isNetwork: Boolean?) {
                if (MultiFamilyManager.get().getFamilyScope() == MultiFamilyManager.get()
                        .getFamilyScope()
                ) {
                    SyncAdapter.requestCalendarSync(getApplicationContext(), false)
                } else {
                    SyncAdapter.requestCalendarSync(
                        getApplicationContext(),
                        MultiFamilyManager.get().getFamilyScope(), false
                    )
                }
                setResult(RESULT_OK, getIntent())
                finish()
            }

            override fun onException(e: Exception) {
                // nothing;
            }
        }

        // The dialog shows ongoing, success and failure messages. finishOnSuccess(false) leaves
        // closing to the callback above.
        RequestWithDialog.getBuilder()
            .messageOngoing(R.string.event_detail_deleting)
            .messageSuccess(R.string.event_detail_delete_success)
            .messageFail(R.string.event_detail_delete_fail)
            .callback(callback, false)
            .finishOnSuccess(false)
            .build().doIt(thiz, cacheReq)
    }

    protected override fun onCopy() {
        val intent = Intent(thiz, TimetableEventEditActivity::class.java)
        val bundle = this.getIntent().extras // re-use all extra
        if (bundle != null) intent.putExtras(bundle)
        // The duplicate flag makes the editor create a copy instead of changing this event.
        intent.putExtra(
            TimetableEventDetailActivity.Companion.EXTRA_EVENT_DUPLICATE,
            true
        )
        // FLAG_ACTIVITY_FORWARD_RESULT sends the editor's result to this activity's caller, which
        // is why this activity can finish at once.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        intent.putExtra(
            TimetableEventDetailActivity.Companion.EXTRA_EVENT_FAMILYID,
            MultiFamilyManager.get().getFamilyScope()
        )

        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Toolbar icons are white, matching the white title and back arrow set in onInit.
     */
    public override fun getIconTextColor(): Int {
        return R.color.common_white
    }

    override fun onRecurrenceSelectedOption(selectedOption: RecurrencyActionOptionEnum) {
        continueDelete(selectedOption)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edit result and its data become this activity's result, so the caller learns of the
        // change.
        if (requestCode == TimetableEventDetailActivity.Companion.REQUEST_EVENT_EDIT) {
            setResult(RESULT_OK, data)
            if (resultCode == RESULT_OK) {
                // The week from the editor is -1 when the extra is missing and null when no data
                // came back; onDataLoaded shows it as a letter.
                weekIndex = data?.getIntExtra("weekIndex", -1)
            }
        }
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        val cacheReq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        // All loads share one request, so the callback below runs once, after every result is
        // available.
        val fam = dataAccess.getExtendedFamilyList(cacheReq, cacheControl)

        val calList = dataAccess.getCalendarList(
            cacheReq, cacheControl,
            mFamilyId
        )
        val timeTableList = TimetableManager.get()
            .getTimetableList(cacheReq, cacheControl, MultiFamilyManager.get().getFamilyScope())
        val lAdminRight = dataAccess.getLoggedAdminRight(
            cacheReq, cacheControl,
            MultiFamilyManager.get().getFamilyScope()
        )

        var eventList: CacheResultList<IEvent, List<IEvent>>? = null

        // The event list is only fetched when there is an occurrence id, and it is limited to this
        // timetable.
        if (mEventOccurenceMetaId != null) {
            eventList = dataAccess.getEventList(
                cacheReq, cacheControl, MultiFamilyManager.get().getFamilyScope(),
                timetableMetaId
            )
        }

        cacheReq.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                mFamily = FamilyUtil.getExtendedFamily(fam.getCurrent(), mFamilyId)
                // The loop does not stop at a match, so the last matching calendar timetable wins.
                for (cal in calList.getCurrent().timetables) {
                    if (timetableMetaId == cal.metaId) {
                        calendar = cal
                    }
                }

                timetableBean =
                    timeTableList.getCurrent().find { it -> it.metaId == timetableMetaId }

                if (mEventOccurenceMetaId != null) {
                    val occurrences = eventList?.getCurrent()
                    if (occurrences != null) {
                        // first throws NoSuchElementException when no occurrence in the list has
                        // the id.
                        event = occurrences.first { e -> e.metaId == mEventOccurenceMetaId }
                    }
                }

                val editable = event.editable
                // Admins may edit even events marked not editable, so the event is read-only only
                // when neither applies.
                isReadOnly = !editable && !FamilyAdminRightEnum.isAdmin(lAdminRight.getCurrent())

                val events = TimetableWithEvents(timetableBean, eventList?.current)

                // Takes the first week whose days contain an event with originalMetaId equal to
                // this occurrence's metaId; the result is null when no week matches.
                weekIndex = events.weekList?.values?.firstOrNull { it ->
                    it.daysByIndexInWeek?.values?.any { it ->
                        it.events.any { it ->
                            it.originalMetaId == event.metaId
                        }
                    } ?: false
                }?.weekIndex
                // weekIndex + firstOccurenceOffset
                val offsetWeekIndex =
                    (weekIndex ?: 0) + (timetableBean?.firstOccurrenceOffset ?: 0)
                // Worked example: week 0, offset -1 and interval 2 give -1, and -1 % 2 is -1 in
                // Kotlin, so adding the interval gives 1, week B. A missing interval means 1, so
                // the result is always 0.
                val interval = timetableBean?.recurrencyDescriptor?.interval ?: 1
                weekIndex = (offsetWeekIndex % interval).let {
                    if (it >= 0) it else it + interval
                }
                // Stored in the launching intent, so edit and copy, which copy all extras, pass
                // the week on to the editor.
                getIntent().putExtra("timetableweekindex", weekIndex ?: 0)

                // Rendering starts only once event is set; otherwise a not-found exception is
                // thrown instead of notifying.
                if (!this@TimetableEventDetailActivity::event.isInitialized) throw FizApiModelDoesNotExistException("commentable not found " + mEventOccurenceMetaId.toString())
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                // Load failures go to the base class handler.
                onLoadDataException(exception)
            }
        })

        cacheReq.doIt()
    }

    /**
     * Click hook from the layout; it goes through onEdit, so the same guards apply.
     */
    fun onEditableFieldClicked(v: View?) {
        onEdit()
    }

    companion object {
        /**
         * Request code that onActivityResult matches for edit results.
         */
        private const val REQUEST_EVENT_EDIT = 10
        /**
         * Extra keys are prefixed with the class name so that they differ from plain keys used by
         * other activities.
         */
        private val PREFIX: String = TimetableEventDetailActivity::class.java.getName() + "."
        val EXTRA_EVENT_OCCURRENCE_METAID: String = PREFIX + "EXTRA_EVENT_OCCURRENCE_METAID"
        val EXTRA_EVENT_FAMILYID: String = PREFIX + "FAMILYID"
        val EXTRA_EVENT_DUPLICATE: String = PREFIX + "DUPLICATE"
    }
}
