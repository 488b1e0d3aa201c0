package com.draladex.app.task.detail

import android.app.TimePickerDialog
import android.content.Intent
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModel
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.core.codec.impl.types.FizDate
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import java.util.Calendar

class TaskDetailActivity :
    CommentableDetailActivity<TaskBean>(),
    EmojiconsFragment.OnEmojiconBackspaceClickedListener,
    EmojiconGridFragment.OnEmojiconClickedListener {

    companion object {

        /**
         * This is the request code for the ReminderActivity result started in onReminderClick.
         */
        const val TASK_REMINDER_RESULT = 67
    }

    class TaskViewModel : ViewModel() {
        var originalTask: TaskBean? = null
    }

    /**
     * This is set by every edit path here, including a clear or a default reminder, not only
     * user-typed changes.
     */
    internal var mSomethingHasBeenChanged: Boolean = false

    private lateinit var mBinding: TaskDetailBinding

    var mTaskObject: TaskViewModel? = null

    private var mDueDate: Calendar? = null

    private var mReminderBean: CustomReminderBean? = null

    private var mRecurrenceBean: CustomRecurrenceBean? = null

    private var mRecurrenceEndDate: Calendar? = null

    private var wasAlreadyRecurrent: Boolean = false

    /**
     * This starts as true when the user has already chosen never to see the recurrence warning, so
     * the dialog is skipped.
     */
    private var mRecurrentChangeApproved: Boolean = AppPrefsHelper.get(this).hideRecurrentTaskWarning

    // type: 0 = due date, 1 = due time, 2 = recurrence
    private fun showWarningAlert(v: View, type: Int) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(R.string.common_warning).message(R.string.task_change_old_occurrences_dialog_message).positiveButton(
                R.string.common_got_it
            ).neutralButton(R.string.common_cancel).negativeButton(R.string.task_change_old_occurrences_dialog_never).setDialogListener(
                object : NewDialogUtil.DialogListener {
                    // Approval lasts only for this screen. The original click is replayed so the
                    // user does not have to tap it again.
                    override fun onPositiveButtonClick() {
                        mRecurrentChangeApproved = true
                        when (type) {
                            0 -> onDueDateDateClick(v)
                            1 -> onDueDateTimeClick(v)
                            2 -> onRecurrenceClick(v)
                        }
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {
                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {
                    }

                    override fun onNegativeButtonClick() {
                        // The "never" choice saves the preference for later screens and also
                        // approves changes for this screen, then repeats the click that was
                        // interrupted.
                        mRecurrentChangeApproved =
                                true.also { AppPrefsHelper.get(thiz).putHideRecurrentTaskWarning(it) }
                        when (type) {
                            0 -> onDueDateDateClick(v)
                            1 -> onDueDateTimeClick(v)
                            2 -> onRecurrenceClick(v)
                        }
                    }

                    override fun onDismiss() {
                    }
                }
            ).show(thiz)
    }

    fun onDueDateTimeClick(v: View) {
        if (!editionIsAllowed()) {
            return
        }
        // The warning only guards tasks that were already recurrent when opened. After one
        // approval, further edits pass straight through.
        if (wasAlreadyRecurrent && !mRecurrentChangeApproved) {
            showWarningAlert(v, 1)
            return
        }

        val dt = if (mDueDate == null) {
            getValidRoundedDate()
        } else {
            // The picker is seeded from a clone, so opening it and cancelling leaves mDueDate
            // untouched.
            mDueDate!!.clone() as Calendar
        }

        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            if (mDueDate == null) {
                mDueDate = getValidRoundedDate()
            }
            mDueDate!![Calendar.HOUR_OF_DAY] = hour
            mDueDate!![Calendar.MINUTE] = minute
            // Seconds and milliseconds are zeroed so the stored due date falls on the exact minute
            // chosen.
            mDueDate!![Calendar.SECOND] = 0
            mDueDate!![Calendar.MILLISECOND] = 0

            mBinding.btnDueDateTime.text =
                mDueDate?.time?.time?.let { DateUtils.formatDateTime(applicationContext, it, DateUtils.FORMAT_SHOW_TIME) }
            // Picking a time with no date shown means the rounded default date was used, so its
            // label is filled in too.
            if (TextUtils.isEmpty(mBinding.btnDueDateDate.text)) {
                mBinding.btnDueDateDate.text =
                    mDueDate?.time?.time?.let { DateUtils.formatDateTime(applicationContext, it, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH) }
            }
            mTaskObject?.originalTask?.dueDate = mDueDate?.time
            mSomethingHasBeenChanged = true

            mTaskObject?.originalTask?.reminder =
                mReminderBean ?: CustomReminderBean(mReminderBean, true, thiz, true, false)
            calculateAndSetOverdue()
        }

        TimePickerDialog(
            this,
            if ((DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode) R.style.Theme_DateTimePicker_Dark else R.style.Theme_DateTimePicker,
            timeSetListener,
            dt[Calendar.HOUR_OF_DAY],
            dt[Calendar.MINUTE],
            DateFormat.is24HourFormat(this)
        ).show()
    }

    fun onRemoveDueDateClick(v: View) {
        if (!editionIsAllowed()) {
            return
        }
        // Removing the due date also drops the reminder and recurrence, and their controls are
        // hidden with it.
        mDueDate = null
        mReminderBean = null
        mBinding.btnDueDateDate.text = null
        mBinding.btnDueDateTime.text = null
        mBinding.icoDueDate.setIconColor(R.color.black_50)
        mBinding.btnDueDateDate.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.common_text_default,
                null
            )
        )
        mBinding.btnDueDateTime.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.common_text_default,
                null
            )
        )
        mBinding.icoRemoveDueDate.visibility = View.GONE
        mBinding.btnDueDateTime.visibility = View.GONE
        mBinding.conReminder.visibility = View.GONE
        mBinding.txtRecurrency.text = null
        mBinding.icoRemoveRecurrence.visibility = View.GONE
        mBinding.txtRecurrencyEndDate.visibility = View.GONE
        mBinding.imgEndRecurrency.visibility = View.GONE

        // An empty FizDate is written rather than null, so the task still carries an explicit
        // cleared due date.
        mTaskObject?.originalTask?.dueDate = FizDate.generateEmptyDate()
        mTaskObject?.originalTask?.reminder =
            CustomReminderBean(mReminderBean, true, thiz, true, false)
        mTaskObject?.originalTask?.recurrencyDescriptor =
            CustomRecurrenceBean(null, false, this, null)
        calculateAndSetOverdue()
        mSomethingHasBeenChanged = true
    }

    fun onReminderClick(v: View) {
        if (!editionIsAllowed()) {
            return
        }
        val intent = Intent(thiz, ReminderActivity::class.java)
        intent.putExtra("EVENT_REMINDER", mReminderBean)
        intent.putExtra("NO_COLORED_BAR", true)
        startActivityForResult(intent, TASK_REMINDER_RESULT)
    }

    fun onRemoveReminderClick(v: View) {
        if (!editionIsAllowed()) {
            return
        }
        mReminderBean = null
        mBinding.txtReminder.text = null
        mBinding.icoRemoveReminder.visibility = View.GONE

        mTaskObject?.originalTask?.reminder =
            CustomReminderBean(mReminderBean, true, thiz, true, false)
        mSomethingHasBeenChanged = true
    }

    /**
     * This only applies when no reminder exists: a 30-minute SNOOZE reminder, which marks the task
     * as changed.
     */
    private fun setDefaultReminder() {
        if (mReminderBean == null) {
            mReminderBean = CustomReminderBean()
            mReminderBean?.reminderType = ReminderTypeEnum.SNOOZE
            mReminderBean?.reminderUnit = ReminderUnitEnum.MINUTE
            mReminderBean?.reminderValue = 30

            mReminderBean?.isSelected = true
            mReminderBean?.setReminderLabel(this, true, false)
            mBinding.txtReminder.text = mReminderBean?.reminderLabel
            mTaskObject?.originalTask?.reminder = mReminderBean

            mSomethingHasBeenChanged = true
        }
    }

    private fun validateRecurrenceEndDate() {
        if (mRecurrenceBean != null && mRecurrenceEndDate != null) {
            // The end date must be strictly after the due date, so an equal date is rejected. If
            // mDueDate is null, Calendar.after returns false and the end date is cleared.
            if (!mRecurrenceEndDate!!.after(mDueDate)) {
                longToast(R.string.task_edit_invalidRecurrencyEndDateToast)
                mRecurrenceEndDate = null
                mBinding.txtRecurrencyEndDate.text = null
            }
        }
    }
}
