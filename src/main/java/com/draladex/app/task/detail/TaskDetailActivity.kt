/*
 * Shows and edits one task, or, read-only, one occurrence of a repeating task, chosen by an
 * occurrence index passed in the intent. Loading runs through retrieveObject, which chains
 * account, meal planner, list and settings requests before the task itself. onDataLoaded then puts
 * the task into a ViewModel and fills the views. Each edit, typed or returned by a picker screen
 * through onActivityResult, is written into that ViewModel's task and raises
 * mSomethingHasBeenChanged, while mSkipReload stops the next data refresh from overwriting the
 * screen. Pending changes go out as one update request from onSave, which onBackPressed calls,
 * while completion and deletion are sent at once through their own requests.
 */
package com.draladex.app.task.detail

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.draladex.R
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.TaskDetailBinding
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.html.HtmlUtil
import com.draladex.util.media.Media
import com.draladex.widget.BounceInterpolator
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.wall.MoodEnum
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import java.util.Calendar
import java.util.SortedSet
import java.util.TreeSet
import android.util.Log
import com.draladex.app.event.extensions.setFirstDayOfWeekFromSettings
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Date
import java.util.HashMap
import java.util.Locale
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.draladex.GlideApp
import com.draladex.GlideRequest
import com.draladex.app.event.edit.recurrency.RecurrencyAdapter
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.util.PictureUtil
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.codec.impl.types.FizDate
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.util.EnvironmentUtil
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.StringUtil
import com.draladex.util.dialog.DialogUtil
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.task.detail.assigneeSelector.AssigneesSelectorActivity
import com.draladex.util.dialog.AlertDialogFragment
import android.app.Activity
import android.os.Parcelable
import com.draladex.app.event.edit.endrecurrency.EndRecurrencyActivity
import com.draladex.app.event.edit.recurrency.RecurrencyActivity
import com.draladex.app.reminder.ReminderActivity
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.dranero.fiz.api.task.AssigneeBean
import android.app.DatePickerDialog
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import java.util.ArrayList
import android.app.TimePickerDialog
import android.text.TextUtils
import android.text.format.DateFormat
import com.draladex.DralaDexApplication
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.premium.Features
import com.draladex.appwidget.TasksWidgetProvider
import com.draladex.backend.event.TaskManager
import com.draladex.util.RequestWithDialog
import io.github.rockerhieu.emojicon.emoji.Emojicon

/**
 * Detail screen for one task, also used read-only for a single occurrence of a repeating task.
 * Edits go into the task held by TaskViewModel, and mSomethingHasBeenChanged records that
 * something differs from what was loaded. It also relays emoji keyboard events to the category
 * selector dialog.
 */
class TaskDetailActivity : CommentableDetailActivity<TaskBean>(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    /**
     * Reads the launch extras before any loading starts. An occurrence index of -1, the default
     * when the extra is absent, means the whole task is shown and edited. Any other value switches
     * the screen to read-only occurrence mode, using the passed date string, completion flag and
     * overdue flag. The category extra may be absent; onDataLoaded then falls back to the task's
     * own list id.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        if (intent.extras != null) {
            val extras = intent.extras
            // A missing notification flag counts as false, so retrieveObject records no launchpad
            // click.
            comesFromNotification = extras?.getBoolean(NotificationManager.EXTRA_FROM_NOTIFICATION) ?: false
            mTaskOccurrenceIndex = intent.getIntExtra(TASK_OCCURRENCE_INDEX, -1)
            mOccurrenceDate = intent.getStringExtra(TASK_OCCURRENCE_DATE)
            mOccurrenceCompleted = intent.getBooleanExtra(TASK_OCCURRENCE_COMPLETED, false)
            mOccurrenceOverdue = intent.getBooleanExtra(TASK_OCCURRENCE_OVERDUE, false)
        }

        // Runs on every open, whether or not the screen came from a notification.
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.TASK)

        // The cast to MetaId? turns a missing extra into null instead of failing.
        mTaskListMetaId = intent.getSerializableExtra(CATEGORY_METAID_EXTRA) as MetaId?
    }

    /**
     * Inflates the data-bound layout and sets up the toolbar and snackbar before calling the base
     * class last, so mBinding exists by the time super.onInitViews runs.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView<TaskDetailBinding>(thiz, R.layout.task_detail)

        val toolbar = findView(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val ar = supportActionBar
        if (ar != null) {
            ar.setDisplayHomeAsUpEnabled(true)
            val upArrow: Drawable
            // API levels below 23 use the older back-arrow drawable. Either one is tinted with the
            // primary colour through SRC_ATOP, which recolours only its opaque pixels.
            if (Build.VERSION.SDK_INT < 23) {
                upArrow = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_mtrl_am_alpha, null)
            } else {
                upArrow = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_material, null)
            }
            upArrow.setColorFilter(ResourcesCompat.getColor(resources, R.color.common_primary, null), PorterDuff.Mode.SRC_ATOP)
            ar.setHomeAsUpIndicator(upArrow)
        }

        // The completion snackbar lasts 6000 ms. Its OK action only dismisses it through the
        // snackbar field, which is assigned right after creation and so is set before the action
        // can be tapped.
        val snackbar =  Snackbar.make(mBinding.scrMain, resources.getString(R.string.task_detail_markedAsCompleteToast), 6000)
                .setAction(resources.getString(R.string.common_ok)) {
                    //we don't need this event. just dismiss
                    this.snackbar?.dismiss()
                }

        this.snackbar = snackbar

        if(snackbar != null) {
            val sbView = snackbar.view
            val textView = sbView.findViewById<AppCompatTextView>(R.id.snackbar_text)
            val actionView = sbView.findViewById<AppCompatButton>(R.id.snackbar_action)
            // Looks the snackbar's own text and action views up by id to force a 14sp action and a
            // white message.
            actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) //force default action Text Size
            textView.setTextColor(Color.WHITE)
        }

        super.onInitViews(savedInstanceState)
    }

    var snackbar: Snackbar? = null

    /**
     * Creates a player for the raw resource on each call and releases it in its completion
     * listener, so no player is kept in a field between calls.
     */
    fun playSound(resID: Int, c: Context) {
        val mediaPlayer = MediaPlayer.create(c, resID)
        // release the media player once playback has completed
        mediaPlayer.setOnCompletionListener { obj->
            obj.release()
        }
        // logarithmic volume, 85 on a 0 -> 100 scale
        val volume = (1 - (Math.log((100 - 15).toDouble()) / Math.log(100.0))).toFloat()
        mediaPlayer.setVolume(volume, volume)
        mediaPlayer.start()
    }

    /**
     * Bound in onInitViews; as a lateinit property it throws if any method reads it before that.
     */
    private lateinit var mBinding: TaskDetailBinding

    /**
     * Categories of the current list type, filled by the nested category request in
     * retrieveObject. It stays null when the list type is unknown, and showTaskCateg then binds
     * the uncategorized placeholder.
     */
    private var taskcategList: List<TaskCategoryBean>? = null

    /**
     * The task this activity shows.
     */
    var mTaskObject: TaskViewModel? = null
        private set

    /**
     * Computed view of the task (recurrence, completion, overdue and display date).
     * calculateAndSetOverdue rebuilds it after due date, recurrence or completion changes, and
     * several display checks read isCompleted and isRecurrent from it rather than from the bean.
     */
    var taskWithRecInfo : TaskBeanCalculated? = null

    /**
     * Pick for task category selector
     */
    private var newTaskCategory: MetaId? = null

    /**
     * Original category name
     */
    private var mCategoryName: String? = null

    /**
     * Original due date
     */
    private var mDueDate: Calendar? = null

    /**
     * End of the recurrence; null when it has no end date. Set from the task in onDataLoaded and
     * from the end-recurrence screen, and cleared when validateRecurrenceEndDate rejects it.
     */
    private var mRecurrenceEndDate: Calendar? = null

    /**
     * Original recurency bean
     */
    private var mRecurrenceBean: CustomRecurrenceBean? = null

    /**
     * Original description
     */
    private var originalDescription: String? = null

    /**
     * Reminder bean
     */
    private var mReminderBean: CustomReminderBean? = null

    /**
     * Category selector Dialog
     */
    private var categorSelectorDialog: TaskCategorySelectorDialog? = null

    /**
     * Selected media
     */
    private var pickedMedia: Media? = null

    /**
     * Flag to clear media
     */
    private var mClearImage: Boolean = false

    /**
     * Flag to know whether the task was already recurrent
     */
    private var wasAlreadyRecurrent: Boolean = false

    /**
     * Is task occurrence completed
     */
    private var mOccurrenceCompleted: Boolean = false

    /**
     * Is task occurrence overdue
     */
    private var mOccurrenceOverdue: Boolean = false

    /**
     * The occurrence date,if any
     */
    private var mOccurrenceDate: String? = null

    /**
     * The Calendar first day of week
     */
    private var mCalendarFirstDayOfWeek: Int = -1

    /**
     * Occurrence limit of the recurrence; 0 means no count is set. A value above 1 is shown as a
     * count. When it is 0 at the end-recurrence result, the end date is stored on the bean
     * instead.
     */
    private var mCountOccurrences: Int = 0

    /**
     * Map of recipes
     */
    private var mRecipesMap: Map<MetaId, RecipeBean>? = null

    /**
     * Map of dishes
     */
    private var mDishesMap: Map<MetaId, DishBean>? = null

    /**
     * Recipe bean
     */
    private var mRecipe: RecipeBean? = null

    /**
     * Set by each edit and read by onSave. When it is false at back press, no update request is
     * sent.
     */
    var mSomethingHasBeenChanged = false

    /**
     * Only read by retrieveObject.
     */
    private var comesFromNotification = false

    /**
     * The initial task category meta-id
     */
    private var mTaskListMetaId: MetaId? = null

    /**
     * Bound to the complete button only for whole tasks. The effect depends on the current state:
     * a task not yet completed plays a pop sound and a bouncing shrink-grow animation on the
     * button's parent, and a completed one fades the parent out. The request then asks for the
     * opposite of taskWithRecInfo's completion. The checkbox and title change only once
     * internalSetComplete gets a result.
     */
    private val mCompleteOnClickListener = View.OnClickListener { v ->

        val task = mTaskObject?.originalTask ?: return@OnClickListener

        // Option 1 : Complete ==> Play pop sound and display pop animation
        val parent = v.parent as View
        val completed = taskWithRecInfo?.isCompleted == true || task.complete == true

        if (!completed) {
            playSound(R.raw.sound_pop, v.context)
            val animation = AnimationUtils.loadAnimation(v.context, R.anim.shrink_grow_from_center)
            animation.interpolator = BounceInterpolator(0.15, 15.0)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation) {}

                override fun onAnimationRepeat(anim: Animation) {}

                override fun onAnimationEnd(anim: Animation) {}
            })
            parent.startAnimation(animation)
        }
        // Option 2 : Uncomplete
        else {
            val animation = AnimationUtils.loadAnimation(v.context, android.R.anim.fade_out)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation) {}
                override fun onAnimationRepeat(anim: Animation) {}
                override fun onAnimationEnd(anim: Animation) {}
            })
            parent.startAnimation(animation)
        }

        setComplete(task, !(taskWithRecInfo?.isCompleted ?: false))

    }

    /**
     * Account ids of the assignees. A single entry equal to the family id stands for the whole
     * family. The list is sent as is to the assignee selector and in the update request.
     */
    private var mAssigneeAccountIdList = ArrayList<Long>(1)

    /**
     * Starts from the stored preference to hide the recurrent-task warning. Once the user has
     * chosen never to be asked, date, time and recurrence changes skip the warning on every later
     * opening of this screen.
     */
    private var mRecurrentChangeApproved: Boolean = AppPrefsHelper.get(this).hideRecurrentTaskWarning

    /**
     * Stays at no premium right until the account state loads in retrieveObject. While it is
     * KO_PREMIUM, the recurrence and end-recurrence handlers show the premium offer instead of
     * their screens, and onDataLoaded shows the lock icon.
     */
    private var repeatingTasksRightFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM

    /**
     * Index of the occurrence shown, -1 for the whole task. Any other value makes editionIsAllowed
     * return false and makes onDataLoaded hide the editing controls.
     */
    private var mTaskOccurrenceIndex = -1

    /**
     * One-shot flag, set when an edit has already been applied to the ViewModel's task, either
     * after a picker screen returns or after a postpone. The next onDataLoaded then stops after
     * rebinding the category instead of rewriting every field from the task, and resets the flag.
     */
    private var mSkipReload: Boolean = false

    // Task lists
    private var mListOfTaskList: List<ITaskList>? = null

    /**
     * Task view model
     */
    class TaskViewModel : ViewModel() {

        /**
         * The task being viewed and edited in place. onDataLoaded sets it only once. The ViewModel
         * keeps it across configuration changes, so pending edits survive a rotation.
         */
        var originalTask: TaskBean? = null

    }

    /**
     * Uses the 'posted by' string when the last action was creation and the 'updated by' string
     * otherwise, filled with the author's first name and a relative time. When the task has no
     * last action date, the time part is passed as null.
     */
    override fun populateDetails() {

        val resId: Int
        if ( getObject()?.lastAction === UserActionEnum.CREATED) {
            resId = R.string.common_detail_postedBy
        } else {
            resId = R.string.common_detail_updatedBy
        }

        val name: String? = getFamily().getProfile(getObject()?.lastActionAuthor).firstName

        var fuzzUpdate: String? = null
        val lastActionDate = getObject()?.lastActionDate
         if (lastActionDate != null) {
            val millis = lastActionDate?.getTime()
             fuzzUpdate = DateTimeUtil.formatRelativeDateTime(thiz, millis?:0L)
        }

        getTxtDetails().text =  HtmlUtil.fromHtml(thiz, resId, name, fuzzUpdate)
        getTxtDetails().visibility = View.VISIBLE

    }

    /**
     * Copies the comments into a TreeSet so they come back in their natural order.
     */
    override fun getComments(): SortedSet<out IComment> {
        val task = getObject()
        return TreeSet(task?.comments)
    }

    /**
     * Falls back to a new empty map when the task or its mood map is missing, so callers never
     * receive null.
     */
    override fun getMoodMap(): Map<Long, Set<MoodEnum>> {
        return getObject()?.moodMap ?: HashMap<Long, Set<MoodEnum>>()
    }

    override fun getObjectAccountId(): Long? {
        return getObject()?.accountId
    }

    companion object {

        /**
         * Request codes for the child screens. Each one is distinct so onActivityResult can tell
         * the results apart.
         */
        private const val REQUEST_VIEW_MEDIA = 71

        private const val REQUEST_PICK_MEDIAS = 70

        private const val REQUEST_SET_END_RECURRENCY = 73

        private const val REQUEST_SET_RECURRENCY = 72

        const val REQUEST_CATEGORY = 69

        const val REQUEST_SET_ASSIGNEES = 68

        const val REQUEST_SET_REMINDER = 67

        /**
         * Action and extra keys start with the full class name. Senders must use these constants,
         * because the extra keys add a second dot after the prefix.
         */
        private val PREFIX = TaskDetailActivity::class.java.name + "."

        /**
         * Handled in onDataLoaded: the task is marked completed once, then the action is cleared.
         */
        @JvmField
        val ACTION_MARK_COMPLETED = PREFIX + "ACTION_MARK_COMPLETED"

        /**
         * Handled in onDataLoaded for dated tasks only: the due date moves one day later, then the
         * action is cleared.
         */
        @JvmField
        val ACTION_POSTPONE = PREFIX + "ACTION_POSTPONE"

        @JvmField
        val CATEGORY_METAID_EXTRA = PREFIX + ".CATEGORY_METAID_EXTRA"

        @JvmField
        val TASK_OCCURRENCE_INDEX = PREFIX + ".TASK_RECURRENT_INDEX"

        @JvmField
        val TASK_OCCURRENCE_DATE = PREFIX + ".TASK_OCCURRENCE_DATE"

        @JvmField
        val TASK_OCCURRENCE_COMPLETED = PREFIX + ".TASK_OCCURRENCE_COMPLETED"

        @JvmField
        val TASK_OCCURRENCE_OVERDUE = PREFIX + ".TASK_OCCURRENCE_OVERDUE"

        private val STRIKE_THROUGH_SPAN = StrikethroughSpan()
    }

    /**
     * After the base class prepares the menu, every item that has an icon gets it tinted with
     * black_85. Items without an icon are left alone.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val res = super.onPrepareOptionsMenu(menu)

        val size = menu.size()

        var i = 0
        while (i < size) {
            val item = menu.getItem(i)
            if (item.icon != null) {
                item.icon = BitmapUtil.getTintedDrawableWithColor(item.icon, ContextCompat.getColor(thiz, R.color.black_85))
            }

            i++
        }
        return res
    }


    /**
     * Loads in two stages. The first stage starts account state, recipe, dish, task list and
     * settings requests on the given request. The nested request runs once those results are in.
     * It reads the premium right, indexes dishes and recipes by meta id, finds the list type for
     * mTaskListMetaId and reads the first day of week. The task itself is requested last, after
     * any client modification id is mapped to its server key.
     */
    override fun retrieveObject(access: DataAccess, request: CacheRequest, cc: CacheControl): CacheResult<TaskBean>? {
        val apiRequest = DataAccessFactory.getClientRequestFromCacheRequest(request)
        // When coming from a notification, a click on the list section is recorded and the
        // launchpad is loaded from the network.
        if (comesFromNotification) {
            apiRequest.getStub(ILaunchpadApiFutured::class.java).clicksection(SectionEnum.LIST, Date())
            access.getLaunchpad(request, null, CacheControl.NETWORK)
        }
        val accountState = access.getAccountState(request, cc)
        val mealPlannerRecipeList = access.getMealPlannerRecipeList(request, cc, MultiFamilyManager.get().familyScope)
        val mealPlannerDishList = access.getMealPlannerDishList(request, cc, MultiFamilyManager.get().familyScope)
        val listList = access.getListOfTaskList(request, cc, MultiFamilyManager.get().familyScope)
        val settingsPerFamily = access.getSettingsPerFamily(request, cc, MultiFamilyManager.get().familyScope)

        // Once the first batch is loaded, fetch the categories matching the current list type
        val categoryRequest: CacheRequest = request.setNestedRequest { cacheControl ->
            repeatingTasksRightFlag = accountState.current!!.premium.recurringTask
            // The accountState.current!! line above requires the account state to have loaded by
            // the time the nested request runs.
            val mealPlannerDishes = mealPlannerDishList.current
            val mealPlannerRecipes = mealPlannerRecipeList.current
            mListOfTaskList = listList.current
            // Keyed by meta id, these maps let onDataLoaded turn a task's refId into a dish and
            // then into its recipe without scanning the lists.
            val dishesMap = HashMap<MetaId, DishBean>()
            mealPlannerDishes.forEach {
                dishesMap.put(it.metaId, it)
            }
            mDishesMap = dishesMap
            val recipesMap = HashMap<MetaId, RecipeBean>()
            mealPlannerRecipes.forEach {
                recipesMap.put(it.metaId, it)
            }
            mRecipesMap = recipesMap
            // The type is null when mTaskListMetaId is null or matches no list. In that case no
            // category request is made, and taskcategList keeps its previous value.
            val optType: TaskListTypeEnum? = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }?.taskListType

            // The category fetch gets a request of its own, with its own result handler and
            // observer. The nested block returns that request.
            val tasklistCategRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            access.getListOfTaskList(tasklistCategRequest, cacheControl, MultiFamilyManager.get().familyScope)
            optType?.let {
                val taskListsCategory = access.getTaskCategoriesList(tasklistCategRequest, cc, MultiFamilyManager.get().familyScope, it, Locale.getDefault().language)
                tasklistCategRequest.onResult { taskcategList = taskListsCategory.current }
            }

            val calendar = Calendar.getInstance()
            val settings = settingsPerFamily.current as ISettingsPerFamily
            // Keeps the first day of week derived from the family settings for the date picker and
            // the recurrence screens.
            mCalendarFirstDayOfWeek = calendar.setFirstDayOfWeekFromSettings(settings).firstDayOfWeek

            tasklistCategRequest.addObserver(this)
            return@setNestedRequest tasklistCategRequest
        }
        // A null result from the nested request skips notifyDataLoaded; a non-null one signals
        // that the lists and categories are ready.
        categoryRequest.onResult {
            if (it != null) {
                notifyDataLoaded()
            }
        }
        categoryRequest.onException {
            onLoadDataException(it)
        }
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onException(exc: Exception) {
                onLoadDataException(exc)
            }

            override fun onResult(result: Boolean?) {
            }
        })
        request.addObserver(this)
        // If the current meta id is a client modification id that the server has since replaced,
        // the screen switches to the server key. This has to happen before getTask so the stored
        // task is the one fetched.
        val serverKeyFromClientModifId: CacheResult<TaskBean>? = access.getServerKeyFromClientModifId(metaId.toString())
        if (serverKeyFromClientModifId != null) {
            metaId = serverKeyFromClientModifId.current!!.metaId
        }
        return access.getTask(request, cc, metaId)
    }

    /**
     * Shows the category block only for shopping lists. The category shown is the pending pick in
     * newTaskCategory, or else the task's own category. When neither matches a loaded category, a
     * placeholder bean with the empty meta id and the 'uncategorized' name is bound instead.
     */
    fun showTaskCateg() {
        var taskList = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }
        if (taskList?.taskListType != TaskListTypeEnum.SHOPPING_LIST) {
            mBinding.conTaskCategoryBlock.visibility = View.GONE
        } else {
            mBinding.conTaskCategoryBlock.visibility = View.VISIBLE
        }

        val taskCategory = taskcategList?.firstOrNull {
            it.metaId == (newTaskCategory ?: mTaskObject?.originalTask?.taskCategoryId)
        } ?: TaskCategoryBean().apply {
            metaId = MetaId.`$EMPTY`
            name = getString(R.string.common_uncategorized)
            emoji = "🎰"
        }
        Log.d("onDataLoaded", ": $taskCategory")
        mBinding.taskCategory = taskCategory
    }

    /**
     * Runs after each load. It first rebinds the category, then keeps the ViewModel's task if one
     * exists, so a reload after rotation or after a picker screen keeps the edits. When
     * mSkipReload is set it stops there. Otherwise it fills the due date, reminder, recurrence,
     * recipe, assignees, picture, completion, category, title and description. Occurrence
     * restrictions are applied last, so they override the visibility chosen above.
     */
    override fun onDataLoaded() {
        super.onDataLoaded()

        // Initialize data-object that holds the task
        mTaskObject = ViewModelProvider(this).get(TaskViewModel::class.java)

        showTaskCateg()

        // initialize originalTask once only
        if (mTaskObject?.originalTask == null) {
            mTaskObject?.originalTask = getObject()
        }

        // Get the task's list meta info
        if (mTaskListMetaId == null) {
            mTaskListMetaId = mTaskObject?.originalTask?.taskListId
        }

        // If skipReload flag is set, reset it and skip the reload
        if (mSkipReload) {
            mSkipReload = false
            return
        }

        // Get and init due date
        val fizDate: Date? = mTaskObject?.originalTask?.dueDate
        // An empty FizDate counts as no due date, the same as null.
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
                // Example: a task due Monday 09:00 becomes due Tuesday 09:00 in the ViewModel.
                // Clearing the action stops a later load from adding a second day, and mSkipReload
                // makes the next onDataLoaded keep this unsaved date.
                intent.action = null
                mDueDate?.add(Calendar.DAY_OF_YEAR, 1)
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
                // Wraps the stored reminder in a CustomReminderBean so its type and label can be
                // shown here and later sent back by onSave.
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

                // Builds an editable recurrence bean from the task's descriptor, anchored on the
                // due date.
                mRecurrenceBean = CustomRecurrenceBean(mTaskObject?.originalTask?.recurrencyDescriptor, true, this, mDueDate?.time)

                // Set recurrency text
                val interval = mRecurrenceBean?.interval
                val customLabel: String?
                val useDefaultLabels = (mRecurrenceBean?.byDay == null && (interval == null || interval == 1))
                // Plain rules, meaning no weekday selection and an interval of 1 or none, take
                // their label from the standard list indexed by the recurrency value. Anything
                // else, such as every 2 weeks or chosen weekdays, gets a composed label that also
                // uses the due date's day of month. No label is shown when the bean's recurrency
                // is NONE.
                if (useDefaultLabels) {
                    val index = RecurrencyAdapter.indexFromRecurrency(resources, mTaskObject?.originalTask?.recurrencyDescriptor?.recurrency)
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

                mBinding.txtRecurrency.text = if (mRecurrenceBean?.recurrency === RecurrencyEnum.NONE) null else customLabel

                // Get the number of repetitions
                val occurrence = mTaskObject?.originalTask?.recurrencyDescriptor?.endOccurence
                // A missing endOccurence leaves the count at its previous value, 0 on a first
                // load.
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
                        if(repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                            mBinding.imgEndRecurrency.visibility = View.GONE;
                            mBinding.txtRecurrencyEndDate.visibility = View.GONE;
                        } else {
                            mBinding.imgEndRecurrency.visibility = View.VISIBLE;
                            mBinding.txtRecurrencyEndDate.visibility = View.VISIBLE;
                        }
                    }
                } else {
                    // A count above 1 takes precedence over the end date. A count of exactly 1
                    // with no end date leaves the text empty while the row stays visible.
                    val millisEndDate = mRecurrenceEndDate?.timeInMillis ?: 0L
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
            // The lock is only made visible here; no line in this class hides it.
            mBinding.imgPremiumLock.visibility = View.VISIBLE
        }

        // Recipe
        mBinding.conRecipe.visibility = View.GONE
        mBinding.conRecipe.setOnClickListener { EventHandlers.openRecipe(this, it) }
        val refId = mTaskObject?.originalTask?.refId
        if (refId != null) {
            if (mTaskObject?.originalTask?.refId?.type === MetaIdTypeEnum.dish) {
                mRecipe = mRecipesMap?.get(mDishesMap?.get(mTaskObject?.originalTask?.refId)?.recipeId)
                if (mRecipe != null) {
                    mBinding.conRecipe.visibility = View.VISIBLE
                    mBinding.txtRecipe.text = mRecipe?.name
                }
            } else if (mTaskObject?.originalTask?.refId?.type === MetaIdTypeEnum.recipe) {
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
            mAssigneeAccountIdList?.clear()
            mAssigneeAccountIdList?.add(family.familyId)
        } else { // task is assigned to one or multiple members

            // for each assignee, if total assignees doesnt already contain it, add them to the list for use
            mTaskObject?.originalTask?.assignee?.let {
                // Adds each assignee id only if it is not yet present, so repeated loads do not
                // duplicate entries.
                for (assignee in it) {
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
        // Without a picture, whole tasks show the photo selector and occurrences show neither.
        // With one, the picture is loaded centre-cropped with a placeholder, and tapping it opens
        // the picture options.
        if (url == null) { // If no picture is defined
            mBinding.imgPicture.visibility = View.GONE // Hide the icon
            mBinding.conPhotoSelector.visibility = if (mTaskOccurrenceIndex != -1) View.GONE else View.VISIBLE
        } else {
            mBinding.imgPicture.visibility = View.VISIBLE // otherwise display it
            mBinding.conPhotoSelector.visibility = View.GONE
            // Load the picture if possible
            val glideRequest: GlideRequest<Drawable> = GlideApp.with(thiz)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.common_placeholder_photo)
            glideRequest.into(mBinding.imgPicture)

            // Handle picture clicks
            mBinding.imgPicture.setOnClickListener { EventHandlers.showPictureOptions(this, url, it) }
        }

        // Complete icon clickable
        mBinding.txtCompletedBy.visibility = View.GONE
        // Occurrences show the completion state passed in the intent and get no click listener, so
        // their checkbox cannot start a request.
        if (mTaskOccurrenceIndex != -1) { // If the task is an occurrence not a full task, display cached values
            mBinding.chkComplete.isChecked = mOccurrenceCompleted
        } else {
            mBinding.chkComplete.isChecked = taskWithRecInfo?.isCompleted == true
            mBinding.btnComplete.setOnClickListener(mCompleteOnClickListener)

            // If the task has been completed, display who completed it and when
            if (taskWithRecInfo?.isCompleted == true) {
                // Shows who completed the task and when, from the last action author and date; the
                // current account appears as 'you'.
                mBinding.txtCompletedBy.visibility = View.VISIBLE

                val completingAccountId = mTaskObject?.originalTask?.lastActionAuthor
                val profile = family.getProfile(completingAccountId);

                // Use 'You' for the current account
                val currentAccountId = AppPrefsHelper.get(thiz).loggedAccountId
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
        // A non-empty categories list selects the list's icon and name. The task's list must be
        // among the loaded lists; otherwise the screen shows a message and closes. Without
        // categories, the to-do icon and name are used.
        if (mTaskObject?.originalTask?.categories != null && mTaskObject?.originalTask?.categories?.isEmpty() != true) { // If a category has been set

            mCategoryName = mTaskObject?.originalTask?.categories?.get(0)?.name // get primary category name

            // Attempt to find a matching tasks list
            val taskList = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }
            if (taskList != null) {
                iconId = taskList.getIconOrSystemIcon(thiz)
            }

            // Handle null taskList case by closing the screen
            if (taskList == null) {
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
        mBinding.edtTitle.maxLines = 4

        // Current title text
        var taskTitle : String = mTaskObject?.originalTask?.text ?: ""
        taskTitle = "$taskTitle"

        // The title is editable only when not showing an occurrence
        if (mTaskOccurrenceIndex == -1) {

            // Watches text fields changes
            mBinding.edtTitle.addTextChangedListener(TaskDetailTextWatcher(taskTitle, this))

            // Handle focus changes
            mBinding.edtTitle.setOnFocusChangeListener({ v, hasFoc -> EventHandlers.onTitleFocusChanged(this, v, hasFoc) })

            // Handle clicks
            mBinding.edtTitle.setOnEditorActionListener({ v, actionId, event -> EventHandlers.onTitleEditorAction(this, v, actionId, event) })
            mBinding.edtTitle.setOnKeyListener({ v, keyCode, event -> EventHandlers.onTitleBackKey(this, v, keyCode, event) })
            mBinding.edtTitle.setOnClickListener { EventHandlers.hideCommentAddBar(this, it) }

        } else { // occurrence: clear focus and make the title read-only
            mBinding.edtTitle.clearFocus()
            mBinding.edtTitle.isFocusable = false
            mBinding.edtTitle.isFocusableInTouchMode = false
            mBinding.edtTitle.isClickable = false
        }

        // Update title data
        populateTitle(true)

        // If action to complete, set the task as complete
        if (intent.action != null && intent.action == ACTION_MARK_COMPLETED) {
            // The action is cleared before the request so that a later reload does not send it
            // again.
            intent.action = null
            setComplete(mTaskObject?.originalTask, true)
        }

        // hide the description container for an occurrence without description
        if (!(mTaskOccurrenceIndex == -1 || !mTaskObject?.originalTask?.description.isNullOrEmpty())) {
            // The block is hidden only for an occurrence whose task has no description. Otherwise
            // it is filled, and it stays editable only for whole tasks.
            mBinding.conDescription.visibility = View.GONE
        } else {
            // Description field setup
            mBinding.edtDescription.setHorizontallyScrolling(false)

            // Get description, format it
            originalDescription = if (mTaskObject?.originalTask?.description != null) "${mTaskObject?.originalTask?.description}" else ""
            mBinding.edtDescription.setText(originalDescription)

            // Watches text fields changes if this is editable
            if (mTaskOccurrenceIndex == -1) {

                mBinding.edtDescription.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                    }

                    // Only non-empty text that differs from the loaded description is written into
                    // the task. Emptying the field does not raise mSomethingHasBeenChanged,
                    // although onSave reads the field's own text whenever it sends an update.
                    override fun onTextChanged(text: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                        if (text.isNotEmpty()) {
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
                mBinding.edtDescription.setOnFocusChangeListener { v, hasFoc -> EventHandlers.onDescriptionFocusChanged(this, v, hasFoc) }
                mBinding.edtDescription.setOnEditorActionListener { v, actionId, event -> EventHandlers.onDescriptionEditorAction(this, v, actionId, event) }
                mBinding.edtDescription.setOnKeyListener { v, keyCode, event -> EventHandlers.onDescriptionBackKey(this, v, keyCode, event) }
                mBinding.edtDescription.setOnClickListener { EventHandlers.hideCommentAddBar(this, it) }

                // LinkMovementMethod makes links in the description respond to taps.
                mBinding.edtDescription.movementMethod = LinkMovementMethod.getInstance()
            } else { // If incoming occurrence, restrict editable settings
                mBinding.edtDescription.isFocusable = false
                mBinding.edtDescription.isFocusableInTouchMode = false
                mBinding.edtDescription.isClickable = false
            }
        }

        // Repeat-task-occurence actions
        if (mTaskOccurrenceIndex != -1) {
            // The date button shows the occurrence date string from the intent instead of the
            // task's due date. Because this block comes last, the controls it hides stay hidden
            // whatever the branches above set.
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
            // Opens the whole task in a new instance of this screen.
            mBinding.fabEditSource.setOnClickListener {
                EventHandlers.openTaskCopy(this, it)
            }
        } else {
            mBinding.fabEditSource.visibility = View.GONE
        }
    }

    /**
     * Holds the listener bodies wired in onDataLoaded. Each one takes the activity explicitly and
     * reaches its private fields, which a nested object may do.
     */
    private object EventHandlers {


        /**
         * Open Recipe Activity
         */
        fun openRecipe(activity: TaskDetailActivity, view: View) {
            // Does nothing when no recipe was resolved. Otherwise it passes the recipe and sets
            // the MASK_BUTTON_ADD_TO_PLAN and MASK_BUTTON_MENU_BUTTON flags.
            if (activity.mRecipe != null) {
                val intent = Intent(activity.thiz, RecipeActivity::class.java)
                intent.putExtra("recipe", activity.mRecipe)
                intent.putExtra("MASK_BUTTON_ADD_TO_PLAN", true)
                intent.putExtra("MASK_BUTTON_MENU_BUTTON", true)
                activity.startActivity(intent)
            }
        }

        /**
         * Shows the picture options: view, replace or remove the picture.
         */
        fun showPictureOptions(activity: TaskDetailActivity, pictureUrl: String, view: View) {
            // read-only users can see but not edit
            if (EnvironmentUtil.isUserReadOnly(activity.thiz)) {
                return
            }

            // editionIsAllowed shows its own dialog when the task is not editable, so this method
            // just stops.
            if (!activity.editionIsAllowed())
                return

            // Item positions follow R.array.task_detail_picture_options. Position 0 opens the
            // viewer and adds the picture's meta id and the task type when a meta id is found.
            // Position 1 opens the picker and marks the task changed even before a photo is
            // picked. Position 2 hides the picture and marks it for removal on save. Each choice
            // closes the dialog.
            AlertDialog.Builder(activity.thiz).setCancelable(true).setItems(R.array.task_detail_picture_options) { di, i ->
                    if (i == 0) {
                        val intent = Intent(activity.thiz, PhotoViewerActivity::class.java)
                        intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, pictureUrl)
                        intent.putExtra(PhotoViewerActivity.EXTRA_TEXT, activity.mTaskObject?.originalTask?.text)
                        if (PictureUtil.getPictureMetaId(activity.mTaskObject?.originalTask?.medias) != null) {
                            intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_METAID, PictureUtil.getPictureMetaId(activity.mTaskObject?.originalTask?.medias))
                            intent.putExtra(PhotoViewerActivity.EXTRA_PARENT_TYPE, MetaIdTypeEnum.task)
                        }
                        activity.startActivityForResult(intent, REQUEST_VIEW_MEDIA)
                    } else if (i == 1) {
                        activity.onPhotoPickerClicked(view)
                        activity.mSomethingHasBeenChanged = true
                    } else if (i == 2) {
                        activity.mBinding.conPhotoSelector.visibility = View.VISIBLE
                        activity.mBinding.imgPicture.visibility = View.GONE
                        activity.mClearImage = true
                        activity.pickedMedia = null
                        activity.mSomethingHasBeenChanged = true
                    }
                    DialogUtil.dismiss(di)
                }.show()
        }

        /**
         * The title EditText is either selected or not selected.
         */
        fun onTitleFocusChanged(activity: TaskDetailActivity, view: View, hasFocus: Boolean) {
            // On focus with edit rights, the title is reset to the plain capitalized task text,
            // which drops any strikethrough span, and the comment bar and 'completed by' line are
            // hidden. Without edit rights the field is disabled and the comment bar is shown.
            activity.mBinding.edtTitle.isCursorVisible = hasFocus
            if (hasFocus) {
                if (activity.editionIsAllowed()) {
                    activity.mBinding.commonDetailCommentAddBar.visibility = View.GONE
                    activity.mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.common_text_default, null))
                    activity.mBinding.edtTitle.setText(StringUtil.capitalizeFirstLetter(activity.mTaskObject?.originalTask?.text))
                    activity.mBinding.txtCompletedBy.visibility = View.GONE
                } else {
                    activity.mBinding.edtTitle.isEnabled = false
                    activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                }
            }
        }

        /**
         * On the "done" key, shows the comment bar, hides the keyboard and moves the focus away from the title.
         */
        fun onTitleEditorAction(activity: TaskDetailActivity, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                KeyboardUtil.hideKeyboard(activity.thiz)
                // Moves the focus to the main block 300 ms after the keyboard is asked to hide.
                // Returning true consumes the done action.
                v.postDelayed({ activity.mBinding.conMainBlock.requestFocus() }, 300)
                return true
            }
            return false
        }

        /**
         * Shows the comment bar again when the "back" key is pressed in the title field.
         */
        fun onTitleBackKey(activity: TaskDetailActivity, v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
            }
            // Returns false so the back key still reaches its default handling.
            return false
        }

        /**
         * Hides the comment bar.
         */
        fun hideCommentAddBar(activity: TaskDetailActivity, view: View) {
            activity.mBinding.commonDetailCommentAddBar.visibility = View.GONE
        }

        /**
         * Description EditText is either selected or not selected.
         */
        fun onDescriptionFocusChanged(activity: TaskDetailActivity, view: View, hasFocus: Boolean) {
            activity.mBinding.edtDescription.isCursorVisible = hasFocus
            if (hasFocus) {
                if (activity.editionIsAllowed()) {
                    activity.mBinding.commonDetailCommentAddBar.visibility = View.GONE
                    activity.mBinding.edtDescription.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.common_text_default, null))
                    // Resets the field from the task's description, which may be null.
                    activity.mBinding.edtDescription.setText(activity.mTaskObject?.originalTask?.description)
                } else {
                    activity.mBinding.edtDescription.isEnabled = false
                    activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                }
            }
        }

        /**
         * On the "done" key, shows the comment bar, hides the keyboard and moves the focus away from the description.
         */
        fun onDescriptionEditorAction(activity: TaskDetailActivity, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                KeyboardUtil.hideKeyboard(activity.thiz)
                v.postDelayed({ activity.mBinding.conMainBlock.requestFocus() }, 300)
                return true
            }
            return false
        }

        /**
         * Shows the comment bar again when the "back" key is pressed in the description field.
         */
        fun onDescriptionBackKey(activity: TaskDetailActivity, v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
            }
            return false
        }

        /**
         * Opens the task in a new TaskDetailActivity.
         */
        fun openTaskCopy(activity: TaskDetailActivity, view: View) {
            // Starts this screen with only the task id, so the new instance has occurrence index
            // -1 and opens the whole task in editable mode.
            val intent = Intent(activity.thiz, TaskDetailActivity::class.java)
            IntentUtil.setId(intent, activity.mTaskObject?.originalTask?.metaId)
            activity.startActivity(intent)
        }

    }

    /**
     * For a whole task, completion comes from taskWithRecInfo; for an occurrence, it comes from
     * the intent flag. A whole task with taskWithRecInfo still null falls to the second branch and
     * yields false. A completed title is struck through from index 0 to its length and drawn in
     * the light text colour.
     */
    private fun populateTitle(displayCompletedBy: Boolean) {
        val title = StringUtil.capitalizeFirstLetter(mTaskObject?.originalTask?.text)

        val isCompleted = if (taskWithRecInfo != null && mTaskOccurrenceIndex == -1)
            // Rec task
            taskWithRecInfo?.isCompleted == true // Completed and no occurrence index
        else
            mOccurrenceCompleted && mTaskOccurrenceIndex != -1 // Occurrence completed

        if (isCompleted) {
            mBinding.edtTitle.setText(title, TextView.BufferType.SPANNABLE)
            (mBinding.edtTitle.text as Spannable).setSpan(STRIKE_THROUGH_SPAN, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_light, null))
            mBinding.txtCompletedBy.visibility = if (displayCompletedBy) View.VISIBLE else View.GONE
        } else {
            mBinding.txtCompletedBy.visibility = View.GONE
            mBinding.edtTitle.setText(title)
            mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_default, null))
        }
    }

    /**
     * The text starts with the title string and a space. The single family-id form appends the
     * 'all' label in the primary colour and sets toAll; any other list clears toAll and appends
     * first names. Each name gets a primary-coloured, non-underlined span that also covers 1 or 2
     * characters. With Ann and Bob: after 'Ann, ' the span starts 3+2 back, at 'A'; after 'Bob' it
     * starts 5 back, covering the ', ' before it. Ids without a profile are skipped.
     */
    private fun populateAssignees() {
        if (mAssigneeAccountIdList != null && mAssigneeAccountIdList?.size != 0) {
            val builder = SpannableStringBuilder(getString(R.string.task_detail_txtAssignees_title) + " ")
            if (mAssigneeAccountIdList?.size == 1 && mAssigneeAccountIdList!![0] == family.familyId) {
                // Task to ALL
                val text = getString(R.string.common_assignee_all)
                builder.append(text)
                builder.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.common_primary, null)), builder.length - text.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                mTaskObject?.originalTask?.toAll = true
            } else {
                mTaskObject?.originalTask?.toAll = false
                val nbProfiles = mAssigneeAccountIdList?.size ?: 0
                if (nbProfiles == 0) {
                    mBinding.txtAssignees.text = null
                    return
                } else {
                    var remaining = nbProfiles
                    for (accountId in mAssigneeAccountIdList!!) {
                        remaining--
                        val profile = family.getProfile(accountId)
                        if (profile != null) {
                            builder.append(profile.firstName)
                            if (remaining != 0) {
                                builder.append(if (nbProfiles == 1) " " else ", ")
                            }
                            builder.setSpan(object : ClickableSpan() {
                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = ResourcesCompat.getColor(resources, R.color.common_primary, null)
                                    ds.isUnderlineText = false
                                }

                                override fun onClick(widget: View) {
                                    // Clicking an assignee does nothing
                                }
                            }, builder.length - profile.firstName.length - if (nbProfiles == 1) 1 else 2, builder.length, 0)
                        }
                    }
                    mBinding.txtAssignees.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            mBinding.txtAssignees.setText(builder, TextView.BufferType.SPANNABLE)
        } else if (mTaskOccurrenceIndex != -1) {
            // Occurrence with no assignee => hide the block
            mBinding.conAssigneesBlock.visibility = View.GONE
        } else {
            // A whole task with no assignees keeps the block and shows empty text.
            mBinding.txtAssignees.text = null
        }
    }

    /**
     * Sends the current ids and the toAll flag to the selector. mSkipReload is set before leaving
     * so the reload on return does not overwrite edits held in the ViewModel.
     */
    fun onAssigneeClick(view: View?) {
        if (!editionIsAllowed()) {
            return
        }

        val intent = Intent(thiz, AssigneesSelectorActivity::class.java)
        intent.putExtra(AssigneesSelectorActivity.EXTRA_ASSIGNEES, mAssigneeAccountIdList)
        intent.putExtra(AssigneesSelectorActivity.EXTRA_TO_ALL, mTaskObject?.originalTask?.toAll)
        mSkipReload = true
        startActivityForResult(intent, REQUEST_SET_ASSIGNEES)
    }

    /**
     * Opens the picker in single, photo-only mode; onActivityResult uses the first returned item.
     */
    fun onPhotoPickerClicked(v: View?) {
        if (!editionIsAllowed()) {
            return
        }
        val intent = Intent(this, MediaMultiplePickActivity::class.java)
        intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false)
        intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true)
        startActivityForResult(intent, REQUEST_PICK_MEDIAS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                onShowDeleteConfirmDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Read-only users get an alert instead. Otherwise the title takes focus with the cursor at its
     * end, the keyboard opens and the comment bar hides.
     */
    override fun onEdit() {
        if (EnvironmentUtil.isUserReadOnly(thiz)) {
            AlertDialogFragment.newInstance(0)
                .message(R.string.feature_unauthorized_message)
                .positiveButton(R.string.common_ok)
                .show(thiz)
            return
        }
        mBinding.edtTitle.requestFocus()
        mBinding.edtTitle.setSelection(mBinding.edtTitle.length())
        KeyboardUtil.showKeyboard(mBinding.edtTitle)
        mBinding.commonDetailCommentAddBar.visibility = View.GONE
    }


	// Applies the values returned by the reminder, assignee, category, photo and recurrence screens
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only the first picked item is used. It is shown at once and sent as pickedMedia on save.
		if (requestCode == REQUEST_PICK_MEDIAS && resultCode == Activity.RESULT_OK) {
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
		} else if (requestCode == REQUEST_SET_RECURRENCY && resultCode == Activity.RESULT_OK) {
			// A recurrence other than NONE may bring a start date, which becomes the due date. A
			// task with no due date gets one, either that start or the next rounded time, plus a
			// default reminder, and a task with no reminder gets the default too. NONE or no bean
			// hides the recurrence rows. In both cases the task's descriptor is replaced, with a
			// new non-recurring bean when none came back, and the overdue state is recomputed.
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

				if (mTaskObject?.originalTask?.dueDate == null) {
					if (mDueDate == null) {
						mDueDate = getValidRoundedDate()
					}
					setDefaultReminder()
				}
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
			mTaskObject?.originalTask?.setRecurrencyDescriptor(mRecurrenceBean ?: CustomRecurrenceBean(null, false, this, null))
			calculateAndSetOverdue()
			mSomethingHasBeenChanged = true
			mSkipReload = true
		} else if (requestCode == REQUEST_SET_END_RECURRENCY && resultCode == Activity.RESULT_OK) {
			// The end-recurrence screen returns an end date, an occurrence count or neither.
			// validateRecurrenceEndDate runs first and may drop an end date that is not after the
			// due date. With a count of 0 the bean gets the end date or an empty date; otherwise
			// it gets the count.
			mRecurrenceEndDate = data?.getSerializableExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED) as Calendar?
			mCountOccurrences = data?.getIntExtra(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0) ?: 0
			validateRecurrenceEndDate()

			if (mRecurrenceEndDate == null && mCountOccurrences == 0) {// no end date
				mBinding.txtRecurrencyEndDate.text = null
				mBinding.imgEndRecurrency.visibility = View.GONE
			} else {
				val endDate: Long? = if (mRecurrenceEndDate == null) 0L else mRecurrenceEndDate?.timeInMillis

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
		} else if (requestCode == REQUEST_SET_REMINDER && resultCode == Activity.RESULT_OK) {
			// A cleared or NONE reminder is wrapped in a new CustomReminderBean, so the task
			// always gets a reminder object.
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
		} else if (requestCode == REQUEST_CATEGORY && resultCode == Activity.RESULT_OK) {
			// The selected list becomes mTaskListMetaId, which onSave sends and which drives the
			// category block. The list must be among the loaded lists, because first throws when
			// no element matches.
			mCategoryName = data?.getStringExtra(CategorySelectorActivity.EXTRA_CATEGORY_NAME)
			mTaskListMetaId = data?.getSerializableExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID) as MetaId
			val taskList: ITaskList? = mListOfTaskList?.first { t: ITaskList -> t.metaId == mTaskListMetaId }
			val iconId: Int? = taskList?.let { it.getIconOrSystemIcon(thiz) }
			val categName = taskList?.let { it.getNameOrSystemName(thiz) }
			mSomethingHasBeenChanged = true
			mSkipReload = true

			categName?.let { mBinding.txtCategory.text = categName }
			iconId?.let { mBinding.imgCategory.setIconResource(iconId!!) }
			showTaskCateg()
		} else if (requestCode == REQUEST_SET_ASSIGNEES) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					mAssigneeAccountIdList = data.getSerializableExtra(AssigneesSelectorActivity.EXTRA_ASSIGNEES) as ArrayList<Long>
				} else {
					mAssigneeAccountIdList?.clear()
					mTaskObject?.originalTask?.setToAll(false)
				}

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
		} else if (requestCode == REQUEST_VIEW_MEDIA && resultCode == Activity.RESULT_OK) {
			// RESULT_OK from the photo viewer is treated as removal of the picture: it is hidden
			// and marked for clearing on save.
			mBinding.conPhotoSelector.visibility = View.VISIBLE
			mBinding.imgPicture.visibility = View.GONE
			mClearImage = true
			pickedMedia = null
			mSomethingHasBeenChanged = true
			mSkipReload = true
		}
	}

    override fun getDeleteConfirmDialogMessage(): CharSequence = getText(R.string.task_detail_delete_confirm)


    /**
     * Whole tasks show the comment bar again before leaving. onSave sends any pending changes and
     * then performs the default back handling itself.
     */
    override fun onBackPressed() {
        if (mTaskOccurrenceIndex == -1) {
            mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
        }
        onSave()
    }

    /**
     * Logs an edit analytics event, chosen by list type, whenever the task is loaded, even without
     * changes. When something changed, the flag is cleared first. Then one taskUpdate request
     * carries the title and description taken from the text fields, the due date, category,
     * assignees, reminder, list, picture and recurrence. The request is started without waiting
     * for its result, and the screen closes at once.
     */
    private fun onSave() {
        if (mTaskObject != null && mTaskObject!!.originalTask != null) {
            //track
            val bean = mTaskObject!!.originalTask
            val taskListType = mListOfTaskList?.firstOrNull { it.metaId == mTaskListMetaId }?.taskListType
            when (taskListType) {
                TaskListTypeEnum.SHOPPING_LIST -> AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_LIST_ELEMENT_EDIT))
                TaskListTypeEnum.TODOS -> AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_TO_DO_ELEMENT_EDIT))
                else -> AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_OTHER_LIST_ELEMENT_EDIT))
            }

            KeyboardUtil.hideKeyboard(this)

            if (mSomethingHasBeenChanged) {
                mSomethingHasBeenChanged = false
                val cacheReq: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val dataAccess = DataAccessFactory.getDataAccess()
                // A removed due date is sent as an empty FizDate, not as null; a missing reminder
                // is sent as a new empty CustomReminderBean.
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
        super.onBackPressed()
    }

    /**
     * Rebuilds taskWithRecInfo from the ViewModel's task, which must not be null. With a due date,
     * recurring tasks take the calculated display date and other tasks the due date; that value is
     * written into mDueDate and the date and time buttons. So afterwards mDueDate may differ from
     * the stored due date. Without a date the buttons are left as they are. Overdue colouring
     * follows the calculated task or the intent's overdue flag.
     */
    private fun calculateAndSetOverdue() {
        taskWithRecInfo = TaskBeanCalculated(mTaskObject?.originalTask!!)
        if (mTaskObject?.originalTask?.dueDate == null || FizDate.isDateEmpty(mTaskObject?.originalTask?.dueDate)) {
        } else {
            mDueDate = Calendar.getInstance()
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
     * Returns one hour from now, moved forward to the next minute divisible by 5, with seconds and
     * milliseconds zeroed. Example: at 14:07:33 the hour gives 15:07:33, three one-minute steps
     * reach 15:10, and the result is 15:10:00.000. At 14:20:45 the minute already divides by 5, so
     * the result is 15:20:00.000.
     */
    private fun getValidRoundedDate(): Calendar {
        var defaultDate = Calendar.getInstance()
        defaultDate.add(Calendar.MINUTE, 60)
        while (defaultDate.get(Calendar.MINUTE) != 0 && defaultDate.get(Calendar.MINUTE) % 5 != 0) {
            defaultDate.add(Calendar.MINUTE, 1)
        }
        defaultDate[Calendar.SECOND] = 0
        defaultDate[Calendar.MILLISECOND] = 0
        return defaultDate
    }

    fun onDueDateDateClick(v: View) {
        if (!editionIsAllowed()) return
        // A task that was already recurrent needs approval first; after approval the warning
        // dialog calls this method again.
        if (wasAlreadyRecurrent && mRecurrentChangeApproved != true) {
            showWarningAlert(v, 0)
            return
        }
        // The picker starts from a copy of the due date, or from the next rounded time, so nothing
        // changes until a date is set.
        val startDate = mDueDate?.clone() as Calendar? ?: getValidRoundedDate()
        val dateDialogListener: DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            if (mDueDate == null || FizDate.isDateEmpty(mDueDate?.time)) {
                mDueDate = getValidRoundedDate()
                mBinding.btnDueDateTime.isEnabled = true
            }
            // Only year, month and day change. The time kept is the existing due time, or the
            // rounded time when there was no date.
            mDueDate!!.set(year, monthOfYear, dayOfMonth)
            // Checked before the task's date is written, so a default reminder is added only when
            // the task had no due date before this pick.
            if (mTaskObject?.originalTask?.dueDate == null || FizDate.isDateEmpty(mTaskObject?.originalTask?.dueDate)) {
                setDefaultReminder()
            }
            mTaskObject?.originalTask?.dueDate = mDueDate?.time
            mSomethingHasBeenChanged = true
            calculateAndSetOverdue()
        }
        // The project's own DatePickerDialog takes the first day of week from the family settings,
        // which is still -1 if the settings have not loaded.
        val datePickerDialog = com.draladex.util.DatePickerDialog(this, dateDialogListener, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), mCalendarFirstDayOfWeek)
        datePickerDialog.show()
    }

    // type: 0 = due date, 1 = due time, 2 = recurrence
    private fun showWarningAlert(v: View, type: Int) {
        // 'Got it' approves changes for the rest of this screen. The 'never' button also stores
        // the preference, so later openings start approved. Both then call the original handler
        // again, which now passes the check. The cancel button has no handler here.
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(R.string.common_warning).message(R.string.task_change_old_occurrences_dialog_message).positiveButton(
                R.string.common_got_it
            ).neutralButton(R.string.common_cancel).negativeButton(R.string.task_change_old_occurrences_dialog_never).setDialogListener(
                object : NewDialogUtil.DialogListener {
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

    /**
     * Uses the same approval check as the date. The picker starts from the due time or the next
     * rounded time, uses 24-hour format when the device does, and takes the dark theme in dark
     * mode.
     */
    fun onDueDateTimeClick(v: View) {
        if (!editionIsAllowed()) {
            return
        }
        if (wasAlreadyRecurrent && !mRecurrentChangeApproved) {
            showWarningAlert(v, 1)
            return
        }

        val dt = if (mDueDate == null) {
            getValidRoundedDate()
        } else {
            mDueDate!!.clone() as Calendar
        }

        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            if (mDueDate == null) {
                mDueDate = getValidRoundedDate()
            }
            // Sets the chosen hour and minute and zeroes seconds and milliseconds, keeping the
            // date. The date text is filled only if it was empty, as when the task had no date.
            mDueDate!![Calendar.HOUR_OF_DAY] = hour
            mDueDate!![Calendar.MINUTE] = minute
            mDueDate!![Calendar.SECOND] = 0
            mDueDate!![Calendar.MILLISECOND] = 0

            mBinding.btnDueDateTime.text =
                mDueDate?.time?.time?.let { DateUtils.formatDateTime(applicationContext, it, DateUtils.FORMAT_SHOW_TIME) }
            if (TextUtils.isEmpty(mBinding.btnDueDateDate.text)) {
                mBinding.btnDueDateDate.text =
                    mDueDate?.time?.time?.let { DateUtils.formatDateTime(applicationContext, it, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH) }
            }
            mTaskObject?.originalTask?.dueDate = mDueDate?.time
            mSomethingHasBeenChanged = true

            // The reminder is reassigned so the task carries a reminder object even when none was
            // chosen.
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

    /**
     * Clearing the date also clears the reminder and recurrence rows. The task gets an empty
     * FizDate rather than null, a reminder wrapping null and a non-recurring bean, and the display
     * state is then recomputed.
     */
    fun onRemoveDueDateClick(v: View) {
        if (!editionIsAllowed()) {
            return
        }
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
        // Passes the current reminder; the result comes back under REQUEST_SET_REMINDER.
        val intent = Intent(thiz, ReminderActivity::class.java)
        intent.putExtra("EVENT_REMINDER", mReminderBean)
        intent.putExtra("NO_COLORED_BAR", true)
        startActivityForResult(intent, REQUEST_SET_REMINDER)
    }

    fun onRemoveReminderClick(v: View) {
        if (!editionIsAllowed()) {
            return
        }
        mReminderBean = null
        mBinding.txtReminder.text = null
        mBinding.icoRemoveReminder.visibility = View.GONE

        // The task gets a reminder wrapping null rather than no reminder object.
        mTaskObject?.originalTask?.reminder =
            CustomReminderBean(mReminderBean, true, thiz, true, false)
        mSomethingHasBeenChanged = true
    }

    /**
     * Does nothing when a reminder is already set. Otherwise it creates a selected SNOOZE reminder
     * of 30 minutes, shows its label and puts it on the task.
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

    /**
     * Keeps the end date only when it is strictly after the due date. An equal date is rejected
     * with a toast, and so is any date when there is no due date, since Calendar.after returns
     * false for a null argument.
     */
    private fun validateRecurrenceEndDate() {
        if (mRecurrenceBean != null && mRecurrenceEndDate != null) {
            if (!mRecurrenceEndDate!!.after(mDueDate)) {
                longToast(R.string.task_edit_invalidRecurrencyEndDateToast)
                mRecurrenceEndDate = null
                mBinding.txtRecurrencyEndDate.text = null
            }
        }
    }

     /**
      * Checks run in order: edit rights, then the premium right, which shows the premium offer,
      * then the recurrent-change warning. The recurrence screen gets the current bean, the due
      * date or the next rounded time as start, and the first day of week.
      */
     fun onRecurrenceClick(v: View) {
        if (!editionIsAllowed()) return
        if(repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            onPremiumFeatureClick(v)
        } else if (wasAlreadyRecurrent && !mRecurrentChangeApproved) {
            showWarningAlert(v, 2)
        } else {
            val intent = Intent(thiz, RecurrencyActivity::class.java)
            intent.putExtra("EVENT_RECURRENCY", mRecurrenceBean)
            val start = if (mDueDate == null) getValidRoundedDate().time else mDueDate?.time
            intent.putExtra("EVENT_START_DATE", start)
            intent.putExtra("NO_COLORED_BAR", true)
            intent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)

            startActivityForResult(intent, REQUEST_SET_RECURRENCY)
        }
    }

    fun onRemoveRecurrenceClick(v: View?) {
        if (!editionIsAllowed()) return
        // Replaces the recurrence with a new non-recurring bean both here and on the task, so
        // onSave sends that bean.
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
        // Needs the premium right. The start date extra is null when there is no due date.
        if(repeatingTasksRightFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            onPremiumFeatureClick(v)
        } else {
            val intent = Intent(thiz, EndRecurrencyActivity::class.java)
            intent.putExtra("EVENT_END_RECURRENCY", mRecurrenceEndDate)
            intent.putExtra("EVENT_START_DATE", mDueDate?.time)
            intent.putExtra("EVENT_END_OCCURRENCE", mCountOccurrences)
            intent.putExtra("NO_COLORED_BAR", true)
            intent.putExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek)

            startActivityForResult(intent, REQUEST_SET_END_RECURRENCY)
        }
    }

    fun onPremiumFeatureClick(view: View?) {
        suggestPremium(Features.Feature.REPEATING_TASKS)
    }

     fun onCategorySelectorClick(view: View?) {
        if (!editionIsAllowed()) return
        // Opens list selection with the current list id; the result is handled under
        // REQUEST_CATEGORY.
        val intent = Intent(thiz, CategorySelectorActivity::class.java)
        intent.putExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID, mTaskListMetaId)
        startActivityForResult(intent, REQUEST_CATEGORY)
    }

    //abstract methods//
    override fun onDelete() {
        // Sends one delete request for this meta id, shown with progress, success and failure
        // messages. On success the tasks widget refreshes, the caller gets RESULT_OK and the
        // screen closes. On failure the base class load-error handling runs.
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess()
                .tasksDelete(cacheRequest, MultiFamilyManager.get().familyScope, arrayOf(metaId))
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
                        onLoadDataException(exception)
                    }
                })
                .build()
                .doIt(thiz, cacheRequest)
    }

    /**
     * Entry point for the complete button and ACTION_MARK_COMPLETED; passes straight through.
     */
    fun setComplete(task: TaskBean?, complete: Boolean) {
        internalSetComplete(task, complete)
    }

    /**
     * A null result means nothing new was loaded, and the screen stays as it was. Otherwise, on
     * the UI thread, the checkbox takes the requested state, TaskManager marks the ViewModel's
     * task, overdue and title are recomputed without the 'completed by' line, and the widget
     * refreshes.
     */
    private fun internalSetComplete(task: TaskBean?, complete: Boolean) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().taskMarkComplete(cacheRequest, task?.metaId, complete, MultiFamilyManager.get().familyScope)
        cacheRequest.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(network: Boolean?) {
                runOnUiThread {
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

            // On failure the checkbox keeps whatever state it had before and a short message is shown.
            override fun onException(exception: Exception) {
                runOnUiThread { Toast.makeText(thiz, R.string.common_failToast, Toast.LENGTH_SHORT).show() }
            }
        })
        cacheRequest.doIt()
    }

    /**
     * Always false for an occurrence. For a whole task it reads the loaded object's editable flag,
     * false when nothing is loaded. Unlike editionIsAllowed, it shows no dialog.
     */
    val isEditable: Boolean
        get() = if (mTaskOccurrenceIndex == -1) getObject()?.editable ?: false else false

    /**
     * The delete button appears only for a whole task.
     */
    override fun getShowDeleteButton(): Boolean = mTaskOccurrenceIndex == -1


    /**
     * Gate for every edit handler. Occurrences are refused without a message; a task that is not
     * editable shows an information dialog and is refused.
     */
    private fun editionIsAllowed(): Boolean {
        if (mTaskOccurrenceIndex != -1) return false
        val isEditable = mTaskObject?.originalTask?.editable == true
        if (!isEditable) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .title(R.string.task_admin_information_dialog_title)
                    .message(R.string.task_admin_information_dialog_message)
                    .positiveButton(R.string.common_got_it)
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onPositiveButtonClick() = Unit
                    }).show(thiz)
            return false
        }
        return true
    }

     /**
      * Needs the current list and its type; otherwise it does nothing. The dialog starts from the
      * pending pick or the task's category. Its reload callback reloads data from the cache, and
      * its pick callback stores the new category id, marks the task changed and rebinds the
      * category view. The dialog is kept so emoji keyboard events can be passed to it.
      */
     fun onTaskCategClick(view: View) {
        val list = mListOfTaskList
                ?.firstOrNull { it.metaId == mTaskListMetaId } ?: return
        if (list.taskListType == null) {
            return
        }
        categorSelectorDialog = TaskCategorySelectorDialog.display(supportFragmentManager, list,
                newTaskCategory ?: mTaskObject?.originalTask?.taskCategoryId,
                { requestLoadData(CacheControl.CACHE) },
                { taskcateg ->
                    newTaskCategory = taskcateg?.metaId
                    mSomethingHasBeenChanged = true
                    showTaskCateg()
                })
    }

    /**
     * Emoji keyboard events go to the category dialog and are dropped when none has been shown.
     */
    override fun onEmojiconBackspaceClicked(v: View?) {
        categorSelectorDialog?.onEmojiconBackspaceClicked(v)
    }

    override fun onEmojiconClicked(emojicon: Emojicon?) {
        categorSelectorDialog?.onEmojiconClicked(emojicon)
    }

    /**
     * No edit button is requested from the base class; onEdit puts the focus on the title instead.
     */
    override fun getShowEditButton(): Boolean = false

    override fun mustReloadAfterComment(): Boolean = true

    override fun resetMainBlockBackground(): Boolean = false

}
