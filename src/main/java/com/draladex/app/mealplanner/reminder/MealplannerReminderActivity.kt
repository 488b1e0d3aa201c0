/*
 * Lets the user turn a weekly meal-planner reminder on or off and choose its weekday and time. At
 * startup it reads the saved day, hour and minute from AppPrefs, where a saved day of 0 means the
 * reminder is off. It fills the labels through setDay and setHour with the initializing flag, so
 * nothing is rescheduled while the screen is being built. Later changes from the switch, the time
 * picker or MealplannerReminderDayDialog go through setDay or setHour into manageReminder, which
 * registers the background task with the selected values, or with zeros when the switch is off.
 */
package com.draladex.app.mealplanner.reminder

import android.app.Activity
import android.app.TimePickerDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.reminder.CustomReminderDialog
import com.draladex.backend.event.Day
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.ActivityMealplannerReminderBinding
import com.draladex.util.StringUtil
import com.google.android.material.appbar.AppBarLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The three fields below hold the current choice that manageReminder sends to the background
 * service, and they are kept only in memory.
 */
class MealplannerReminderActivity : BaseActivity(), MealplannerReminderDayDialog.OnDialogSelectorListener {
    private lateinit var mBinding: ActivityMealplannerReminderBinding
    private var selectedD = 0
    private var selectedH = 0
    private var selectedM = 0
    override fun onSelectedOption(selectedDay: Day) {
        setDay(selectedDay)
    }

    /**
     * Shows the localized full weekday name, such as "Monday", with its first letter capitalized,
     * and stores the Calendar.DAY_OF_WEEK number (1 for Sunday to 7 for Saturday). Pass
     * isInitializing when the activity is restoring its saved state, so the reminder is not
     * registered again.
     */
    fun setDay(selectedDay: Day, isInitializing: Boolean = false) {
        val format = SimpleDateFormat("EEEE", Locale.getDefault())
        mBinding.selectedDay = StringUtil.capitalizeFirstLetter(format.format(selectedDay.toCalendar().time))

        val c = selectedDay.toCalendar()
        c.time
        selectedD = c[Calendar.DAY_OF_WEEK]
        if (!isInitializing) manageReminder()
    }

    /**
     * The Calendar is used only to format the label in the device's time style: with hour 10 and
     * minutes 0 it shows "10:00" or "10:00 AM". Seconds and milliseconds are cleared so they never
     * affect the output.
     */
    fun setHour(hour: Int, minutes: Int, isInitializing: Boolean = false) {
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = hour
        c[Calendar.MINUTE] = minutes
        c.clear(Calendar.SECOND)
        c.clear(Calendar.MILLISECOND)
        selectedH = hour
        selectedM = minutes
        mBinding.selectedHour = DateUtils.formatDateTime(applicationContext, c.time.time, DateUtils.FORMAT_SHOW_TIME)
        if (!isInitializing) manageReminder()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // Starts as cancelled, and manageReminder turns this into RESULT_OK once the user changes
        // anything, so the caller can tell whether the reminder was touched.
        setResult(Activity.RESULT_CANCELED)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mealplanner_reminder)

        mBinding.btnSwitchReminder.setOnClickListener { mBinding.switchActivateRemider.isChecked = !mBinding.switchActivateRemider.isChecked }

        setupHomeIcon()
        // The offset equals minus the total scroll range only when the bar is fully collapsed. For
        // example, with a range of 300, an offset of -300 collapses it and -299 counts as
        // expanded. isExpanded changes only at these crossings, so the menu and the arrow tint are
        // refreshed once per change.
        mBinding.conAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val maxScroll: Int = appBarLayout.getTotalScrollRange()
            if (i + maxScroll == 0 && isExpanded) {
                isExpanded = false
                invalidateOptionsMenu()
                setupHomeIcon()
            } else if (i + maxScroll != 0 && !isExpanded) {
                isExpanded = true
                invalidateOptionsMenu()
                setupHomeIcon()
            }
        })
        val default = AppPrefs.get(this).mealPlannerReminderDayOfWeek
        // The switch is checked unless the saved day is exactly 0, which is the value
        // manageReminder stores for "off".
        if(default == null || default != 0){
            mBinding.switchActivateRemider.isChecked = true
            mBinding.activated = true
        }
        // This listener is attached after the initial isChecked assignment, so the startup state
        // does not call manageReminder.
        mBinding.switchActivateRemider.setOnCheckedChangeListener { compoundButton, b ->
            mBinding.activated = b
            manageReminder()
        }
        val defaultDay = AppPrefs.get(this@MealplannerReminderActivity).mealPlannerReminderDayOfWeek
        // When the reminder is off, the form offers a default: the Day returned by previousDay on
        // this week's first day, at 10:00.
        if (defaultDay != null && defaultDay == 0) {
            val lastDay = Day(getWeekFirstDay()).previousDay()
            setDay(lastDay, true)
            setHour(10, 0, true)
        } else {
            val c = Calendar.getInstance()
            // Only the weekday of today's calendar is replaced, so the Day lands in the current
            // week.
            c[Calendar.DAY_OF_WEEK] = AppPrefs.get(this@MealplannerReminderActivity).mealPlannerReminderDayOfWeek

            setDay(Day(c), true)
            setHour(AppPrefs.get(this@MealplannerReminderActivity).mealPlannerReminderHour,
                    AppPrefs.get(this@MealplannerReminderActivity).mealPlannerReminderMinute, true)
        }
        val isDarkTheme = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode
        mBinding.btnSelectHour.setOnClickListener {
            val mTimePicker = TimePickerDialog(this, if (isDarkTheme) R.style.Theme_DateTimePicker_Dark else R.style.Theme_DateTimePicker, { timePicker, hourOfDay, minute -> setHour(hourOfDay, minute) }, selectedH, selectedM, DateFormat.is24HourFormat(this))
            mTimePicker.show()
        }
        mBinding.btnSelectDay.setOnClickListener {
            openCustomReminderDialog()
        }
    }

    /**
     * Always marks the result as OK. Registering with day 0, hour 0 and minute 0 is how the
     * reminder is switched off.
     */
    private fun manageReminder() {
        setResult(Activity.RESULT_OK)
        if(mBinding.switchActivateRemider.isChecked){
            MealPlannerReminderBackgroundService.registerBackgroundTaskForBackgroundService(this, selectedD, selectedH, selectedM)
        } else {
            MealPlannerReminderBackgroundService.registerBackgroundTaskForBackgroundService(this, 0, 0, 0)
        }
    }
    /**
     * Returns midnight of the locale's first day of the current week, for example Monday 00:00 in
     * a Monday-first locale.
     */
    fun getWeekFirstDay(): Calendar {
        val dates = ArrayList<Date>()
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar.clear(Calendar.MINUTE)
        calendar.clear(Calendar.SECOND)
        calendar.clear(Calendar.MILLISECOND)
        calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
        return calendar
    }

    /**
     * Builds seven consecutive days starting at the week's first day. The loop stops once the list
     * holds 7 entries, because the condition is checked after each add.
     */
    private fun openCustomReminderDialog() {
        val lstDays = ArrayList<Day>()
        val calendar = getWeekFirstDay()
        do {
            calendar.time
            lstDays.add(Day(calendar))
            calendar.add(Calendar.DATE, 1)
        } while (lstDays.size <= 6)
        val newFragment = MealplannerReminderDayDialog.newInstance(res = lstDays, selected = 0)
        newFragment.setDialogSelectorListener(this)
        newFragment.show(supportFragmentManager, CustomReminderDialog.TAG)
    }

    private var isExpanded = true
    private fun setupHomeIcon() {
        val upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
        // The arrow is white over the expanded bar and uses the action bar icon color once the bar
        // is collapsed.
        upArrow?.setColorFilter(ResourcesCompat.getColor(resources, if (isExpanded) R.color.common_white else R.color.actionBar_button_icon, null), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // set title home
        if(menu?.size() != null && menu?.size() != 0 && menu?.getItem(0)?.getItemId() == android.R.id.home) {
            menu?.getItem(0)?.setTitle(R.string.common_close)
        }
        return super.onPrepareOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onBackPressed() {
        finish()
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }
}
