/*
 * Shows a list of CalendarBean rows in a RecyclerView, each with a tinted checkbox, a subtitle and
 * a settings arrow. onBindViewHolder rewrites some beans' display text, builds the subtitle from
 * the calendar type, its sharer and its activated sub-calendars, and attaches the checkbox
 * listener. Both the holder's tap listener and the checkbox listener read the bean at the holder's
 * current adapter position, so they stay correct after the list shifts. Either one may open
 * CalendarDetailActivity for a result, passing the calendar and the matched family member.
 * Checkbox changes are written straight into the beans in objects and then reported through
 * callbacks.
 */
package com.draladex.app.event.browse.rightmenu

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.event.browse.CalendarListAdapterCallbacks
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.databinding.EventBrowseMycalendarItemBinding
import com.draladex.util.getActivatedSubCalendars
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean

class MyCalendarsAdapter(
    private val mFamily: IExtendedFamily,
    private val ctx: BaseActivity, val objects: ArrayList<CalendarBean>, private val mIsImportedList: Boolean,
    private val callbacks: CalendarListAdapterCallbacks
) : RecyclerView.Adapter<MyCalendarsAdapter.CalendarViewHolder>() {
    inner class CalendarViewHolder(var binding: EventBrowseMycalendarItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by onBindViewHolder only when an external calendar's sharer matches a family member,
         * otherwise null, and sent as the "member" extra.
         */
        var member: IExtendedFamilyMember? = null
        private val listener = View.OnClickListener {
            // A removed or not yet laid out row reports NO_POSITION (-1), and indexing objects
            // with it would throw.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
            val calendarItem = objects[bindingAdapterPosition]
            // Taps on the title and the arrow do nothing while the callbacks hide arrow details,
            // which matches the arrow's visibility at bind time.
            if (!callbacks.shouldShowArrowDetails()) {
                return@OnClickListener
            }
            val intent = Intent(ctx, CalendarDetailActivity::class.java)
            intent.putExtra("calendar", calendarItem)
            intent.putExtra("member", member)
            ctx.startActivityForResult(intent, EventBrowseActivity.REQUEST_SETTINGS_CALENDAR)
        }

        init {
            binding.actionSettings.setOnClickListener(listener)
            binding.conTitleSubtitle.setOnClickListener(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder = CalendarViewHolder(
        EventBrowseMycalendarItemBinding.inflate(LayoutInflater.from(
            parent.context), parent, false)
    )

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        if (position >= itemCount) {
            return
        }

        val item: CalendarBean = objects[position]
        // Task-list and timetable beans are changed in place, so the objects list holds localized
        // text after the first bind. The timetable subtitle embeds the calendar's own name.
        if (item.metaId!!.type == MetaIdTypeEnum.calendarTask) {
            item.name = ctx.getString(R.string.calendar_taskList_title)
            item.subtitle = ctx.getString(R.string.calendar_taskList_subtitle)
            item.location = ctx.getString(R.string.calendar_taskList_desc)
        } else if (item.metaId!!.type == MetaIdTypeEnum.calendarTimetable) {
            item.subtitle = holder.binding.name.context.getString(R.string.calendar_type_timetable_description, item.name)
        }

        holder.binding.calendar = item
        // Holders are recycled, so the previous row's member is cleared before any new match is
        // made.
        holder.member = null
        // A listener left from an earlier bind can fire here. It reads the bean at this position,
        // whose isActivated already equals the new state, so its unchanged-state check returns
        // early.
        holder.binding.checkbox.isChecked = item.isActivated

        // For Google or Outlook calendars, a null sharedByAccountId marks the user's own calendar.
        // Otherwise every family member is scanned, and if several match, the last one sets both
        // the subtitle and holder.member. With no match the plain subtitle stays.
        if (item.metaId!!.type == MetaIdTypeEnum.extCalendarGoogle || item.metaId!!.type == MetaIdTypeEnum.extCalendarOutlook) {
            if (item.sharedByAccountId == null) {
                holder.binding.subtitle = holder.binding.name.context.getString(R.string.calendar_type_sharedby_you, item.subtitle)
            } else {
                holder.binding.subtitle = item.subtitle
                for (member in mFamily.extendedFamilyMembers!!) {
                    if (member.accountId == item.sharedByAccountId) {
                        holder.member = member
                        holder.binding.subtitle =
                            holder.binding.name.context.getString(R.string.calendar_type_sharedby_member, item.subtitle, member.firstName)
                    }
                }
            }

            if (mIsImportedList && item.sharedByAccountId == null) {
                holder.binding.subtitle = holder.binding.name.context.getString(R.string.calendar_type_sharedby_you, item.subtitle)
            }
        } else if (item.metaId!!.type == MetaIdTypeEnum.calendarFolder) {
            // Example: a folder subtitled "School" whose activated sub-calendar is subtitled
            // "Math" and whose other sub-calendar is off shows "School - Math". Each activated
            // sub-calendar needs a non-null subtitle.
            val numSelected = item.calendars!!.count { it.isActivated }
            if (numSelected > 0) holder.binding.subtitle = "${item.subtitle} - ${item.calendars!!.filter { it.isActivated }.joinToString(", ") { it.subtitle!!}}"
            else holder.binding.subtitle = item.subtitle
        } else holder.binding.subtitle = item.subtitle

        if (callbacks.shouldShowArrowDetails()) {
            holder.binding.actionSettings.visibility = View.VISIBLE
        } else {
            holder.binding.actionSettings.visibility = View.GONE
        }

        // An activated plain calendar cannot be unchecked here. Other types, and inactive plain
        // calendars, stay enabled.
        holder.binding.checkbox.isEnabled = (item.metaId!!.type != MetaIdTypeEnum.calendar || !item.isActivated)

        // All four states get the same colour, so the box keeps one tint whether checked or
        // enabled. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (item.color != null && item.color!!.isNotEmpty()) {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled))

            val colors = intArrayOf(Color.parseColor(item.color),
                Color.parseColor(item.color),
                Color.parseColor(item.color),
                Color.parseColor(item.color))

            CompoundButtonCompat.setButtonTintList(holder.binding.checkbox, ColorStateList(states, colors))
        }
        else {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled))

            val colors = intArrayOf(ContextCompat.getColor(ctx, R.color.common_primary),
                ContextCompat.getColor(ctx, R.color.common_primary),
                ContextCompat.getColor(ctx, R.color.common_primary),
                ContextCompat.getColor(ctx, R.color.common_primary))

            CompoundButtonCompat.setButtonTintList(holder.binding.checkbox, ColorStateList(states, colors))
        }

        // The listener is replaced on every bind. Only a real change in state updates the bean,
        // calls onCalendarChecked and may track analytics.
        holder.binding.checkbox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if(holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            val calendarItem = this.objects[holder.bindingAdapterPosition]
            // Checking a plain calendar disables the box at once, the same rule that bind applies.
            if (calendarItem.metaId!!.type == MetaIdTypeEnum.calendar && isChecked) holder.binding.checkbox.isEnabled = false
            if (calendarItem.isActivated == isChecked) return@setOnCheckedChangeListener // State unchanged, nothing to do
            calendarItem.isActivated = isChecked
            callbacks.onCalendarChecked(calendarItem)
            if (item.metaId!!.type == MetaIdTypeEnum.calendarTimetable)
                AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_TIMETABLECALENDAR))

            // Activating a folder that has no activated sub-calendars opens its detail screen,
            // with the same extras as a tap on the row.
            if (calendarItem.metaId!!.type == MetaIdTypeEnum.calendarFolder && calendarItem.isActivated && calendarItem.getActivatedSubCalendars().isEmpty()) {
                val intent = Intent(ctx, CalendarDetailActivity::class.java)
                intent.putExtra("calendar", calendarItem)
                intent.putExtra("member", holder.member)
                ctx.startActivityForResult(intent, EventBrowseActivity.REQUEST_SETTINGS_CALENDAR, null)
            }
        }

        holder.binding.checkbox.contentDescription = item.name

        // The arrow's label is the calendar name, a comma and space, then the settings string.
        holder.binding.actionSettings.contentDescription = String.format("%s, %s", item.name, ctx.getString(R.string.action_settings))
    }


    /**
     * Bound positions come from objects, so any change to the list must be followed by a notify
     * call.
     */
    override fun getItemCount(): Int = objects.size
}
