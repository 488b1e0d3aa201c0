package com.draladex.app.task.detail

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.draladex.GlideApp
import com.draladex.GlideRequest
import com.draladex.R
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.RecurrencyAdapter
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.util.DateTimeUtil
import com.draladex.util.PictureUtil
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.core.codec.impl.types.FizDate
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import java.util.Calendar
import java.util.Date

/**
 * Detail screen for one task, also used read-only for a single occurrence of a repeating task.
 * Edits go into the task held by TaskViewModel, and mSomethingHasBeenChanged records that
 * something differs from what was loaded.
 */
class TaskDetailActivity : CommentableDetailActivity<TaskBean>(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    /**
     * -1 means the full task is shown. Any other value means a single occurrence, which hides the
     * editing controls and shows the cached mOccurrenceCompleted and mOccurrenceDate instead.
     */
    private var mTaskOccurrenceIndex = -1

    var mSomethingHasBeenChanged = false

    /**
     * Starts locked. While it stays KO_PREMIUM, the premium lock icon shows and open-ended
     * recurrence end fields stay hidden.
     */
    private var repeatingTasksRightFlag = PremiumRightFlagEnum.KO_PREMIUM

    private val mCompleteOnClickListener = View.OnClickListener { onCompleteClick() } // OnClick complete task

    private var mSkipReload = false

    private var mAssigneeAccountIdList: ArrayList<Long>? = ArrayList(1)
    var mTaskObject: TaskViewModel? = null // data-holding Object for observance that goes through recreations and rotations
        private set

    private var mCountOccurrences = 0 // number of times task occurs before it's ending

    private lateinit var mBinding: TaskDetailBinding // ViewBinding

    private var mCategoryName: String? = null // name of the task's category

    private var mRecurrenceEndDate: Calendar? = null // End date of the recurrence
    private var mDueDate: Calendar? = null // Due date & time
    private var mReminderBean: CustomReminderBean? = null // Reminder
    private var mRecurrenceBean: CustomRecurrenceBean? = null // Recurrence
    private var mRecipe: RecipeBean? = null // recipe to display, if any
    private var mRecipesMap: Map<MetaId, RecipeBean>? = null // recipes by id
    private var mDishesMap: Map<MetaId, DishBean>? = null // dishes by id
    private var mListOfTaskList: List<ITaskList>? = null // known task lists
    private var taskWithRecInfo : TaskBeanCalculated? = null
    private var wasAlreadyRecurrent = false // whether the task was recurrent when loaded

    private var originalDescription: String? = null
    private var mTaskListMetaId: MetaId? = null // MetaId of the task's list

    private var mOccurrenceCompleted = false // if mTaskOccurrenceIndex != -1, completion state of the displayed occurrence
    private var mOccurrenceDate: String? = null // if mTaskOccurrenceIndex != -1, date label of the displayed occurrence

    /**
     * Rebuilds the whole screen from the task in TaskViewModel. It can run more than once, so
     * one-shot intent actions clear themselves and the assignee list avoids duplicates.
     */
    override fun onDataLoaded() {
        super.onDataLoaded()

        // Initialize data-object that holds the task
        mTaskObject = ViewModelProvider(this).get(TaskViewModel::class.java)

        showTaskCateg()

        // initialize originalTask once only
        if (mTaskObject?.originalTask == null) {
            // Taken from getObject() only the first time. Later calls, including after rotation,
            // keep the copy in the ViewModel so edits already made are not replaced by the loaded
            // bean.
            mTaskObject?.originalTask = getObject()
        }

        // Get the task's list meta info
        if (mTaskListMetaId == null) {
            // Set once from the task. A value already present is kept on later loads.
            mTaskListMetaId = mTaskObject?.originalTask?.taskListId
        }

        // If skipReload flag is set, reset it and skip the reload
        if (mSkipReload) {
            // Set by the postpone action below. The next load after a postpone returns here once
            // without redrawing, then the flag is cleared so later loads redraw as usual.
            mSkipReload = false
            return
        }

        // Get and init due date
        val fizDate: Date? = mTaskObject?.originalTask?.dueDate
        // A date that FizDate reports as empty counts as no due date and goes to the else branch.
        if (fizDate != null && !FizDate.isDateEmpty(fizDate)) {

            // dates
            mDueDate = Calendar.getInstance()
            mDueDate!!.time = fizDate
            mBinding.icoRemoveDueDate.visibility = View.VISIBLE

            // time
            mBinding.btnDueDateTime.visibility = View.VISIBLE

            // reminder
            mBinding.conReminder.visibility = View.VISIBLE

            // if action postpone, add 1 day to the due date
            if (intent.action != null && intent.action == ACTION_POSTPONE) {
                // The action is cleared before it is applied so a later load or recreation with
                // the same intent does not postpone again.
                intent.action = null
                // add() carries over month and year, e.g. 31 Dec becomes 1 Jan of the next year.
                mDueDate?.add(Calendar.DAY_OF_YEAR, 1)
                // The moved date is written into the held task, so it is what gets saved.
                mTaskObject?.originalTask?.dueDate = mDueDate?.time
                mSomethingHasBeenChanged = true
                mSkipReload = true
            }

            // check if task is originally recurrent
            wasAlreadyRecurrent = mTaskObject?.originalTask?.recurrencyDescriptor?.recurrency != RecurrencyEnum.NONE

            // overdue display
            calculateAndSetOverdue()

            // Reminder bean
            val reminder: IReminder? = mTaskObject?.originalTask?.reminder
            if (reminder != null) {
                mReminderBean = CustomReminderBean(reminder, true, thiz, true, false)

                // show or hide reminder display field
                if (mReminderBean!!.reminderType === ReminderTypeEnum.NONE) {
                    // hide text if this is an occurrence, otherwise, keep 'add reminder' text string
                    if (mTaskOccurrenceIndex != -1) mBinding.conReminder.visibility = View.GONE
                    else mBinding.txtReminder.text = null
                    mBinding.icoRemoveReminder.visibility = View.GONE
                } else {
                    mBinding.txtReminder.text = mReminderBean?.reminderLabel
                    mBinding.icoRemoveReminder.visibility = View.VISIBLE
                }
            } else {
                mBinding.icoRemoveReminder.visibility = View.GONE
            }

            // Is task recurrent
            if(taskWithRecInfo?.isRecurrent == true) {

                mRecurrenceBean = CustomRecurrenceBean(mTaskObject?.originalTask?.recurrencyDescriptor, true, this, mDueDate?.time)

                // Set recurrency text
                val interval = mRecurrenceBean?.interval
                val customLabel: String?
                val useDefaultLabels = (mRecurrenceBean?.byDay == null && (interval == null || interval == 1))
                if (useDefaultLabels) {
                    val index = RecurrencyAdapter.indexFromRecurrency(resources, mTaskObject?.originalTask?.recurrencyDescriptor?.recurrency)
                    // The preset label list depends on the due date, and the index comes from the
                    // recurrency value.
                    customLabel = RecurrencyAdapter.getLabels(thiz, mDueDate?.time)[index].toString()
                } else {
                    customLabel = mDueDate?.let {
                        CustomRecurrenceBean.composeCustomLabel(
                            thiz,
                            mRecurrenceBean?.recurrency,
                            mRecurrenceBean?.interval,
                            mRecurrenceBean?.byDay,
                            null,
                            it.get(Calendar.DATE)
                        )
                    }
                }

                // A recurrency of NONE leaves the text empty even when a label was computed.
                mBinding.txtRecurrency.text = if (mRecurrenceBean?.recurrency === RecurrencyEnum.NONE) null else customLabel

                // Get the number of repetitions
                val occurrence = mTaskObject?.originalTask?.recurrencyDescriptor?.endOccurence
                if (occurrence != null)
                    mCountOccurrences = occurrence.toInt()

                // Get the end date of the recurrence
                mTaskObject?.originalTask?.recurrencyDescriptor?.endDate?.let {
                    mRecurrenceEndDate = Calendar.getInstance()
                    mRecurrenceEndDate!!.time = it
                }

                // Display the correct text (nothing if 'end' not set, or end date, or end nb occurrences)
                if (mRecurrenceEndDate == null && mCountOccurrences == 0) {
                    if (mTaskOccurrenceIndex != -1) {
                        mBinding.txtRecurrencyEndDate.visibility = View.GONE
                        mBinding.imgEndRecurrency.visibility = View.GONE
                    } else {
                        mBinding.txtRecurrencyEndDate.text = null
                        // For open-ended recurrence on the full task, the end fields show only
                        // with premium rights.
                        if(repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                            mBinding.imgEndRecurrency.visibility = View.GONE;
                            mBinding.txtRecurrencyEndDate.visibility = View.GONE;
                        } else {
                            mBinding.imgEndRecurrency.visibility = View.VISIBLE;
                            mBinding.txtRecurrencyEndDate.visibility = View.VISIBLE;
                        }
                    }
                } else {
                    // The 0 fallback is never formatted, because the end date is formatted only
                    // when mRecurrenceEndDate is non-null.
                    val millisEndDate = mRecurrenceEndDate?.timeInMillis ?: 0L
                    // A count above 1 takes precedence over an end date. A count of exactly 1
                    // falls through to the end date, or to empty text.
                    if (mCountOccurrences > 1) {
                        mBinding.txtRecurrencyEndDate.text = getString(R.string.event_detail_recurrencyEndTimes, mCountOccurrences)
                    } else {
                        if(mRecurrenceEndDate != null) {
                            mBinding.txtRecurrencyEndDate.text = getString(R.string.event_detail_recurrencyEndDate, DateUtils.formatDateTime(applicationContext, millisEndDate, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH))
                        }
                        else {
                            mBinding.txtRecurrencyEndDate.text = null
                        }
                    }
                    mBinding.imgEndRecurrency.visibility = View.VISIBLE
                    mBinding.txtRecurrencyEndDate.visibility = View.VISIBLE
                }
            } else {
                mBinding.icoRemoveRecurrence.visibility = View.GONE
                mBinding.imgEndRecurrency.visibility = View.GONE
                mBinding.txtRecurrencyEndDate.visibility = View.GONE
            }
        }
        // Else no date
        else {

            // copy data from the task bean into calculated data
            taskWithRecInfo = mTaskObject?.originalTask?.let { TaskBeanCalculated(it) }

            // icons
            mBinding.icoDueDate.setIconColor(R.color.black_50)

            // hide reminders
            mBinding.conReminder.visibility = View.GONE
            mBinding.icoRemoveDueDate.visibility = View.GONE

            // hide time
            mBinding.btnDueDateTime.visibility = View.GONE

            // hide recurrency
            mBinding.icoRemoveRecurrence.visibility = View.GONE
            mBinding.txtRecurrencyEndDate.visibility = View.GONE
            mBinding.imgEndRecurrency.visibility = View.GONE

            // hide reminder if this is an occurrence
            if (mTaskOccurrenceIndex != -1)
                mBinding.conReminder.visibility = View.GONE
        }

        // Locks
        if(repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            // Shown when locked and not hidden again here.
            mBinding.imgPremiumLock.visibility = View.VISIBLE
        }

        // Recipe
        mBinding.conRecipe.visibility = View.GONE
        // The row starts hidden and is shown only when a recipe resolves.
        mBinding.conRecipe.setOnClickListener { onRecipeClick() }
        val refId = mTaskObject?.originalTask?.refId
        if (refId != null) {
            if (mTaskObject?.originalTask?.refId?.type === MetaIdTypeEnum.dish) {
                // Dish reference: dish, then its recipeId, then the recipe. A missing map or entry
                // at any step leaves mRecipe null and the row hidden.
                mRecipe = mRecipesMap?.get(mDishesMap?.get(mTaskObject?.originalTask?.refId)?.recipeId)
                if (mRecipe != null) {
                    mBinding.conRecipe.visibility = View.VISIBLE
                    mBinding.txtRecipe.text = mRecipe?.name
                }
            } else if (mTaskObject?.originalTask?.refId?.type === MetaIdTypeEnum.recipe) {
                // Recipe reference: looked up directly by the refId.
                mRecipe = mRecipesMap?.get(mTaskObject?.originalTask?.refId)
                if (mRecipe != null) {
                    mBinding.conRecipe.visibility = View.VISIBLE
                    mBinding.txtRecipe.text = mRecipe?.name
                }
            }
        }

        // Get assigned persons
        val toAll = if(mTaskObject?.originalTask != null) mTaskObject!!.originalTask!!.toAll == true else false
        if (toAll) { // if task is assigned to whole family
            // For the whole family the list holds only the family id.
            mAssigneeAccountIdList?.clear()
            mAssigneeAccountIdList?.add(family.familyId)
        } else { // task is assigned to one or multiple members

            // for each assignee, if total assignees doesnt already contain it, add them to the list for use
            mTaskObject?.originalTask?.assignee?.let {
                for (assignee in it) {
                    // The list is not cleared on this path, so this check keeps repeated loads
                    // from adding the same account twice.
                    if (mAssigneeAccountIdList?.contains(assignee.accountId) != true) {
                        mAssigneeAccountIdList?.add(assignee.accountId)
                    }
                }
            }
        }

        // Populate the avatars
        populateAssignees()

        // Get task picture if any
        val url = PictureUtil.getPictureUrl(mTaskObject?.originalTask)
        if (url == null) { // If no picture is defined
            mBinding.imgPicture.visibility = View.GONE // Hide the icon
            // The photo selector is offered only on the full task, never on an occurrence.
            mBinding.conPhotoSelector.visibility = if (mTaskOccurrenceIndex != -1) View.GONE else View.VISIBLE
        } else {
            mBinding.imgPicture.visibility = View.VISIBLE // otherwise display it
            mBinding.conPhotoSelector.visibility = View.GONE
            // Load the picture if possible
            val glideRequest: GlideRequest<Drawable> = GlideApp.with(thiz)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.common_placeholder_photo)
            // Loads asynchronously and shows the placeholder until the image arrives.
            glideRequest.into(mBinding.imgPicture)

            // Handle picture clicks
            mBinding.imgPicture.setOnClickListener { onPictureClick(url) }
        }

        // Complete icon clickable
        mBinding.txtCompletedBy.visibility = View.GONE
        // No click listener is set for occurrences, so their checkbox only reflects the cached
        // state.
        if (mTaskOccurrenceIndex != -1) { // If the task is an occurrence not a full task, display cached values
            mBinding.chkComplete.isChecked = mOccurrenceCompleted
        } else {
            mBinding.chkComplete.isChecked = taskWithRecInfo?.isCompleted == true
            mBinding.btnComplete.setOnClickListener(mCompleteOnClickListener)

            // If the task has been completed, display who completed it and when
            if (taskWithRecInfo?.isCompleted == true) {
                mBinding.txtCompletedBy.visibility = View.VISIBLE

                val completingAccountId = mTaskObject?.originalTask?.lastActionAuthor
                val profile = family.getProfile(completingAccountId);

                // Use 'You' for the current account
                val currentAccountId = AppPrefsHelper.get(thiz).loggedAccountId
                // Comparing with the logged-in account shows "You" instead of the user's own first
                // name.
                val completingAccount = if (completingAccountId == currentAccountId) {
                    getString(R.string.common_you)
                } else {
                    profile.firstName
                }

                // Get date relative to today
                val relativeDateTime = mTaskObject?.originalTask?.lastActionDate?.let {
                    DateTimeUtil.formatRelativeDateForThreadList(
                            thiz, it.time)
                }

                // Display it to the screen
                mBinding.txtCompletedBy.text = getString(R.string.task_completed, completingAccount, relativeDateTime)
            }
        }

        // Update icon based on category (default one handles 'no category')
        var iconId = R.drawable.ic_list_item_24dp
        // Requires a non-null, non-empty category list.
        if (mTaskObject?.originalTask?.categories != null && mTaskObject?.originalTask?.categories?.isEmpty() != true) { // If a category has been set

            mCategoryName = mTaskObject?.originalTask?.categories?.get(0)?.name // get primary category name

            // Attempt to find a matching tasks list
            val taskList = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }
            // The icon comes from the task list whose metaId matches this task's list.
            if (taskList != null) {
                iconId = taskList.getIconOrSystemIcon(thiz)
            }

            // Handle null taskList case by closing the screen
            if (taskList == null) {
                // With a category but no matching task list, the screen closes. The return stops
                // any further setup on the finishing activity.
                Toast.makeText(thiz, R.string.common_exception_modelDoesNotExist, Toast.LENGTH_SHORT).show()
                finish()
                return
            }

            // Get the category name and change the icon (same as itemview)
            mCategoryName = taskList.getNameOrSystemName(thiz)
            mBinding.imgCategory.setIconResource(iconId)
            mBinding.txtCategory.text = mCategoryName

        } else { // no category set, set todo
            mCategoryName = getString(R.string.task_category_todo)
            mBinding.txtCategory.setText(R.string.task_category_todo)
            mBinding.imgCategory.setIconResource(R.drawable.ic_list_item_type_todo)
        }

        // Title field setup
        mBinding.edtTitle.setHorizontallyScrolling(false)
        // With horizontal scrolling off, the title wraps and grows to at most 4 lines.
        mBinding.edtTitle.maxLines = 4

        // Current title text
        var taskTitle : String = mTaskObject?.originalTask?.text ?: ""
        taskTitle = "$taskTitle"

        // The title is editable only when not showing an occurrence
        if (mTaskOccurrenceIndex == -1) {

            // Watches text fields changes
            mBinding.edtTitle.addTextChangedListener(TitleTextWatcher(taskTitle))

            // Handle focus changes
            mBinding.edtTitle.setOnFocusChangeListener({ v, hasFoc -> onTitleFocusChange(v, hasFoc) })

            // Handle clicks
            mBinding.edtTitle.setOnEditorActionListener({ v, actionId, event -> onTitleEditorAction(v, actionId, event) })
            mBinding.edtTitle.setOnKeyListener({ v, keyCode, event -> onTitleKey(v, keyCode, event) })
            mBinding.edtTitle.setOnClickListener { onTitleClick() }

        } else { // occurrence: clear focus and make the title read-only
            // An occurrence's title cannot gain focus or be clicked, so it cannot be edited.
            mBinding.edtTitle.clearFocus()
            mBinding.edtTitle.isFocusable = false
            mBinding.edtTitle.isFocusableInTouchMode = false
            mBinding.edtTitle.isClickable = false
        }

        // Update title data
        populateTitle(true)

        // If action to complete, set the task as complete
        if (intent.action != null && intent.action == ACTION_MARK_COMPLETED) {
            intent.action = null
            // Same one-shot pattern as postpone: the action is cleared first so it completes the
            // task only once.
            setComplete(mTaskObject?.originalTask, true)
        }

        // hide the description container for an occurrence without description
        if (!(mTaskOccurrenceIndex == -1 || !mTaskObject?.originalTask?.description.isNullOrEmpty())) {
            // Hidden only for an occurrence with no description. The full task always shows the
            // field so one can be added.
            mBinding.conDescription.visibility = View.GONE
        } else {
            // Description field setup
            mBinding.edtDescription.setHorizontallyScrolling(false)

            // Get description, format it
            originalDescription = if (mTaskObject?.originalTask?.description != null) "${mTaskObject?.originalTask?.description}" else ""
            // Never null after this line, which the !! in the watcher relies on.
            mBinding.edtDescription.setText(originalDescription)

            // Watches text fields changes if this is editable
            if (mTaskOccurrenceIndex == -1) {

                mBinding.edtDescription.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                    }

                    override fun onTextChanged(text: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                        // Empty text is skipped, so clearing the field does not change the held
                        // description here.
                        if (text.isNotEmpty()) {
                            // Compared with the text at load time. Typing back the original text
                            // does not reset mSomethingHasBeenChanged.
                            if (!text.toString().contentEquals(originalDescription!!)) {
                                mTaskObject?.originalTask?.description = text.toString()
                                mSomethingHasBeenChanged = true
                            }
                        }
                    }

                    override fun afterTextChanged(text: Editable) {
                    }
                })

                // Handle focus, editor actions, keys and clicks
                mBinding.edtDescription.setOnFocusChangeListener { v, hasFoc -> onDescriptionFocusChange(v, hasFoc) }
                mBinding.edtDescription.setOnEditorActionListener { v, actionId, event -> onDescriptionEditorAction(v, actionId, event) }
                mBinding.edtDescription.setOnKeyListener { v, keyCode, event -> onDescriptionKey(v, keyCode, event) }
                mBinding.edtDescription.setOnClickListener { onDescriptionClick() }

                // Makes links in the description text clickable.
                mBinding.edtDescription.movementMethod = LinkMovementMethod.getInstance()
            } else { // If incoming occurrence, restrict editable settings
                mBinding.edtDescription.isFocusable = false
                mBinding.edtDescription.isFocusableInTouchMode = false
                mBinding.edtDescription.isClickable = false
            }
        }

        // Repeat-task-occurence actions
        if (mTaskOccurrenceIndex != -1) {
            // The occurrence's own date label replaces the due date button text.
            mBinding.btnDueDateDate.text = mOccurrenceDate // show the occurrence date

            // hide these
            mBinding.icoRemoveDueDate.visibility = View.GONE
            mBinding.btnDueDateTime.visibility = View.GONE
            mBinding.icoRemoveReminder.visibility = View.GONE
            mBinding.icoRemoveRecurrence.visibility = View.GONE

            // hide stuff we don't need
            mBinding.conActions.visibility = View.GONE
            mBinding.conComments.visibility = View.GONE
            mBinding.commonDetailCommentAddBar.visibility = View.GONE
            mBinding.txtDetails.visibility = View.GONE

            // show edit source on occurrence page
            mBinding.fabEditSource.visibility = View.VISIBLE
            // Occurrences cannot be edited here; this button is the way to the source task.
            mBinding.fabEditSource.setOnClickListener {
                onFabEditSourceClick()
            }
        } else {
            mBinding.fabEditSource.visibility = View.GONE
        }
    }

    /**
     * View model that holds the task across rotation or recreation of this activity.
     */
    class TaskViewModel : ViewModel() {
        /**
         * Outlives activity recreation, so the task and any pending edits survive rotation.
         */
        var originalTask : TaskBean? = null
    }

    companion object {
        @JvmField
        val ACTION_MARK_COMPLETED = PREFIX + "ACTION_MARK_COMPLETED"

        @JvmField
        val ACTION_POSTPONE = PREFIX + "ACTION_POSTPONE"

    }
}
