/*
 * Provides a screen for creating a weekly timetable. The user picks a title, an emoji, start and
 * end dates, a repeat cycle of 1 to 5 weeks, and which lettered week comes first. Every picker
 * writes into the one TimetableInputBean, and every display method reads from it. onLoadData
 * fetches the family settings and the existing timetables; onDataLoaded then sets weekly
 * recurrence and default dates from the first-day-of-week setting and refreshes the views.
 * Validators gate saving, and onSave warns about a duplicate name before continueSaving sends the
 * create request together with refreshes of calendars, timetables and events on one cache request.
 */
package com.draladex.app.timetables

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.extensions.setFirstDayOfWeekFromSettings
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TimetableCreateBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.StringUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.dialog.NumberPickerDialog
import com.draladex.util.validation.Validator
import com.draladex.util.validation.Validators
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.event.CalendarUtil
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.event.TimetableInputBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.util.Calendar
import java.util.Date

class TimetableCreateActivity : EditActivity(), TimetableChooseWeekDialogCallbacks,
    EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener,
    NewDialogUtil.DialogListener {

    /**
     * Created with the activity itself as its callbacks, so the week chosen in the dialog comes
     * back through onWeekSelected.
     */
    private val firstWeekDialogFragment: TimetableChooseWeekDialogFragment = TimetableChooseWeekDialogFragment(this)
    /**
     * Emoji held by the bean when data finished loading; the emoji backspace key restores this
     * value instead of deleting a character.
     */
    private var previousEmoji: String? = null
    /**
     * Stays null until onLoadData's result arrives; the default dates and the pickers' first day
     * of week both read it.
     */
    private var settings: ISettingsPerFamily? = null
    private lateinit var mValidators: Validators
    private lateinit var mBinding: TimetableCreateBinding

    /**
     * Single model for the whole form: pickers and callbacks write into it, the display methods
     * read from it, and continueSaving sends it.
     */
    private val timetableInputBean = TimetableInputBean()
    /**
     * Existing timetables for the duplicate-name check in onSave; while it is still null that
     * check is skipped.
     */
    private var timetableList: List<TimetableBean>? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Inflated without a parent and only attached by setContentView further down, after the
        // listeners are wired.
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.timetable_create, null, false)


        // Beyond the four not-empty checks, one custom rule requires the end date not to fall
        // before the start date.
        mValidators = Validators.newValidators()
        mValidators.addNotEmptyValidator(mBinding.edtTitle)
        mValidators.addNotEmptyValidator(mBinding.startDate)
        mValidators.addNotEmptyValidator(mBinding.endDate)
        mValidators.addNotEmptyValidator(mBinding.txtRecurrency)
        mValidators.addValidator(object : Validator {
            override val isValid: Boolean
                get() {
                    // Both dates are compared in UTC; a missing date falls back to the current
                    // instant of its own Calendar.
                    val startCalendar = Calendar.getInstance(CalendarUtil.UTC)
                    val startDate = timetableInputBean.startDate
                    if (startDate != null) {
                        startCalendar.timeInMillis = startDate.time
                    }
                    val finishCalendar = Calendar.getInstance(CalendarUtil.UTC)
                    val finishDate = timetableInputBean.finishDate
                    if (finishDate != null) {
                        finishCalendar.timeInMillis = finishDate.time
                    }
                    // Equal instants pass, so an end on the same moment as the start is valid,
                    // while an end one day before the start fails.
                    return !finishCalendar.before(startCalendar)
                }

            override fun showErrors(): Boolean {
                // The error dialog appears only when the rule fails; the same validity flag is
                // returned either way.
                if (!isValid) {
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.oops).message(getString(R.string.timetable_invalidEndDate))
                        .positiveButton(getString(R.string.common_ok))
                        .show(thiz)
                }
                return isValid
            }
        })
        // Registers the activity so changes in overall validity reach onValidChanged.
        mValidators.addListener(this)

        // Tapping the icon fades the emoji panel in over 300 ms and hides the soft keyboard.
        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300)
            KeyboardUtil.hideKeyboard(thiz)
        }

        mBinding.edtTitle.setOnClickListener {
            // Tapping the title hides the emoji panel at once, without a fade.
            mBinding.conEmojiKeyboard.visibility = View.GONE
        }

        setContentView(mBinding.root)
        // The emoji fragment is added only on first creation; after recreation the fragment
        // manager restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true)).commit()
        }
    }

    override fun onValidChanged(valid: Boolean) {
        // The passed flag is ignored in favour of the combined validity of all registered
        // validators.
        super.onValidChanged(mValidators.isValid)
    }

    override fun showErrors(): Boolean {
        return mValidators.showErrors()
    }

    /**
     * Checks the trimmed title against existing timetable names before saving, then saves either
     * directly or after the user confirms.
     */
    override fun onSave() {
        val name = mBinding.edtTitle.text.toString().trim()
        timetableList?.let {
            for (timetable in it) {
                // Comparison is exact and case-sensitive on trimmed names; the first match shows
                // the dialog and returns, so saving continues only from its positive button.
                if (timetable.name.trim() == name) {
                    // The negative button does nothing, leaving the user on the form to change the
                    // title.
                    val builder = AlertDialog.Builder(thiz, R.style.Theme_DralaDex2_Dialog)
                    builder.setTitle(R.string.timetable_already_exists_dialog_title)
                        .setMessage(getString(R.string.timetable_already_exists_dialog_description))
                        .setNegativeButton(R.string.timetable_already_exists_dialog_edit) { _, _ -> }
                        .setPositiveButton(R.string.timetable_already_exists_dialog_ok) { _, _ ->
                            continueSaving()
                        }
                    builder.show()
                    return
                }
            }
        }
        continueSaving()
    }

    private fun continueSaving() {
        // One cache request batches the create call and the three refreshes; RequestWithDialog
        // executes them together at the end of this method.
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // The name is read again here because the duplicate dialog's positive button calls this
        // method directly.
        timetableInputBean.name = mBinding.edtTitle.text.toString().trim()
        dataAccess.timetableCreateOrUpdate(
            cacheRequest, timetableInputBean, AppPrefsHelper.get(thiz).loggedAccountId, MultiFamilyManager.get().familyScope
        )
        // The repeating cycle is reported as the interval's text, for example "2" for a two-week
        // cycle.
        AnalyticsHelperFactory.get().trackEvent(
            OrangeEvent(OrangeEvent.EventId.TAP_NEWTIMETABLE, OrangeEvent.ParamName.REPEATING_CYCLE,
                timetableInputBean.recurrencyDescriptor.interval.toString())
        )
        // These refreshes use CacheControl.NETWORK so the lists fetched with this request include
        // the new timetable.
        dataAccess.getCalendarList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getTimetableList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getEventList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null)
        // On a result, switches to the UI thread, returns RESULT_OK with an empty Intent and
        // closes the screen.
        val callback = object : IFutureCallback<Boolean> {
            override fun onResult(res: Boolean) {
                runOnUiThread {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }

            override fun onException(e: java.lang.Exception) {
            }
        }
        // Shows ongoing and failure messages while running the batched request and calls the
        // callback above.
        RequestWithDialog.getBuilder().messageOngoing().messageFail().callback(callback).build().doIt(thiz, cacheRequest)
    }

    /**
     * Queues both fetches on one cache request; its onResult block runs after doIt, stores both
     * results and calls notifyDataLoaded.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val settingsResult = dataAccess.getSettingsPerFamily(cacheRequest, cacheControl, MultiFamilyManager.get().familyScope)
        val timetablesResult = dataAccess.getTimetableList(cacheRequest, cacheControl, MultiFamilyManager.get().familyScope)
        cacheRequest.onResult {
            settings = settingsResult.current as ISettingsPerFamily
            // Unchecked cast: the result's current value is assumed to be a list of TimetableBean.
            timetableList = timetablesResult.current as List<TimetableBean>
            notifyDataLoaded()
        }
        cacheRequest.doIt()
    }

    override fun onDataLoaded() {
        // Snapshots the current emoji so a later backspace can restore it.
        previousEmoji = timetableInputBean.emoji
        // Every new timetable starts weekly with a one-week cycle, overwriting any recurrence set
        // earlier.
        timetableInputBean.recurrencyDescriptor = RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, 1, null)

        // Start and end dates follow the family's first day of week setting
        settings?.let {
            // Defaults are applied only when settings loaded; otherwise the dates stay unset and
            // the display methods leave the fields blank.
            timetableInputBean.startDate = generateCreationStartDate(it)
            timetableInputBean.finishDate = generateCreationEndDate(it)
        }

        displayStartDate()
        displayEndDate()
        displayRecurrence()
        displayFirstWeek()
        displayEmoji()
    }

    private fun displayEmoji() {
        val emoji = timetableInputBean.emoji
        if (emoji == null) {
            mBinding.emojiEmpty.visibility = View.VISIBLE
            mBinding.emojiconIcon.visibility = View.GONE
        } else {
            mBinding.emojiconIcon.text = emoji
            mBinding.emojiEmpty.visibility = View.GONE
            mBinding.emojiconIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Offset 0 stands for week A, 1 for week B, and so on.
     */
    override fun onWeekSelected(firstWeek: Int) {
        timetableInputBean.firstOccurrenceOffset = firstWeek
        displayFirstWeek()
    }

    private fun displayFirstWeek() {
        val firstOccurrenceOffset = timetableInputBean.firstOccurrenceOffset ?: 0
        // A missing offset counts as 0, so the label shows A; offset 2 gives 'A' + 2 = "C".
        mBinding.txtFirstWeekOfSchedule.text = getString(R.string.timetable_week_nb, ('A' + firstOccurrenceOffset).toString())
    }

    private fun displayRecurrence() {
        val recurrencyDescriptor = timetableInputBean.recurrencyDescriptor
        val interval = recurrencyDescriptor?.interval
        if (interval != null) {
            // An interval below 1 yields empty text, which then fails the not-empty check on this
            // field.
            mBinding.txtRecurrency.text = if (interval >= 1) interval.toString() else ""
            val explanationWeeks: String = when (interval) {
                0 -> ""
                1 -> getString(R.string.timetable_create_repeat_cycle_explanation_single)
                2 -> getString(R.string.timetable_create_repeat_cycle_explanation_multiple, 2, "A", "B")
                else -> { // Generate the string for the week count
                    // For interval 4 the loop runs for i = 0..1 giving "A, B, ", then "C" is
                    // appended, and "D" is passed as the last letter.
                    var weeks = ""
                    // For interval 3 the range is 0..0, so the loop runs once before "B" is
                    // appended and "C" is passed separately.
                    for (i in 0..interval - 3) {
                        weeks += ('A' + i).toString() + ", "
                    }
                    weeks += ('A' + (interval - 2)).toString()
                    getString(
                        R.string.timetable_create_repeat_cycle_explanation_multiple, interval, weeks, ('A' + (interval - 1)))
                }
            }
            mBinding.explanationWeeks = explanationWeeks
        }
        // True only for cycles longer than one week; a missing descriptor counts as 0.
        mBinding.selectedRecurrence = (recurrencyDescriptor?.interval ?: 0) > 1
    }

    fun onRecurrenceClick(view: View) {
        // Picker limited to 1..5, starting at the current interval, or 1 if none is set.
        val dialog = NumberPickerDialog.newInstance(
            getString(R.string.timetable_repeat_cycle),
            timetableInputBean.recurrencyDescriptor?.interval ?: 1, null, 1, 5
        )
        dialog.negativeAction = { }
        dialog.positiveAction = { value ->
            timetableInputBean.recurrencyDescriptor = RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, value, null)
            displayRecurrence()
            val offset = timetableInputBean.firstOccurrenceOffset
            if (offset != null && offset >= value) {
                // The first-week offset must stay below the cycle length; for example offset 3 (D)
                // with a new cycle of 2 resets to A.
                timetableInputBean.firstOccurrenceOffset = 0
                displayFirstWeek()
            }
        }
        dialog.show(supportFragmentManager, "number picker")
    }

    fun onStartDateClicked(view: View) {
        // The picker opens on the stored start date, or on today if none is set.
        val date = Calendar.getInstance()
        val timetableStartDate = timetableInputBean.startDate
        if (timetableStartDate != null) {
            date.timeInMillis = timetableStartDate.time
        }
        val listener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val date = Calendar.getInstance(CalendarUtil.UTC)
            date.set(year, monthOfYear, dayOfMonth)
            timetableInputBean.startDate = date.time
            displayStartDate()

            val endDate = Calendar.getInstance(CalendarUtil.UTC)
            // Picking a start date always moves the end date to exactly one year later, replacing
            // any end chosen before.
            endDate.timeInMillis = timetableInputBean.startDate.time
            endDate.add(Calendar.YEAR, 1)
            timetableInputBean.finishDate = endDate.time
            displayEndDate()
        }
        val year = date.get(Calendar.YEAR)
        val month = date.get(Calendar.MONTH)
        val day = date.get(Calendar.DAY_OF_MONTH)
        // Starts the picker at the stored date's local fields and uses the family's first day of
        // week.
        val datePickerDialog = com.draladex.util.DatePickerDialog(this, listener, year, month, day, Calendar.getInstance()
            .setFirstDayOfWeekFromSettings(settings).firstDayOfWeek)
        datePickerDialog.setCancelable(true)
        datePickerDialog.show()
    }

    fun onEndDateClicked(view: View) {
        // The stored end date is read in UTC to fill the picker's initial year, month and day.
        val date = Calendar.getInstance(CalendarUtil.UTC)
        val timetableFinishDate = timetableInputBean.finishDate
        if (timetableFinishDate != null) {
            date.timeInMillis = timetableFinishDate.time
        }
        val listener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val date = Calendar.getInstance(CalendarUtil.UTC)
            date.set(year, monthOfYear, dayOfMonth)
            // Only the end date changes here; an end before the start is caught later by the
            // custom validator.
            timetableInputBean.finishDate = date.time
            displayEndDate()
        }
        val year = date.get(Calendar.YEAR)
        val month = date.get(Calendar.MONTH)
        val day = date.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = com.draladex.util.DatePickerDialog(this, listener, year, month, day, Calendar.getInstance()
            .setFirstDayOfWeekFromSettings(settings).firstDayOfWeek)
        datePickerDialog.setCancelable(true)
        datePickerDialog.show()
    }

    private fun displayEndDate() {
        if (timetableInputBean.finishDate != null) {
            // Shown with abbreviated weekday and month plus the year, with the first letter
            // capitalised.
            mBinding.endDate.text = StringUtil.capitalizeFirstLetter(
                DateUtils.formatDateTime(
                    applicationContext, timetableInputBean.finishDate.time,
                    DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or
                        DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                )
            )
        }
    }

    private fun displayStartDate() {
        if (timetableInputBean.startDate != null) {
            mBinding.startDate.text = StringUtil.capitalizeFirstLetter(
                DateUtils.formatDateTime(
                    applicationContext, timetableInputBean.startDate.time,
                    DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or
                        DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                )
            )
        }
    }

    /**
     * Toolbar icons are left untinted, and their text colour is white.
     */
    override fun shouldTintIcons(): Boolean {
        return false
    }

    override fun getIconTextColor(): Int {
        return R.color.common_white
    }

    /**
     * These dialog-listener callbacks are left empty; the activity takes no action on them.
     */
    override fun onDismiss() {
    }

    override fun onPositiveButtonClick() {
    }

    override fun onNegativeButtonClick() {
    }

    override fun onPositiveButtonClick(selectedAvatarURL: String) {
    }

    override fun onPositiveButtonClick(input1: String, input2: String) {
    }

    override fun onBackPressed() {
        // Back first closes an open emoji panel with a 300 ms fade; only when it is hidden does
        // back leave the screen.
        if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE) {
            mBinding.conEmojiKeyboard.fadeOut(300)
        } else {
            super.onBackPressed()
        }
    }

    override fun onEmojiconBackspaceClicked(v: View?) {
        // Backspace restores the emoji held at load time, refreshes the icon and closes the panel.
        timetableInputBean.emoji = previousEmoji
        displayEmoji()
        mBinding.conEmojiKeyboard.fadeOut(300)
    }

    override fun onEmojiconClicked(emojicon: Emojicon?) {
        // Each tap replaces the emoji; a null emojicon clears it and shows the empty placeholder.
        timetableInputBean.emoji = emojicon?.emoji
        displayEmoji()
    }

    fun onFirstWeekClick(view: View) {
        // Passes the cycle length and current offset, both defaulting to 0, to the week dialog.
        firstWeekDialogFragment.show(thiz, timetableInputBean.recurrencyDescriptor?.interval ?: 0, timetableInputBean.firstOccurrenceOffset ?: 0)
    }

    companion object {

        /**
         * Settings values below 7 map to value + 1 and anything else to 1, so setting 1 gives
         * Calendar.MONDAY (2). The method then walks back at most six days from today to that
         * weekday and returns its local midnight.
         */
        fun generateCreationStartDate(settings: ISettingsPerFamily): Date {
            val calendar = Calendar.getInstance()
            // Convert the first day of week setting to a Calendar day of week
            var wantedDay: Int? = null
            settings.calendarFirstDayOfWeek?.let {
                wantedDay = if (it < 7) it + 1 else 1
            }
            if (wantedDay == null) {
                wantedDay = calendar.firstDayOfWeek
            }
            // Start date should fall on the first day of week, go back day by day until we find it
            while (calendar.get(Calendar.DAY_OF_WEEK) != wantedDay) {
                calendar.add(Calendar.DAY_OF_MONTH, -1)
            }
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time
        }

        /**
         * Goes one year ahead, walks back to the first day of the week, then steps back one more
         * day to land on the previous week's last day at 23:59:59. For a Monday-start week, if the
         * day a year ahead is a Thursday, it walks back to Monday and returns Sunday.
         */
        fun generateCreationEndDate(settings: ISettingsPerFamily): Date {
            val calendar = Calendar.getInstance()
            // Convert the first day of week setting to a Calendar day of week
            var wantedDay: Int? = null
            settings.calendarFirstDayOfWeek?.let {
                // Same mapping as in generateCreationStartDate, written with the test reversed: 7
                // or more gives 1, otherwise value + 1.
                wantedDay = if (it >= 7) 1 else it + 1
            }
            if (wantedDay == null) {
                wantedDay = calendar.firstDayOfWeek
            }
            // End date should fall on the last day of week, therefore go forward a year and back a day
            calendar.add(Calendar.YEAR, 1)
            // Go back day by day until we reach the first day of week
            while (calendar.get(Calendar.DAY_OF_WEEK) != wantedDay) {
                calendar.add(Calendar.DAY_OF_MONTH, -1)
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time
        }
    }
}
