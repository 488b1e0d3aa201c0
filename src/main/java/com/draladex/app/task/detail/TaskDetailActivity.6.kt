package com.draladex.app.task.detail

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.ViewModel
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.app.task.detail.assigneeSelector.AssigneesSelectorActivity
import com.draladex.databinding.TaskDetailBinding
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.task.AssigneeBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.core.codec.impl.types.FizDate
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import java.util.Calendar

class TaskDetailActivity : CommentableDetailActivity<TaskBean>(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

	private lateinit var mBinding: TaskDetailBinding
	private var mTaskObject: TaskViewModel? = null
	private var mRecurrenceBean: CustomRecurrenceBean? = null
	private var mRecurrenceEndDate: Calendar? = null
	private var mReminderBean: CustomReminderBean? = null
	private var mCategoryName: String? = null

	private var mSkipReload: Boolean = false
	private var mListOfTaskList: List<ITaskList>? = null
	private var pickedMedia: Media? = null
	private var mClearImage: Boolean = false
	private var mAssigneeAccountIdList: ArrayList<Long>? = ArrayList(1)
	internal var mSomethingHasBeenChanged: Boolean = false
	private var mTaskListMetaId: MetaId? = null
	private var mCountOccurrences: Int = 0
	private var mDueDate: Calendar? = null

	// Applies the values returned by the reminder, assignee, category, photo and recurrence screens
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Request codes select the branch: 70 photo picked, 72 recurrence, 73 recurrence end, 67
		// reminder, 69 category, 68 assignees, 71 photo removed. All except 68 ignore results
		// other than RESULT_OK.
		if (requestCode == 70 && resultCode == Activity.RESULT_OK) {
			// Only the first picked item is used.
			pickedMedia = data?.getParcelableArrayListExtra<Parcelable>(MediaMultiplePickActivity.EXTRA_RESULTS)?.get(0) as Media?
			if (pickedMedia != null) {
				mBinding.conPhotoSelector.visibility = View.GONE
				mBinding.imgPicture.visibility = View.VISIBLE
				GlideApp.with(thiz)
						.load(pickedMedia?.uri)
						.centerCrop()
						.placeholder(R.drawable.common_placeholder_photo)
						.into(mBinding.imgPicture)
				mSomethingHasBeenChanged = true
				mSkipReload = true
			}
		} else if (requestCode == 72 && resultCode == Activity.RESULT_OK) {
			mRecurrenceBean = data?.getSerializableExtra(RecurrencyActivity.EXTRA_RECURRENCY_SELECTED) as CustomRecurrenceBean?


			if (mRecurrenceBean != null && mRecurrenceBean!!.recurrency != RecurrencyEnum.NONE) {
				mBinding.txtRecurrency.text = mRecurrenceBean!!.label
				mBinding.icoRemoveRecurrence.visibility = View.VISIBLE
				mBinding.txtRecurrencyEndDate.visibility = View.VISIBLE
				mBinding.imgEndRecurrency.visibility = View.VISIBLE

				val selectedStartDate = mRecurrenceBean?.startDate
				if (selectedStartDate != null) {
					val selectedDateCal = Calendar.getInstance()
					selectedDateCal.time = selectedStartDate
					mDueDate = selectedDateCal
				}

				// A task that had no due date gets one, and a default reminder. A start date
				// chosen in the recurrence screen wins over the rounded default.
				if (mTaskObject?.originalTask?.dueDate == null) {
					if (mDueDate == null) {
						mDueDate = getValidRoundedDate()
					}
					setDefaultReminder()
				}
				// A recurring task always needs a due date, even when the original task already
				// had one.
				if (mDueDate == null) {
					mDueDate = getValidRoundedDate()
				}
				mTaskObject?.originalTask?.dueDate = mDueDate?.time

				if (mTaskObject?.originalTask?.reminder == null) {
					setDefaultReminder()
				}
			} else {
				mBinding.txtRecurrency.text = null
				mBinding.icoRemoveRecurrence.visibility = View.GONE
				mBinding.txtRecurrencyEndDate.visibility = View.GONE
				mBinding.imgEndRecurrency.visibility = View.GONE
			}
			// When no recurrence came back, a fresh empty bean is stored, so the descriptor is
			// never left unset.
			mTaskObject?.originalTask?.setRecurrencyDescriptor(mRecurrenceBean ?: CustomRecurrenceBean(null, false, this, null))
			// The overdue state is recomputed because the due date or recurrence may have changed.
			calculateAndSetOverdue()
			mSomethingHasBeenChanged = true
			mSkipReload = true
		} else if (requestCode == 73 && resultCode == Activity.RESULT_OK) {
			mRecurrenceEndDate = data?.getSerializableExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED) as Calendar?
			mCountOccurrences = data?.getIntExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0) ?: 0
			// This runs before the end date is displayed or written to the recurrence bean.
			validateRecurrenceEndDate()

			if (mRecurrenceEndDate == null && mCountOccurrences == 0) {// no end date
				mBinding.txtRecurrencyEndDate.text = null
				mBinding.imgEndRecurrency.visibility = View.GONE
			} else {
				// 0L stands in for no end date. It is only formatted in the branch where
				// mRecurrenceEndDate is non-null, so 0L is never shown.
				val endDate: Long? = if (mRecurrenceEndDate == null) 0L else mRecurrenceEndDate?.timeInMillis

				// A count above 1 takes precedence over the date. A count of exactly 1 with no
				// date leaves the text empty while the icon stays visible.
				if (mCountOccurrences > 1) {
					mBinding.txtRecurrencyEndDate.text = getString(R.string.event_detail_recurrencyEndTimes, mCountOccurrences)
				} else if (mRecurrenceEndDate != null) {
					// format end date
					val dateStr: String? = endDate?.let { DateUtils.formatDateTime(applicationContext, it, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR) }
					mBinding.txtRecurrencyEndDate.text = getString(R.string.event_detail_recurrencyEndDate, dateStr)
				} else {
					mBinding.txtRecurrencyEndDate.text = null
				}

				mBinding.imgEndRecurrency.visibility = View.VISIBLE
			}

			mRecurrenceBean?.let {
				// An occurrence count of 0 means the recurrence ends by date. With no end date
				// chosen, an empty FizDate is stored instead of null.
				if (mCountOccurrences == 0) {
					it.setEndDate(if (mRecurrenceEndDate != null) mRecurrenceEndDate!!.time else FizDate.generateEmptyDate())
				} else {
					it.setEndOccurence(mCountOccurrences)
				}
			}
			mTaskObject?.originalTask?.setRecurrencyDescriptor(mRecurrenceBean ?: CustomRecurrenceBean(null, false, this, null))
			calculateAndSetOverdue()
			mSomethingHasBeenChanged = true
			mSkipReload = true
		} else if (requestCode == 67 && resultCode == Activity.RESULT_OK) {
			mReminderBean = data?.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as CustomReminderBean?
			if (mReminderBean?.reminderType == ReminderTypeEnum.NONE || mReminderBean == null) {
				mBinding.txtReminder.text = null
				mReminderBean = CustomReminderBean(mReminderBean, true, this, true, false)
				mBinding.icoRemoveReminder.visibility = View.GONE
			} else {
				mBinding.txtReminder.text = mReminderBean?.reminderLabel
				mBinding.icoRemoveReminder.visibility = View.VISIBLE
			}
			mTaskObject?.originalTask?.reminder = (mReminderBean ?: CustomReminderBean(mReminderBean, true, this, true, false))!!
			mSomethingHasBeenChanged = true
			mSkipReload = true
		} else if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
			mCategoryName = data?.getStringExtra(CategorySelectorActivity.EXTRA_CATEGORY_NAME)
			// The id extra must be present and must match a list in mListOfTaskList. The cast and
			// first() throw otherwise.
			mTaskListMetaId = data?.getSerializableExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID) as MetaId
			val taskList: ITaskList? = mListOfTaskList?.first { t: ITaskList -> t.metaId == mTaskListMetaId }
			val categId: Int? = taskList?.let { getIconOrSystemIcon(it, thiz) }
			val categName = taskList?.let { getNameOrSystemName(it, thiz) }
			mSomethingHasBeenChanged = true
			mSkipReload = true

			categName?.let { mBinding.txtCategory.text = categName }
			categId?.let { mBinding.imgCategory.setIconResource(categId!!) }
			showTaskCateg()
		} else if (requestCode == 68) {
			if (resultCode == Activity.RESULT_OK) {
				// RESULT_OK without data clears all assignees and turns off "to all".
				if (data != null) {
					mAssigneeAccountIdList = data.getSerializableExtra(AssigneesSelectorActivity.EXTRA_ASSIGNEES) as ArrayList<Long>
				} else {
					mAssigneeAccountIdList?.clear()
					mTaskObject?.originalTask?.setToAll(false)
				}

				// Until the task is loaded, the ids are kept only in mAssigneeAccountIdList.
				if (mTaskObject?.originalTask != null) {
					val setAssignee: MutableSet<AssigneeBean> = HashSet(mAssigneeAccountIdList?.size ?: 0)
					mAssigneeAccountIdList?.let {
						for (accountId in it) {
							val assigneeBean = AssigneeBean()
							assigneeBean.setAccountId(accountId)
							setAssignee.add(assigneeBean)
						}
					}
					mTaskObject?.originalTask?.setAssignee(setAssignee)
					populateAssignees()

					mSomethingHasBeenChanged = true
					mSkipReload = true
				}
			}
		} else if (requestCode == 71 && resultCode == Activity.RESULT_OK) {
			mBinding.conPhotoSelector.visibility = View.VISIBLE
			mBinding.imgPicture.visibility = View.GONE
			// This drops any photo picked earlier in this session, so the removal is what gets
			// applied.
			mClearImage = true
			pickedMedia = null
			mSomethingHasBeenChanged = true
			mSkipReload = true
		}
	}

	/**
	 * Holds the TaskBean that every result handler edits in place.
	 */
	class TaskViewModel : ViewModel() {
		var originalTask: TaskBean? = null
	}
}
