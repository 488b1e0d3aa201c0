/*
 * Edits one existing timetable. onLoadData finds it in the cached timetable list by the meta id
 * from the intent, and onDataLoaded fills the screen from that loaded bean, previousInputBean.
 * User changes go only into timetableInputBean, and most readers fall back to previousInputBean
 * for fields that have not been edited yet. onSave checks for a duplicate name, then
 * continueSaving sends timetableInputBean in one request together with network reloads of related
 * lists, and closes with RESULT_OK once that request reports a result. The recurrence interval,
 * start date and first-occurrence offset together decide which lettered week (A, B, C…) the
 * current week is.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.event.extensions.moveDownToDralaDexDay
import com.draladex.app.event.extensions.setFirstDayOfWeekFromSettings
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseDayDialogFragment
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TimetableEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.DatePickerDialog
import com.draladex.util.DateTimeUtil
import com.draladex.util.IntentUtil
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
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs

/**
 * Serves as its own callback target: week choices arrive in onWeekSelected, emoji taps in
 * onEmojiconClicked, and emoji backspace in onEmojiconBackspaceClicked.
 */
class TimetableEditActivity : EditActivity(), TimetableChooseWeekDialogCallbacks, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
    EmojiconGridFragment.OnEmojiconClickedListener, NewDialogUtil.DialogListener {

    private lateinit var binding: TimetableEditBinding
    private lateinit var validators: Validators
    /**
     * Emoji as loaded from the timetable; backspace on the emoji keyboard restores it rather than
     * deleting a character.
     */
    private var previousEmoji: String? = null
    /**
     * Filled by onLoadData from the cache and searched by onSave for another timetable with the
     * same name; while it is null the `== true` test fails, so no duplicate dialog appears.
     */
    private var timetableList: List<TimetableBean>? = null
    /**
     * Built once with this activity as its callbacks, so a picked week comes back to
     * onWeekSelected.
     */
    private val firstWeekDialogFragment = TimetableChooseWeekDialogFragment(this)
    /**
     * Calendar week-start constant taken from the family settings and handed to both date pickers;
     * it stays -1 until onLoadData succeeds.
     */
    private var firstDayOfWeek: Int = -1

    /**
     * Collects the edits that continueSaving sends; onLoadData copies in the meta id, start date,
     * recurrence and offset, so week calculations work before the user touches them.
     */
    var timetableInputBean = TimetableInputBean()
    /**
     * Loaded timetable: onDataLoaded displays it, the validators and pickers fall back to it for
     * unedited fields, and onSave compares the typed name against it.
     */
    var previousInputBean = TimetableInputBean()

    override fun onInitViews(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.timetable_edit, null, false)

        validators = Validators.newValidators()
        validators.addNotEmptyValidator(binding.edtTitle)
        validators.addNotEmptyValidator(binding.startDate)
        validators.addNotEmptyValidator(binding.endDate)
        // Date-order check: each side uses the edited date, else the loaded date, else the current
        // time; equal dates pass, and only an end strictly before the start fails.
        validators.addValidator(object : Validator {
            override fun showErrors(): Boolean {
                // On failure, shows an explanatory dialog and still returns the same verdict to
                // the caller.
                if (!isValid) {
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                        .title(R.string.oops)
                        .message(getString(R.string.timetable_invalidEndDate))
                        .positiveButton(getString(R.string.common_ok))
                        .show(thiz)
                }
                return isValid
            }

            override val isValid: Boolean get() {
                val startDate = Calendar.getInstance()
                (timetableInputBean.startDate?.time ?: previousInputBean.startDate?.time)?.let { timestamp ->
                    startDate.timeInMillis = timestamp
                }
                val endDate = Calendar.getInstance()
                (timetableInputBean.finishDate?.time ?: previousInputBean.finishDate?.time)?.let { timestamp ->
                    endDate.timeInMillis = timestamp
                }
                return !endDate.before(startDate)
            }
        })
        validators.addNotEmptyValidator(binding.txtRecurrency)
        // Changes in validity are reported to onValidChanged below.
        validators.addListener(this)
        // Opening the emoji keyboard also hides the soft keyboard.
        binding.iconContainer.setOnClickListener {
            binding.conEmojiKeyboard.fadeIn(300)
            KeyboardUtil.hideKeyboard(thiz)
        }
        binding.checkShowWeekends.setOnCheckedChangeListener { _, isChecked -> timetableInputBean.setShowWeekends(isChecked) }
        // Tapping the title closes the emoji keyboard again.
        binding.edtTitle.setOnClickListener { binding.conEmojiKeyboard.setVisibility(View.GONE) }
        binding.conFirstDayOfWeek.setOnClickListener {
            // Stored week start: the edited value, else the loaded one, else 1.
            val calendarDralaDexDayOfWeek: Int =
                timetableInputBean.calendarFirstDayOfWeek ?: previousInputBean.calendarFirstDayOfWeek ?: 1
            // The dialog gets the stored value mapped back to a Calendar constant: stored 7
            // becomes Calendar.SUNDAY (1), any other value is raised by one, so stored 1 becomes
            // Calendar.MONDAY (2).
            TimetableChooseDayDialogFragment(object : TimetableChooseDayDialogCallbacks {
                override fun onDaySelected(calendarDralaDexDay: Int) {
                    // Stores the pick in the opposite mapping: Calendar Sunday (1) becomes 7, and
                    // every other day drops by one, so Monday (2) becomes 1 and Saturday (7)
                    // becomes 6.
                    if (calendarDralaDexDay == Calendar.SUNDAY) {
                        timetableInputBean.setCalendarFirstDayOfWeek(Calendar.SATURDAY)
                    } else {
                        timetableInputBean.setCalendarFirstDayOfWeek(calendarDralaDexDay - 1)
                    }
                    displayFirstDayOfWeek(timetableInputBean)
                }
            }).show(thiz, if (calendarDralaDexDayOfWeek == Calendar.SATURDAY) Calendar.SUNDAY else calendarDralaDexDayOfWeek + 1,
                Calendar.SHORT)
        }

        setContentView(binding.root)

        // Puts the emoji grid into the container that iconContainer fades in.
        supportFragmentManager.beginTransaction().add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true)).commit()
    }

    fun displayFirstDayOfWeek(currentTimetableInputBean: TimetableInputBean) {
        // The weekday label is formatted from a date derived from the stored day, then its first
        // character is uppercased so the label always starts with a capital.
        val dayOfWeek = Calendar.getInstance().moveDownToDralaDexDay(currentTimetableInputBean.calendarFirstDayOfWeek)
        val text = DateUtils.formatDateTime(thiz, dayOfWeek.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY)
        val sb = StringBuilder(text)
        sb.setCharAt(0, sb[0].uppercaseChar())
        binding.txtconFirstDayOfWeek.text = sb
    }

    override fun onValidChanged(valid: Boolean) {
        // Ignores the single flag it receives and reports the combined verdict of all validators,
        // so one field turning valid cannot mask another that is still invalid.
        return super.onValidChanged(validators.isValid())
    }

    override fun showErrors(): Boolean {
        return validators.showErrors()
    }

    override fun onSave() {
        val name = binding.edtTitle.text.toString().trim()
        // The duplicate check runs only when the name differs from the loaded one. It compares
        // trimmed names and skips the timetable being edited by meta id; typing "Art" triggers it
        // when another timetable is named " Art ".
        if (name != previousInputBean.name) {
            if (timetableList?.any { bean -> bean.metaId != timetableInputBean.metaId && bean.name.trim() == name } == true) {
                // The negative button only closes the dialog, leaving the user editing; the
                // positive button saves anyway under the duplicate name.
                val builder: AlertDialog.Builder = AlertDialog.Builder(thiz, R.style.Theme_DralaDex2_Dialog)
                builder.setTitle(R.string.timetable_already_exists_dialog_title)
                    .setMessage(getString(R.string.timetable_already_exists_dialog_description))
                    .setNegativeButton(R.string.timetable_already_exists_dialog_edit, { dialog, id -> })
                    .setPositiveButton(R.string.timetable_already_exists_dialog_ok, { dialog, id -> continueSaving() })
                builder.show()
                return
            }
        }
        continueSaving()
    }

    private fun continueSaving() {
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val access = DataAccessFactory.getDataAccess()
        // The name is re-read from the field here, so the saved name is the trimmed text whichever
        // path led to this method.
        timetableInputBean.name = binding.edtTitle.text.toString().trim()
        timetableInputBean.clientOpId = null
        // Every call is queued on the same request: the create-or-update comes first, then the
        // timetable list, calendar list, launchpad and this timetable's event list are fetched
        // from the network.
        access.timetableCreateOrUpdate(request, timetableInputBean, AppPrefsHelper.get(thiz).loggedAccountId, MultiFamilyManager.get().familyScope)
        access.getTimetableList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        access.getCalendarList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        access.getLaunchpad(request, null, CacheControl.NETWORK)
        access.getEventList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, timetableInputBean.metaId)
        // Runs the request with ongoing and failure messages; only onResult closes the screen with
        // RESULT_OK, while an exception leaves the activity open.
        RequestWithDialog.getBuilder().messageOngoing().messageFail().callback(object : IFutureCallback<Boolean?> {
            override fun onException(e: Exception) {}
            override fun onResult(res: Boolean?) {
                runOnUiThread {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }).build().doIt(thiz, request)
    }


    public override fun onLoadData(cc: CacheControl) {
        val id = IntentUtil.getMetaId(intent)
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val access = DataAccessFactory.getDataAccess()
        // Settings follow the caller's cache control, but the timetable list is always read from
        // the cache.
        val calSettings = access.getSettingsPerFamily(request, cc, MultiFamilyManager.get().familyScope)
        val timetableListFuture = access.getTimetableList(request, CacheControl.CACHE, MultiFamilyManager.get().familyScope)
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onException(exception: Exception) = onLoadDataException(exception)

            override fun onResult(isNetwork: Boolean?) {
                // A null result is ignored, leaving the screen unchanged.
                if (isNetwork == null) {
                    return
                }
                timetableList = timetableListFuture.current
                val currentTimetableBean: TimetableBean? = timetableListFuture.current.find { it.metaId == id }
                // When no timetable carries the intent's meta id, the screen closes.
                if (currentTimetableBean == null) {
                    runOnUiThread { finish() }
                } else {
                    // Copies the fields that getCurrentWeek and onFirstWeekClick need;
                    // previousInputBean is the found bean itself.
                    timetableInputBean.setMetaId(id)
                    previousInputBean = currentTimetableBean as TimetableInputBean
                    timetableInputBean.setStartDate(previousInputBean.startDate)
                    timetableInputBean.setRecurrencyDescriptor(previousInputBean.recurrencyDescriptor)
                    timetableInputBean.setFirstOccurrenceOffset(previousInputBean.firstOccurrenceOffset)
                    // Week-start constant derived from the family settings, used later by the date
                    // pickers.
                    firstDayOfWeek = Calendar.getInstance().setFirstDayOfWeekFromSettings(calSettings.current).firstDayOfWeek
                    notifyDataLoaded()
                }
            }
        })
        request.doIt()
    }

    override fun onDataLoaded() {
        previousEmoji = previousInputBean.emoji
        binding.edtTitle.setText(previousInputBean.name)
        displayStartDate(previousInputBean)
        displayEndDate(previousInputBean)
        displayRecurrence(previousInputBean)
        // The first-week label is shown only for a positive interval, since getCurrentWeek takes
        // the week index modulo the interval.
        if ((previousInputBean.recurrencyDescriptor?.interval ?: 0) > 0) {
            displayFirstWeek(previousInputBean)
        }
        displayEmoji(previousInputBean)
        displayFirstDayOfWeek(previousInputBean)
        displayShowWeekends(previousInputBean)
    }

    /**
     * A null emoji shows the empty placeholder instead of the icon.
     */
    private fun displayEmoji(currentTimetableInputBean: TimetableInputBean = timetableInputBean) {
        if (currentTimetableInputBean.emoji == null) {
            binding.emojiEmpty.setVisibility(View.VISIBLE)
            binding.emojiconIcon.setVisibility(View.GONE)
        } else {
            binding.emojiconIcon.setText(currentTimetableInputBean.emoji)
            binding.emojiEmpty.setVisibility(View.GONE)
            binding.emojiconIcon.setVisibility(View.VISIBLE)
        }
    }

    override fun onWeekSelected(week: Int) {
        // Tries offsets 0, 1, 2… until the computed week equals the chosen one, stopping after
        // cycleLength tries, which leaves the last offset if nothing matched. With cycle 3 and 4
        // elapsed weeks, picking week 0 tests offset 0 (→1) and offset 1 (→2), then stops at
        // offset 2 (→0).
        val cycleLength = timetableInputBean.recurrencyDescriptor.interval
        if (cycleLength > 0) {
            var loop = 0
            while (true) {
                timetableInputBean.setFirstOccurrenceOffset(loop++)
                if (getCurrentWeek(timetableInputBean) == week || loop >= cycleLength) {
                    break
                }
            }
        }
        displayFirstWeek()
    }

    // Index of the current week inside the recurrence cycle, counted from the start date
    private fun getCurrentWeek(currentTimetableInputBean: TimetableInputBean): Int {
        // Maps the stored day to a Calendar constant as in the dialog: 7 or more gives Sunday,
        // anything else is raised by one.
        val dralaDexDay = currentTimetableInputBean.calendarFirstDayOfWeek ?: 1
        val calendarDayOfWeek = if (dralaDexDay >= 7) {
            Calendar.SUNDAY
        } else {
            dralaDexDay + 1
        }

        val startCalendar = Calendar.getInstance()
        val now1 = Calendar.getInstance()
        startCalendar.firstDayOfWeek = calendarDayOfWeek
        now1.firstDayOfWeek = calendarDayOfWeek
        // Needs a start date; the !! throws on null, which is why onLoadData and onFirstWeekClick
        // fill it first.
        startCalendar.timeInMillis = currentTimetableInputBean.startDate!!.time
        OffsetDateTime.now(ZoneId.systemDefault())
        now1.timeZone = TimeZone.getTimeZone("GMT")
        val startDateInstant = Instant.ofEpochMilli(startCalendar.timeInMillis)
        val now1Instant = Instant.ofEpochMilli(now1.timeInMillis)

        val firstDateTime = LocalDateTime.ofInstant(startDateInstant, ZoneId.systemDefault())
        val secondDateTime = LocalDateTime.ofInstant(now1Instant, ZoneId.systemDefault())

        // Whole days between the start date and now, divided by 7 with truncation and made
        // positive: 20 days gives 2, and a start 10 days ahead gives -1, which becomes 1.
        val weeksDifference = abs(ChronoUnit.DAYS.between(firstDateTime, secondDateTime).toInt() / 7)
        // Shifted by the offset and wrapped into the cycle: 2 weeks, offset 1 and interval 3 give
        // 0, i.e. week A.
        return (weeksDifference + currentTimetableInputBean.firstOccurrenceOffset + 0) % currentTimetableInputBean.recurrencyDescriptor.interval
    }

    private fun displayFirstWeek(currentTimetableInputBean: TimetableInputBean = timetableInputBean) {
        currentTimetableInputBean.startDate
        // Turns the index into a letter counted from 'A' (65): index 0 shows A, and index 2 shows
        // C.
        binding.txtFirstWeekOfSchedule.text = getString(R.string.timetable_week_nb, "" + (65 + getCurrentWeek(currentTimetableInputBean)).toChar())
    }

    private fun displayRecurrence(currentTimetableInputBean: TimetableInputBean = timetableInputBean) {
        // Nothing here is updated when the descriptor or its interval is null.
        currentTimetableInputBean.recurrencyDescriptor?.interval?.let { interval ->
            binding.txtRecurrency.text = if (interval >= 1) "$interval" else ""

            // Interval 0 gives no text, 1 gives the single-week sentence, and 2 names A and B.
            val explanationText: String = if (interval == 0) {
                ""
            } else if (interval == 1) {
                getString(R.string.timetable_create_repeat_cycle_explanation_single)
            } else if (interval == 2) {
                getString(R.string.timetable_create_repeat_cycle_explanation_multiple, 2, "A", "B")
            } else {
                var weeks = ""
                // For 3 or more weeks, the loop lists the letters up to the third-to-last with
                // separators, then the second-to-last letter is appended, and the last letter is
                // passed separately. Interval 4 yields "A, B, C" and D.
                for (i in 0..interval - 3) {
                    weeks += (65 + i).toChar().toString() + ", "
                }
                weeks += (65 + interval).toChar() - 2

                getString(
                    R.string.timetable_create_repeat_cycle_explanation_multiple,
                    interval,
                    weeks,
                    (65 + interval).toChar() - 1
                )
            }
            binding.explanationWeeks = explanationText
        }

        // The flag is true only for an interval above 1.
        binding.selectedRecurrence = currentTimetableInputBean.recurrencyDescriptor?.interval != null && currentTimetableInputBean.recurrencyDescriptor!!.interval > 1
    }

    fun onRecurrenceClick(view: View) {
        val numberDialogFragment = NumberPickerDialog.newInstance(
            getString(R.string.timetable_repeat_cycle),
            timetableInputBean.recurrencyDescriptor?.interval ?: 1,
            null,
            1,
            5
        )
        numberDialogFragment.negativeAction = { }
        // The picked value replaces the recurrence with a new weekly descriptor carrying only that
        // interval, then the interval and first-week labels are redrawn.
        numberDialogFragment.positiveAction = { value ->
            timetableInputBean.setRecurrencyDescriptor(RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, value, null))
            displayRecurrence()
            displayFirstWeek()
        }
        numberDialogFragment.show(supportFragmentManager, "number picker")
    }

    fun onStartDateClicked(view: View) {
        // UTC calendar seeded from the edited start, else the loaded start, else now.
        val calendar = Calendar.getInstance(CalendarUtil.UTC)
        (timetableInputBean.startDate?.time ?: previousInputBean.startDate?.time)?.let { timestamp -> calendar.timeInMillis = timestamp }
        val dialog = DatePickerDialog(
            this,
            { _, year, monthOfYear, dayOfMonth ->
                val calendarFromPicker = Calendar.getInstance(CalendarUtil.UTC)
                // Calendar.set(year, month, day) on a calendar created now, so only the date
                // changes and the time of day stays the current UTC time.
                calendarFromPicker[year, monthOfYear] = dayOfMonth
                timetableInputBean.setStartDate(calendarFromPicker.time)
                displayStartDate()
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
            firstDayOfWeek
        )
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Same flow as onStartDateClicked, but for the finish date.
     */
    fun onEndDateClicked(view: View) {
        val calendar = Calendar.getInstance(CalendarUtil.UTC)
        (timetableInputBean.finishDate?.time ?: previousInputBean.finishDate?.time)?.let { timestamp -> calendar.timeInMillis = timestamp }
        val dialog = DatePickerDialog(
            this, { picker, year, month, day ->
                val c = Calendar.getInstance(CalendarUtil.UTC)
                c[year, month] = day
                timetableInputBean.setFinishDate(c.time)
                displayEndDate()
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], firstDayOfWeek
        )
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun displayEndDate(currentTimetableInputBean: TimetableInputBean = timetableInputBean) {
        // Only when a finish date exists: it is translated from GMT, formatted with an abbreviated
        // weekday, date, abbreviated month and year, then capitalized.
        currentTimetableInputBean.finishDate?.let {
            binding.endDate.text = StringUtil.capitalizeFirstLetter(
                (DateUtils.formatDateTime(
                    applicationContext, DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(
                        currentTimetableInputBean.finishDate
                    ).timeInMillis,
                    DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or
                            DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                )))
        }
    }

    private fun displayStartDate(currentTimetableInputBean: TimetableInputBean = timetableInputBean) {
        // Same formatting as displayEndDate, applied to the start date.
        currentTimetableInputBean.startDate?.let {
            binding.startDate.text = StringUtil.capitalizeFirstLetter(
                (DateUtils.formatDateTime(
                    applicationContext, DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(
                        currentTimetableInputBean.startDate
                    ).timeInMillis,
                    DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or
                            DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_ABBREV_MONTH
                )))
        }
    }

    private fun displayShowWeekends(currentTimetableInputBean: TimetableInputBean = timetableInputBean) {
        // An unset flag is shown as checked.
        binding.checkShowWeekends.isChecked = currentTimetableInputBean.showWeekends ?: true
    }

    override fun getIconTextColor(): Int = R.color.common_white

    override fun shouldTintIcons(): Boolean = false

    override fun onPositiveButtonClick() {}
    override fun onNegativeButtonClick() {}
    override fun onPositiveButtonClick(input1: String?, input2: String?) {}
    override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
    override fun onDismiss() {}
    override fun onBackPressed() {
        // Back first closes an open emoji keyboard; only a second press leaves the screen.
        if (binding.conEmojiKeyboard.getVisibility() == View.VISIBLE) {
            binding.conEmojiKeyboard.fadeOut(300)
        } else {
            super.onBackPressed()
        }
    }

    override fun onEmojiconBackspaceClicked(v: View?) {
        // Backspace reverts to the loaded emoji (a null one brings back the placeholder) and
        // closes the keyboard.
        timetableInputBean.setEmoji(previousEmoji)
        displayEmoji()
        binding.conEmojiKeyboard.fadeOut(300)
    }

    override fun onEmojiconClicked(emojicon: Emojicon?) {
        // The keyboard stays open, and each tap replaces the emoji.
        timetableInputBean.setEmoji(emojicon?.emoji)
        displayEmoji()
    }

    fun onFirstWeekClick(view: View) {
        // Missing fields are filled from the loaded bean so that getCurrentWeek has a start date,
        // an interval and an offset.
        if (timetableInputBean.startDate == null) {
            timetableInputBean.setStartDate(previousInputBean.startDate)
        }
        if (timetableInputBean.recurrencyDescriptor == null) {
            timetableInputBean.setRecurrencyDescriptor(previousInputBean.recurrencyDescriptor)
        }
        if (timetableInputBean.firstOccurrenceOffset == null) {
            timetableInputBean.setFirstOccurrenceOffset(previousInputBean.firstOccurrenceOffset)
        }
        // The dialog receives the cycle length (0 when none is set) and the current week index.
        firstWeekDialogFragment.show(
            thiz, timetableInputBean.recurrencyDescriptor?.interval ?: previousInputBean.recurrencyDescriptor?.interval ?: 0,
            getCurrentWeek(timetableInputBean)
        )
    }
}
