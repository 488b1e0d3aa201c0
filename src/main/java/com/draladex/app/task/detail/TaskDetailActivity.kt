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

class TaskDetailActivity : CommentableDetailActivity<TaskBean?>(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        // These occurrence fields keep their defaults when the intent has no extras: index -1,
        // date null, both flags false.
        if (intent.extras != null) {
            val extras = intent.extras
            val fromNot: Boolean = extras?.getBoolean(NotificationManager.EXTRA_FROM_NOTIFICATION) ?: false
            comesFromNotification = fromNot
            mTaskOccurrenceIndex = intent.getIntExtra(TASK_OCCURRENCE_INDEX, -1)
            mOccurrenceDate = intent.getStringExtra(TASK_OCCURRENCE_DATE)
            mOccurrenceCompleted = intent.getBooleanExtra(TASK_OCCURRENCE_COMPLETED, false)
            mOccurrenceOverdue = intent.getBooleanExtra(TASK_OCCURRENCE_OVERDUE, false)
        }

        // Runs on every init, not only when opened from a notification, so any task notification
        // is cleared whenever this screen opens.
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.TASK)

        // Read outside the extras check. It stays null when the intent does not carry the
        // category.
        mTaskListMetaId = intent.getSerializableExtra(CATEGORY_METAID_EXTRA) as MetaId?
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView<TaskDetailBinding>(thiz, R.layout.task_detail)

        val toolbar = findView(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val ar = supportActionBar
        if (ar != null) {
            ar.setDisplayHomeAsUpEnabled(true)
            val async: Drawable
            // Below API 23 the older back-arrow resource is used. Either one is tinted with
            // common_primary using SRC_ATOP, which keeps the arrow's shape.
            if (Build.VERSION.SDK_INT < 23) {
                async = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_mtrl_am_alpha, null)
            } else {
                async = BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_material, null)
            }
            async.setColorFilter(ResourcesCompat.getColor(resources, R.color.common_primary, null), PorterDuff.Mode.SRC_ATOP)
            ar.setHomeAsUpIndicator(async)
        }

        val textid = resources.getString(R.string.task_detail_markedAsCompleteToast)

        // The duration is in milliseconds, so the snackbar shows for 6 seconds unless dismissed
        // through its action.
        val snackbar =  Snackbar.make(mBinding.scrMain, textid, 6000)
                .setAction(resources.getString(R.string.common_ok)) {
                    //we don't need this event. just dismiss
                    this.snackbar?.dismiss()
                }

        this.snackbar = snackbar

        if(snackbar != null) {
            val sbView = snackbar.view
            val textView = sbView.findViewById<AppCompatTextView>(R.id.snackbar_text)
            val actionView = sbView.findViewById<AppCompatButton>(R.id.snackbar_action)
            // The action text is pinned to 14sp and the message text to white, whatever the theme
            // supplies.
            actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) //force default action Text Size
            textView.setTextColor(Color.WHITE)
        }

        // Runs after the layout is set and the support action bar is installed, so the base setup
        // works on this binding's views.
        super.onInitViews(savedInstanceState)
    }

    var snackbar: Snackbar? = null

    fun playSound(resID: Int, c: Context) {
        // The player releases itself in the completion listener, so each call creates its own
        // instance.
        val audioUri = MediaPlayer.create(c, resID)
        // release the media player once playback has completed
        audioUri.setOnCompletionListener { obj->
            obj.release()
        }
        // logarithmic volume, 85 on a 0 -> 100 scale
        val volume = (1 - (Math.log((100 - 15).toDouble()) / Math.log(100.0))).toFloat()
        // The computed factor is about 0.035 (1 - ln 85 / ln 100 ≈ 1 - 0.965), so the pop plays
        // quietly, at the same level on both channels.
        audioUri.setVolume(volume, volume)
        audioUri.start()
    }

    private lateinit var mBinding: TaskDetailBinding

    private var taskcategList: List<TaskCategoryBean>? = null

    /**
     * The task this activity shows.
     */
    var mTaskObject: TaskViewModel? = null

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

    private var mSomethingHasBeenChanged = false

    private var comesFromNotification = false

    /**
     * The initial task category meta-id
     */
    private var mTaskListMetaId: MetaId? = null

    /**
     * Does nothing until a task is loaded into mTaskObject.
     */
    private val mCompleteOnClickListener = View.OnClickListener { v ->

        val task = mTaskObject?.originalTask ?: return@OnClickListener

        // Option 1 : Complete ==> Play pop sound and display pop animation
        val parent = v.parent as View
        // The occurrence counts as completed if either source says so. When taskWithRecInfo is
        // null, only task.complete decides.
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

        // The requested state is the inverse of taskWithRecInfo's flag alone, with null read as
        // not completed. It is sent regardless of which animation ran.
        setComplete(task, !(taskWithRecInfo?.isCompleted ?: false))

    }

    private var mAssigneeAccountIdList = ArrayList<Long>(1)

    private var mRecurrentChangeApproved: Boolean? = AppPrefsHelper.get(this).hideRecurrentTaskWarning

    private var repeatingTasksRightFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM

    private var mTaskOccurrenceIndex = -1

    private var mSkipReload: Boolean = false

    // Task lists
    private var mListOfTaskList: List<ITaskList>? = null

    /**
     * Task view model
     */
    class TaskViewModel : ViewModel() {

        var originalTask: TaskBean? = null

    }

    override fun populateDetails() {

        val resId: Int
        // A task whose last action was a creation reads "posted by"; any other action reads
        // "updated by".
        if ( getObject()?.lastAction === UserActionEnum.CREATED) {
            resId = R.string.common_detail_postedBy
        } else {
            resId = R.string.common_detail_updatedBy
        }

        val name: String? = getFamily().getProfile(getObject()?.lastActionAuthor).firstName

        var fuzzUpdate: String? = null
        val detail = getObject()?.lastActionDate
         // The relative time is only computed when a last-action date exists. Otherwise null is
         // passed to the HTML format.
         if (detail != null) {
            val millis = detail?.getTime()
             fuzzUpdate = DateTimeUtil.formatRelativeDateTime(thiz, millis?:0L)
        }

        getTxtDetails().text =  HtmlUtil.fromHtml(thiz, resId, name, fuzzUpdate)
        getTxtDetails().visibility = View.VISIBLE

    }

    override fun getComments(): SortedSet<out IComment> {
        val task = getObject()
        // The copy orders comments by their natural ordering, so the returned set does not share
        // state with the task.
        return TreeSet(task?.comments)
    }

    override fun getMoodMap(): Map<Long, Set<MoodEnum>> {
        // Falls back to an empty map when no object is loaded, so callers never receive null.
        return getObject()?.moodMap ?: HashMap<Long, Set<MoodEnum>>()
    }

    override fun getObjectAccountId(): Long? {
        return getObject()?.accountId
    }

    companion object {

        /**
         * Request codes 67 to 73 must stay distinct, because results are told apart only by these
         * values.
         */
        private const val REQUEST_VIEW_MEDIA = 71

        private const val REQUEST_PICK_MEDIAS = 70

        private const val REQUEST_SET_END_RECURRENCY = 73

        private const val REQUEST_SET_RECURRENCY = 72

        const val REQUEST_CATEGORY = 69

        const val REQUEST_SET_ASSIGNEES = 68

        const val REQUEST_SET_REMINDER = 67

        /**
         * PREFIX already ends with a dot and most extra keys add another, giving keys like
         * "TaskDetailActivity..CATEGORY_METAID_EXTRA". Senders must use these constants rather
         * than retyping the strings.
         */
        private val PREFIX = TaskDetailActivity::class.java.name + "."

        @JvmField
        val ACTION_MARK_COMPLETED = PREFIX + "ACTION_MARK_COMPLETED"

        @JvmField
        val ACTION_POSTPONE = PREFIX + "ACTION_POSTPONE"

        @JvmField
        val CATEGORY_METAID_EXTRA = PREFIX + ".CATEGORY_METAID_EXTRA"

        /**
         * The key string says TASK_RECURRENT_INDEX although the constant is named for the
         * occurrence index. Only the string value is matched.
         */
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

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Tinting runs after the base class has prepared the items, so icons it sets are also
        // recoloured. Its return value is passed through unchanged.
        val res = super.onPrepareOptionsMenu(menu)

        val size = menu.size()

        var i = 0
        while (i < size) {
            val item = menu.getItem(i)
            if (item.icon != null) {
                // Each icon is replaced with a copy tinted black_85. Items without an icon are
                // left untouched.
                item.icon = BitmapUtil.getTintedDrawableWithColor(item.icon, ContextCompat.getColor(thiz, R.color.black_85))
            }

            i++
        }
        return res
    }

}
