package com.draladex.app.task.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModel
import com.draladex.R
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.premium.Features
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.appwidget.TasksWidgetProvider
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskManager
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.util.Calendar

/**
 * Detail screen for one task, and it also relays emoji keyboard events to the category selector
 * dialog.
 */
class TaskDetailActivity : CommentableDetailActivity<TaskBean>(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    private lateinit var mBinding: TaskDetailBinding
    class TaskViewModel : ViewModel() {
        var originalTask: TaskBean? = null
    }

    private var categorSelectorDialog: TaskCategorySelectorDialog? = null

    var mTaskObject: TaskViewModel? = null
    private var mDueDate: Calendar? = null
    private var mRecurrenceBean: CustomRecurrenceBean? = null
    private var mRecurrenceEndDate: Calendar? = null
    private var mCountOccurrences = 0
    private var mListOfTaskList: List<ITaskList>? = null
    private var mTaskListMetaId: MetaId? = null
    private var newTaskCategory: MetaId? = null
    private var wasAlreadyRecurrent = false
    private var mSomethingHasBeenChanged = false
    /**
     * When true, the warning shown before changing the repetition of an already repeating task is
     * skipped.
     */
    private var mRecurrentChangeApproved = AppPrefsHelper.get(this).getHideRecurrentTaskWarning()
    /**
     * This starts as not premium, so the repetition controls lead to the premium offer until the
     * flag is changed.
     */
    private var repeatingTasksRightFlag : PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM

    // -1 unless the task is an occurrence of a repeating task
    private var mTaskOccurrenceIndex = -1
    private var mCalendarFirstDayOfWeek = -1

     fun onRecurrenceClick(v: View) {
        if (!editionIsAllowed()) return
        if(repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            onPremiumFeatureClick(v)
        } else if (wasAlreadyRecurrent && !mRecurrentChangeApproved) {
            showWarningAlert(v, 2)
        } else {
            val intent = Intent(thiz, RecurrencyActivity::class.java)
            intent.putExtra("EVENT_RECURRENCY", mRecurrenceBean)
            // Without a due date, the repetition editor starts from a valid rounded date.
            val start = if (mDueDate == null) getValidRoundedDate().time else mDueDate?.time
            intent.putExtra("EVENT_START_DATE", start)
            intent.putExtra("NO_COLORED_BAR", true)
            intent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)

            // The chosen repetition comes back under request code 72, so the result handling must
            // use the same number.
            startActivityForResult(intent, 72)
        }
    }

    fun onRemoveRecurrenceClick(v: View?) {
        if (!editionIsAllowed()) return
        // Clearing the repetition stores an empty bean rather than null, and it is also written
        // onto the original task before the overdue state is recomputed, so the recomputation sees
        // no repetition.
        mRecurrenceBean = CustomRecurrenceBean(null, false, this, null)
        mBinding.txtRecurrency.setText(null)
        mBinding.icoRemoveRecurrence.setVisibility(View.GONE)
        mBinding.txtRecurrencyEndDate.setVisibility(View.GONE)
        mBinding.imgEndRecurrency.setVisibility(View.GONE)
        val task = mTaskObject?.originalTask
        task
                ?.recurrencyDescriptor = mRecurrenceBean
        calculateAndSetOverdue()
        mSomethingHasBeenChanged = true
    }

     fun onRecurrenceEndDateClicked(v: View?) {
        if (!editionIsAllowed()) return
        if(repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            onPremiumFeatureClick(v)
        } else {
            val intent = Intent(thiz, EndRecurrencyActivity::class.java)
            intent.putExtra("EVENT_END_RECURRENCY", mRecurrenceEndDate)
            intent.putExtra("EVENT_START_DATE", mDueDate?.time)
            intent.putExtra("EVENT_END_OCCURRENCE", mCountOccurrences)
            intent.putExtra("NO_COLORED_BAR", true)
            intent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)

            // The end-of-repetition result comes back under request code 73.
            startActivityForResult(intent, 73)
        }
    }

    fun onPremiumFeatureClick(view: View?) {
        suggestPremium(Features.Feature.REPEATING_TASKS)
    }

     fun onCategorySelectorClick(view: View?) {
        if (!editionIsAllowed()) return
        val intent = Intent(thiz, CategorySelectorActivity::class.java)
        intent.putExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID, mTaskListMetaId)
        // The category result comes back under request code 69.
        startActivityForResult(intent, 69)
    }

    //abstract methods//
    override fun onDelete() {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess()
                .tasksDelete(cacheRequest, MultiFamilyManager.get().familyScope, arrayOf(metaId))
        // The delete queued above is only sent when doIt runs with the same cacheRequest; on
        // success the screen closes with RESULT_OK.
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.task_detail_deleting)
                .messageSuccess(R.string.task_detail_delete_success)
                .messageFail(R.string.common_failToast)
                .callback(object : IFutureCallback<Boolean?> {
                    override fun onResult(data: Boolean?) {
                        // widget update
                        TasksWidgetProvider.Refresh.refreshWidget(thiz, -1, MultiFamilyManager.get().familyScope)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onException(exception: Exception) {
                        // On failure the screen stays open and the error goes through the usual
                        // load error handling.
                        onLoadDataException(exception)
                    }
                })
                .build()
                .doIt(thiz, cacheRequest)
    }

    fun setComplete(task: TaskBean?, complete: Boolean) {
        internalSetComplete(task, complete)
    }

    private fun internalSetComplete(task: TaskBean?, complete: Boolean) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().taskMarkComplete(cacheRequest, task?.metaId, complete, MultiFamilyManager.get().familyScope)
        cacheRequest.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(network: Boolean?) {
                runOnUiThread {
                    // A null result means nothing new was loaded, so the checkbox, task state and
                    // widget are left untouched.
                    if (network == null)
                    // nothing new was loaded
                        return@runOnUiThread
                    mBinding.chkComplete.isChecked = complete
                    TaskManager.get().markAs(mTaskObject?.originalTask, complete)
                    calculateAndSetOverdue()
                    populateTitle(false)
                    // widget update
                    TasksWidgetProvider.Refresh.refreshWidget(thiz, -1, MultiFamilyManager.get().familyScope)
                }
            }

            // Failures are ignored, so the checkbox keeps whatever state it had before.
            override fun onException(exception: Exception) {}
        })
        cacheRequest.doIt()
    }

    /**
     * An occurrence of a repeating task (index not -1) is never editable, and a missing object
     * also counts as not editable.
     */
    override val isEditable: Boolean
        get() = if (mTaskOccurrenceIndex == -1) getObject()?.editable ?: false else false

    /**
     * Only the task itself can be deleted from here, not a single occurrence.
     */
    override fun getShowDeleteButton(): Boolean = mTaskOccurrenceIndex == -1


    private fun editionIsAllowed(): Boolean {
        // Occurrences are refused without a dialog; only a non-editable original task shows the
        // explanation.
        if (mTaskOccurrenceIndex != -1) return false
        val isEditable = mTaskObject?.originalTask?.editable == true
        if (!isEditable) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .title(R.string.task_admin_information_dialog_title)
                    .message(R.string.task_admin_information_dialog_message)
                    .positiveButton(R.string.common_got_it)
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onPositiveButtonClicked() = Unit
                    }).show(thiz)
            return false
        }
        return true
    }

     fun onTaskCategClick(view: View) {
        val list = mListOfTaskList
                ?.firstOrNull { it.metaId == mTaskListMetaId } ?: return
        if (list.taskListType == null) {
            return
        }
        // The dialog is kept so that emoji clicks can be forwarded to it; while it is null, those
        // clicks are dropped.
        categorSelectorDialog = TaskCategorySelectorDialog.display(supportFragmentManager, list,
                newTaskCategory ?: mTaskObject?.originalTask?.taskCategoryId,
                { requestLoadData(CacheControl.CACHE) },
                { taskcateg ->
                    newTaskCategory = taskcateg.metaId
                    mSomethingHasBeenChanged = true
                    showTaskCateg()
                })
    }

    override fun onEmojiconBackspaceClicked(v: View?) {
        categorSelectorDialog?.onEmojiconBackspaceClicked(v)
    }

    override fun onEmojiconClicked(emojicon: Emojicon?) {
        categorSelectorDialog?.onEmojiconClicked(emojicon)
    }

    override fun getShowEditButton(): Boolean = false

    override fun mustReloadAfterComment(): Boolean = true

    override fun resetMainBlockBackground(): Boolean = false

    companion object
}
