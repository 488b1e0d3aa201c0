/*
 * Turns the fragment's flat list of DayEvent entries into agenda rows, one row per position. A row
 * shows its day header only when its day differs from the row before it. Its vertical padding
 * depends on whether it is the first or last row of its day. The fragment hands over the lookup
 * maps with setAccountProperties and the rows with setEventList. Only the second call redraws, so
 * the maps must be set first. Every view of a holder is set again on each bind, because recycled
 * holders keep what an earlier row left in them. Taps start the detail or editor screens through
 * the host activity.
 */
package com.draladex.app.event.browse.agenda.eventdaylist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.detail.BirthdayDetailActivity
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.util.DateTimeUtil
import com.draladex.util.IntentUtil
import com.draladex.util.PictureUtil
import com.draladex.util.picasso.PicassoHelper
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.RecurrencyEnum

/**
 * The agenda's rows: one per event of each day (or one "no event" row for an empty day), with the day's
 * date above its first row. A tap opens the event, or the editor on that day for an empty day.
 * With wantGrow, binding one of the last rows asks [growListener] for the days after the last one.
 */
class EventDayAdapter(context: Context?, private val wantGrow: Boolean) : RecyclerView.Adapter<EventDayAdapter.EventHolder>() {

    /**
     * Throws at construction when the context is null.
     */
    private val mContext: Context = context!!
    /**
     * Rows of one day must be adjacent and the days must be in ascending order. Day headers and
     * padding compare neighbouring rows, and getPosition takes the first row that is not before
     * the day.
     */
    private var mObjects: List<DayEvent> = ArrayList()
    private var mPlaces: Map<String, String> = HashMap()
    private var mFamily: ExtendedFamilyBean? = null
    private var mContactMap: Map<MetaId, IContact>? = null
    private var mCalendarById: Map<String, CalendarBean> = HashMap()
    private var mCalendarSettings: ISettingsPerFamily? = null

    /** Called with the last day listed when the list nears its end (wantGrow only). */
    var growListener: ((Day) -> Unit)? = null
    /**
     * The last day for which a grow was already requested. Binding any of the final five rows
     * would otherwise ask again each time. setEventList clears it so that the new list can ask
     * once more.
     */
    private var mGrowRequestedFor: Day? = null

    /**
     * The vertical padding is larger at a day's first and last rows and normal between them. The
     * horizontal padding stays the same.
     */
    private val mPaddingHorizontal = mContext.resources.getDimensionPixelSize(R.dimen.event_list_item_normalEvent_padding_horizontal)
    private val mPaddingFirstLast = mContext.resources.getDimensionPixelSize(R.dimen.event_list_item_normalEvent_padding_vertical_firstLast)
    private val mPaddingNormal = mContext.resources.getDimensionPixelSize(R.dimen.event_list_item_normalEvent_padding_vertical_normal)

    class EventHolder(view: View) : RecyclerView.ViewHolder(view) {
        val conDaySeparator: View = view.findViewById(R.id.conDaySeparator)
        val txtDay: TextView = view.findViewById(R.id.txtDay)
        val txtEmptyEvent: TextView = view.findViewById(R.id.txtEmptyEvent)
        val conNormalEvent: View = view.findViewById(R.id.conNormalEvent)
        val txtStartHour: TextView = view.findViewById(R.id.txtStartHour)
        val txtDuration: TextView = view.findViewById(R.id.txtDuration)
        val conTitleSubtitle: View = view.findViewById(R.id.conTitleSubtitle)
        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        val txtSubtitle: TextView = view.findViewById(R.id.txtSubtitle)
        val vieAvatar: AvatarView = view.findViewById(R.id.vieAvatar)
        val imgPicture: ImageView = view.findViewById(R.id.imgPicture)
    }

    /**
     * Replaces every row and redraws the whole list. A null list gives an empty agenda.
     */
    fun setEventList(events: List<DayEvent>?) {
        mObjects = events ?: ArrayList()
        mGrowRequestedFor = null
        notifyDataSetChanged()
    }

    /**
     * Only stores the lookups used at bind time and does not redraw, so rows already on screen
     * keep their old text until setEventList is called.
     */
    fun setAccountProperties(places: Map<String, String>?, family: ExtendedFamilyBean?, contactMap: Map<MetaId, IContact>?,
                             calendarById: Map<String, CalendarBean>?, calendarSettings: ISettingsPerFamily?) {
        mPlaces = places ?: HashMap()
        mFamily = family
        mContactMap = contactMap
        mCalendarById = calendarById ?: HashMap()
        mCalendarSettings = calendarSettings
    }

    fun getItem(position: Int): DayEvent = mObjects[position]

    /** Position of the first row of [day] or of the first day after it, -1 when the list ends before. */
    fun getPosition(day: Day): Int = mObjects.indexOfFirst { !it.day.before(day) }

    override fun getItemCount(): Int = mObjects.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder =
        EventHolder(LayoutInflater.from(mContext).inflate(R.layout.event_list_item, parent, false))

    /**
     * Header, padding, time, colour, title and subtitle, then picture are set in that order, and
     * finally the grow check runs for every kind of row.
     */
    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val item = mObjects[position]
        val event = item.event
        // For the rows [Mon A, Mon B, Tue C], positions 0 and 2 get a header, because position 1
        // shares its day with position 0.
        val showDaySeparator = position == 0 || item.day != mObjects[position - 1].day
        holder.conDaySeparator.visibility = if (showDaySeparator) View.VISIBLE else View.GONE
        if (showDaySeparator) holder.txtDay.text = dayTitle(item.day)
        holder.itemView.setOnClickListener { onItemClick(item) }

        if (event == null) {
            holder.txtEmptyEvent.visibility = View.VISIBLE
            holder.conNormalEvent.visibility = View.GONE
        } else {
            // A day with a single event is both first and last, so it gets the larger padding
            // above and below.
            val isLastOfDay = position == mObjects.size - 1 || item.day != mObjects[position + 1].day
            holder.conNormalEvent.setPadding(mPaddingHorizontal, if (showDaySeparator) mPaddingFirstLast else mPaddingNormal,
                mPaddingHorizontal, if (isLastOfDay) mPaddingFirstLast else mPaddingNormal)
            holder.txtEmptyEvent.visibility = View.GONE
            holder.conNormalEvent.visibility = View.VISIBLE

            // Time
            if (event.allDay == true) {
                // All-day events show no start time. The end date is shown only on the first day
                // of a multi-day span, taken from the event's original end date.
                holder.txtStartHour.setText(R.string.Event_allDay)
                showEndDate(holder, event.isMultiDayStart, event.originalEndDate.time)
            } else if (event.isMultiDayEnd) {
                holder.txtStartHour.setText(R.string.event_eventDay_endEvent)
                holder.txtDuration.visibility = View.VISIBLE
                // Clears the arrow that showEndDate may have left on this recycled view.
                holder.txtDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.txtDuration.text = DateUtils.formatDateTime(mContext, event.endDate.time, DateUtils.FORMAT_SHOW_TIME)
            } else {
                // The start time is formatted in the device's time format.
                holder.txtStartHour.text = DateUtils.formatDateTime(mContext, event.startDate.time, DateUtils.FORMAT_SHOW_TIME)
                if (event.isMultiDayStart) {
                    showEndDate(holder, true, event.originalEndDate.time)
                } else {
                    // For an event from 10:00 to 11:30 the duration is 5,400,000 ms, which is
                    // passed on to be formatted. A zero or negative span hides the duration.
                    val duration = event.endDate.time - event.startDate.time
                    if (duration > 0) {
                        holder.txtDuration.text = DateTimeUtil.formatDurationHoursMinutes(mContext, duration, false)
                        holder.txtDuration.visibility = View.VISIBLE
                        holder.txtDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        holder.txtDuration.visibility = View.GONE
                    }
                }
            }

            // Background in the event's colour (the calendar's when the event has none)
            val pictureUrl = PictureUtil.getPictureUrlStr(event)
            // mutate gives this row its own drawable state, so that setColor does not recolour
            // other rows built from the same resource.
            val background = ResourcesCompat.getDrawable(mContext.resources,
                if (pictureUrl == null) R.drawable.shape_event_list_item_description_bg else R.drawable.shape_event_list_item_description_bg_picture,
                null)?.mutate()
            // The colour comes from the event itself, then from its calendar (looked up by the id
            // as a string), then from the default colour.
            val colorStr = event.color ?: mCalendarById[event.calendarId?.toString()]?.color
            // parseColor throws IllegalArgumentException on a string it cannot read, and that case
            // also falls back to the default colour.
            var color = try {
                if (colorStr == null) ResourcesCompat.getColor(mContext.resources, R.color.event_default, null) else Color.parseColor(colorStr)
            } catch (e: IllegalArgumentException) {
                ResourcesCompat.getColor(mContext.resources, R.color.event_default, null)
            }
            // Over a picture the colour is made slightly see-through: 0.9 × 255 = 229.5, truncated
            // to an alpha of 229.
            if (pictureUrl != null) color = Color.argb((0.9 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
            (background as? GradientDrawable)?.setColor(color)
            holder.conTitleSubtitle.background = background

            // A birthday without a person reference is shown like an ordinary event, with its text
            // as the title.
            val isBirthday = (event.eventType == EventTypeEnum.BIRTHDAY || event.eventType == EventTypeEnum.BIRTHDAY_ACCOUNT) &&
                    event.refPersonId != null
            if (isBirthday) {
                bindBirthday(holder, event.refPersonId)
            } else {
                holder.txtTitle.text = event.text ?: mContext.getString(R.string.event_no_title)
                // Events for everyone show their place, if they have one. The others show the
                // first names of their attendees.
                if (event.isToAll) {
                    val placeId = event.placeId
                    if (placeId == null) {
                        holder.txtSubtitle.visibility = View.GONE
                    } else {
                        holder.txtSubtitle.visibility = View.VISIBLE
                        holder.txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_locate_12dp, 0, 0, 0)
                        // If the place id is missing from the map, the text is set to null and the
                        // subtitle appears empty.
                        holder.txtSubtitle.text = mPlaces[placeId.toString()]
                    }
                } else {
                    holder.txtSubtitle.visibility = View.VISIBLE
                    holder.txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_family_white_12dp, 0, 0, 0)
                    // Attendees whose account is not a member of the family are left out of the
                    // list, so the subtitle can end up empty.
                    val names = event.attendees.orEmpty().mapNotNull { mFamily?.getMember(it.accountId)?.firstName }
                    holder.txtSubtitle.text = TextUtils.join(", ", names)
                }
                // Hidden because a recycled birthday row may have shown it.
                holder.vieAvatar.visibility = View.GONE
            }

            // The picture is fitted into the image view with all four corners rounded.
            if (pictureUrl == null) {
                holder.imgPicture.visibility = View.GONE
            } else {
                holder.imgPicture.visibility = View.VISIBLE
                PicassoHelper.load(pictureUrl).fit().roundedCorners(true, true, true, true).into(holder.imgPicture)
            }
        }

        // With 40 rows, binding positions 35 to 39 triggers the check. The call is posted because
        // it leads to setEventList and notifyDataSetChanged, which RecyclerView does not allow
        // while it is laying out or binding.
        if (wantGrow && position >= mObjects.size - 5) {
            val lastDay = mObjects[mObjects.size - 1].day
            if (lastDay != mGrowRequestedFor) {
                mGrowRequestedFor = lastDay
                growListener?.let { listener -> holder.itemView.post { listener(lastDay) } }
            }
        }
    }

    /**
     * The end date is shown without a year, behind a forward arrow.
     */
    private fun showEndDate(holder: EventHolder, show: Boolean, endMillis: Long) {
        if (show) {
            holder.txtDuration.visibility = View.VISIBLE
            holder.txtDuration.text = mContext.getString(R.string.event_eventDay_endDate, DateTimeUtil.formatDateNoYear(endMillis))
            holder.txtDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_forward_12dp, 0, 0, 0)
        } else {
            holder.txtDuration.visibility = View.GONE
        }
    }

    /** Birthday rows name the family member (an all-digit id is an account id) or the contact. */
    private fun bindBirthday(holder: EventHolder, refPersonId: String) {
        // An all-digit id is looked up as a family member's account id. Any other id skips
        // straight to the contacts.
        val member = if (TextUtils.isDigitsOnly(refPersonId)) mFamily?.getMember(refPersonId.toLong()) else null
        // Contacts are searched one by one, comparing each key's string form with the reference.
        val contact = if (member == null) mContactMap?.entries?.firstOrNull { it.key.toString() == refPersonId }?.value else null
        // The user's own birthday gets its own title and no subtitle.
        val isSelf = member != null && mFamily?.isSelf(mContext, member) == true
        when {
            member != null -> holder.txtTitle.text = mContext.getString(
                if (isSelf) R.string.event_eventDay_birthday_title_self else R.string.event_eventDay_birthday_title, member.firstName)
            contact != null -> holder.txtTitle.text = mContext.getString(R.string.event_eventDay_birthday_title, contact.firstName)
            else -> holder.txtTitle.setText(R.string.event_no_title)
        }
        if (isSelf) {
            holder.txtSubtitle.visibility = View.GONE
        } else {
            holder.txtSubtitle.visibility = View.VISIBLE
            holder.txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_birthday_white_12dp, 0, 0, 0)
            holder.txtSubtitle.setText(R.string.event_eventDay_birthday_subtitle)
        }
        holder.vieAvatar.visibility = View.VISIBLE
        // The avatar is filled from the member if one was found, otherwise from the contact.
        if (member != null) holder.vieAvatar.fill(member) else if (contact != null) holder.vieAvatar.fill(contact)
    }

    /** "Today"/"Tomorrow" prefix, then the date with its first letter in upper case; today in the secondary colour. */
    private fun dayTitle(day: Day): CharSequence {
        // The "Today" and "Tomorrow" prefixes each end with a space, so the date follows them
        // directly.
        val span = SpannableStringBuilder()
        if (day.isToday) span.append(mContext.getString(R.string.event_eventDay_today)).append(" ")
        if (day.isTomorrow) span.append(mContext.getString(R.string.event_eventDay_tomorrow)).append(" ")
        val date = StringBuilder(DateUtils.formatDateTime(mContext, day.toCalendar().timeInMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY))
        // Some locales return the weekday in lower case, so the first letter is changed to upper
        // case. This relies on the formatted date never being empty.
        date.setCharAt(0, Character.toUpperCase(date[0]))
        span.append(date)
        if (day.isToday) {
            // The colour span covers the whole text, prefix included.
            span.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(mContext.resources, R.color.common_secondary, null)), 0, span.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /**
     * An empty day opens the editor on that date. An event opens the birthday detail screen or the
     * event detail screen.
     */
    private fun onItemClick(dayEvent: DayEvent) {
        val event = dayEvent.event
        if (event == null) {
            // Empty day: create an event on it
            val intent = Intent(mContext, EventEditActivity::class.java)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, dayEvent.day.year)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, dayEvent.day.month)
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, dayEvent.day.day)
            startForResult(intent)
            return
        }
        val isBirthday = event.eventType == EventTypeEnum.BIRTHDAY || event.eventType == EventTypeEnum.BIRTHDAY_ACCOUNT
        val intent = Intent(mContext, if (isBirthday) BirthdayDetailActivity::class.java else EventDetailActivity::class.java)
        // The id is taken from the original event. The occurrence's own id is added only when its
        // metaContent is set.
        IntentUtil.setId(intent, event.originalEvent.metaId)
        // a repeat opens as itself (its id carries its start), as the week view opens it
        if (event.metaId?.metaContent != null) intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.metaId)
        // its day, as the week view gives it: a delete hands it back for the calendar to reload
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, dayEvent.day.year)
        // The day is passed under the editor's keys, as the week view does.
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, dayEvent.day.month)
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, dayEvent.day.day)
        // Recurring multi-day events open with the series' dates, others with this occurrence's
        if (event.isMultiDay && event.recurrency != null && event.recurrency.recurrency != RecurrencyEnum.NONE) {
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_START_DATE, event.originalEvent.startDate)
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_END_DATE, event.originalEvent.endDate)
        } else {
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_START_DATE, event.startDate)
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_END_DATE, event.endDate)
        }
        // The calendar bean is attached under "calendar" only when the event's calendar is in the
        // map.
        mCalendarById[event.calendarId?.toString()]?.let { intent.putExtra("calendar", it) }
        // Birthdays are started without a result, so the calendar screen does not reload after
        // them.
        if (isBirthday) mContext.startActivity(intent) else startForResult(intent)
    }

    /** Started through the activity with request code 1, so the result reaches the calendar screen. */
    private fun startForResult(intent: Intent) {
        // When the context is not an Activity, the screen is started normally and its result is
        // not returned.
        val activity = mContext as? Activity
        if (activity != null) activity.startActivityForResult(intent, EventBrowseActivity.REQUEST_CREATE_EDIT_EVENT) else mContext.startActivity(intent)
    }
}
