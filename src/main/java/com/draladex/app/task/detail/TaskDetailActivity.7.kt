package com.draladex.app.task.detail

import android.app.DatePickerDialog
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModel
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.codec.impl.types.FizDate
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class TaskDetailActivity : CommentableDetailActivity<TaskBean>(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {
    var mTaskObject: TaskViewModel? = null
        private set
    private var mListOfTaskList: List<ITaskList>? = null

    private var mCategoryName: String? = null
    var mSomethingHasBeenChanged = false
    private var wasAlreadyRecurrent = false
    private var mRecurrenceBean: CustomRecurrenceBean? = null
    private var mReminderBean: CustomReminderBean? = null
    private lateinit var mBinding: TaskDetailBinding
    private var mDueDate: Calendar? = null
    private var mAssigneeAccountIdList: ArrayList<Long> = ArrayList<Long>(1)
    private var mTaskListMetaId: MetaId? = null
    private var pickedMedia: Media? = null
    private var mClearImage = false
    private var taskWithRecInfo: TaskBeanCalculated? = null
    private var mOccurrenceOverdue = false
    /**
     * The preference to hide the recurrent-task warning counts as prior approval.
     */
    private var mRecurrentChangeApproved: Boolean? = AppPrefsHelper.get(this).hideRecurrentTaskWarning
    private var mTaskOccurrenceIndex = -1
    private var mCalendarFirstDayOfWeek = -1
    private var newTaskCategory: MetaId? = null

    override fun getDeleteConfirmDialogMessage(): CharSequence = getText(R.string.task_detail_delete_confirm)


    override fun onBackPressed() {
        // The comment bar is shown again only when no occurrence index is set.
        if (mTaskOccurrenceIndex == -1) {
            mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
        }
        onSave()
    }

    private fun onSave() {
        if (mTaskObject != null && mTaskObject!!.originalTask != null) {
            //track
            val bean = mTaskObject!!.originalTask
            // With no task lists loaded this is null and the generic list event is tracked.
            val tlte = mListOfTaskList?.first() { it.metaId == mTaskListMetaId }?.taskListType
            when (tlte) {
                TaskListTypeEnum.SHOPPING_LIST -> AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_LIST_ELEMENT_EDIT))
                TaskListTypeEnum.TODOS -> AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_TO_DO_ELEMENT_EDIT))
                else -> AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_OTHER_LIST_ELEMENT_EDIT))
            }

            KeyboardUtil.hideKeyboard(this)

            if (mSomethingHasBeenChanged) {
                // Cleared before the request so a second save without new edits sends nothing.
                mSomethingHasBeenChanged = false
                val cacheReq: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val dataAccess = DataAccessFactory.getDataAccess()
                // With no due date picked, FizDate's empty date is sent rather than null.
                var dueDate: Date? = if (mDueDate == null) FizDate.generateEmptyDate() else mDueDate!!.getTime()
                dataAccess.taskUpdate(
                    cacheReq,
                    MultiFamilyManager.get().familyScope,
                    bean?.getMetaId(),
                    AppPrefsHelper.get(this).loggedAccountId,
                    mBinding.edtTitle.text.toString(),
                    mBinding.edtDescription.text.toString(),
                    dueDate,
                    mCategoryName, newTaskCategory,
                    mAssigneeAccountIdList,
                    mReminderBean ?: CustomReminderBean(null, true, this, true, false),
                    mTaskListMetaId,
                    pickedMedia, mClearImage,
                    mRecurrenceBean)

                cacheReq.doIt()
            }
        }
        // Always runs, so the screen closes even when no task is loaded or nothing changed.
        super.onBackPressed()
    }

    class TaskViewModel : ViewModel() {
        var originalTask: TaskBean? = null
    }

    private fun calculateAndSetOverdue() {
        // Requires the original task to be loaded.
        taskWithRecInfo = TaskBeanCalculated(mTaskObject?.originalTask!!)
        if (mTaskObject?.originalTask?.dueDate == null || FizDate.isDateEmpty(mTaskObject?.originalTask?.dueDate)) {
        } else {
            mDueDate = Calendar.getInstance()
            // Recurrent tasks show the calculated display date rather than the stored due date.
            mDueDate!!.time = when (taskWithRecInfo?.isRecurrent) {
                true -> taskWithRecInfo?.displayDate ?: Date()
                else -> mTaskObject?.originalTask?.dueDate ?: Date()
            }

            mBinding.btnDueDateDate.text = DateUtils.formatDateTime(getApplicationContext(), mDueDate!!.time.time, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_ABBREV_WEEKDAY)
            mBinding.btnDueDateTime.text = DateUtils.formatDateTime(getApplicationContext(), mDueDate!!.time.time, DateUtils.FORMAT_SHOW_TIME)
            mBinding.conReminder.visibility = View.VISIBLE
            mBinding.icoRemoveDueDate.visibility = View.VISIBLE
            mBinding.btnDueDateTime.visibility = View.VISIBLE
        }
        // The overdue colour applies when either the calculated task or the occurrence flag says
        // overdue.
        if (taskWithRecInfo?.isOverdue == true || mOccurrenceOverdue) {
            mBinding.icoDueDate.setIconColor(R.color.task_overdue_date)
            mBinding.btnDueDateDate.setTextColor(ResourcesCompat.getColor(resources, R.color.task_overdue_date, null))
            mBinding.btnDueDateTime.setTextColor(ResourcesCompat.getColor(resources, R.color.task_overdue_date, null))

        } else {
            mBinding.icoDueDate.setIconColor(R.color.black_50)
            mBinding.btnDueDateDate.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_default, null))
            mBinding.btnDueDateTime.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_default, null))

        }
    }

    /**
     * Returns a default due time between one hour and one hour plus four minutes from now, on a
     * five-minute mark with seconds and milliseconds cleared. For example, 14:22:37 becomes 15:22
     * and then moves forward to 15:25:00.
     */
    private fun getValidRoundedDate(): Calendar {
        var defaultDate = Calendar.getInstance()
        defaultDate.add(Calendar.MINUTE, 60)
        // A minute of 0 also passes the modulo test, so the loop stops at the first multiple of
        // five.
        while (defaultDate.get(Calendar.MINUTE) != 0 && defaultDate.get(Calendar.MINUTE) % 5 != 0) {
            defaultDate.add(Calendar.MINUTE, 1)
        }
        defaultDate[Calendar.SECOND] = 0
        defaultDate[Calendar.MILLISECOND] = 0
        return defaultDate
    }

    fun onDueDateDateClick(v: View) {
        if (!editionIsAllowed()) return
        // Editing the date of a task that was already recurrent first needs the warning to be
        // accepted.
        if (wasAlreadyRecurrent && mRecurrentChangeApproved != true) {
            showWarningAlert(v, 0)
            return
        }
        // Cloned so the picker's starting values never change mDueDate.
        val startDate = mDueDate?.clone() as Calendar? ?: getValidRoundedDate()
        val dateDialogListener: DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            if (mDueDate == null || FizDate.isDateEmpty(mDueDate?.time)) {
                mDueDate = getValidRoundedDate()
                mBinding.btnDueDateTime.isEnabled = true
            }
            // Only year, month and day change; the time of day is kept.
            mDueDate!!.set(year, monthOfYear, dayOfMonth)
            // The default reminder is added only when the task had no due date before.
            if (mTaskObject?.originalTask?.dueDate == null || FizDate.isDateEmpty(mTaskObject?.originalTask?.dueDate)) {
                setDefaultReminder()
            }
            // Written to the task before calculateAndSetOverdue, which reads this due date.
            mTaskObject?.originalTask?.dueDate = mDueDate?.time
            mSomethingHasBeenChanged = true
            calculateAndSetOverdue()
        }
        val datePickerDialog = com.draladex.util.DatePickerDialog(this, dateDialogListener, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), mCalendarFirstDayOfWeek)
        datePickerDialog.show()
    }

}
