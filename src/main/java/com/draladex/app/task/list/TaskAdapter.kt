/*
 * Binds a flat list of TaskItemViewModel rows to a RecyclerView: a row with no task is a
 * collapsible category header, and every other row is a task. items is the one backing list. add,
 * insert, remove and clear change it and fire the matching notification, and TaskListCallBack can
 * forward batched update events to the adapter instead. onBindViewHolder first sets each row's
 * height, collapsing task rows whose category id is in the shared closedCategs set, then fills the
 * row through getView or getHeaderView. Ticking a task reports it through
 * TaskCallbacks.setComplete, and checking it also plays a sound and animates a strike-through
 * across the text.
 */
package com.draladex.app.task.list

import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaPlayer
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.StringUtil
import com.draladex.util.ViewHolder
import com.draladex.widget.AvatarView
import com.draladex.widget.BounceInterpolator
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import java.util.Date

/**
 * RecyclerView adapter representing a list of tasks, grouped under category headers.
 */
class TaskAdapter(
    context: Context,
    private val mTaskCallbacks: TaskCallbacks?,
    var profiles: Map<MetaId, IProfile>?,
    var familyPictureUri: String?,
    var closedCategs: HashSet<MetaId?>
) : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

    /**
     * One row of the list: getItemViewType treats a null task as a category header, and
     * isUncategorized marks task rows that should hide when the null key is in closedCategs.
     */
    data class TaskItemViewModel(
        val taskCategory: TaskCategoryBean?,
        val task: TaskBeanCalculated?,
        val isUncategorized: Boolean = false
)

    /**
     * Assigned once in init from the constructor context and reused for every row, header and
     * assignee chip inflated here.
     */
    private val mInflater: LayoutInflater

    /**
     * Backing list for every position; positions passed to RecyclerView notifications are indexes
     * into this list, so it must only be changed through methods that notify.
     */
    var items: ArrayList<TaskItemViewModel> = ArrayList()

    /**
     * While true, getHeaderView draws every header arrow in the closed (-90°) pose, whatever
     * closedCategs holds.
     */
    var dragging = false

    var draggingItem: MetaId? = null


    init {
        mInflater = LayoutInflater.from(context)
    }

    interface OnStrikeAnimationEnd {
        fun onAnimEnd()
    }

    /**
     * Runs a 100 ms animation from 0 to text length + 1 and grows one strike-through span from the
     * start of the text. The extra step marks the end. For a 5-character text the animator runs
     * 0..6: values 1..5 set the span to cover that many characters, and value 6 calls
     * onStrikeAnimationEnd. ValueAnimator delivers its end value on the last frame, so the
     * callback runs even if middle values are skipped.
     */
    private fun animateStrikeThrough(tv: TextView, onStrikeAnimationEnd: OnStrikeAnimationEnd) {
        val sa = ValueAnimator()
        sa.duration = 100
        // The span is put on this copy and the copy is assigned back to the TextView on each
        // frame. Since STRIKE_THROUGH_SPAN is a single shared object, each setSpan moves it rather
        // than stacking a new span.
        val s = SpannableString(tv.text)
        val length = tv.length() + 1
        sa.setIntValues(0, length)
        sa.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Int
            // Do not cut a surrogate pair in half
            if (animatedValue in 1..(length - 1) && !Character.isHighSurrogate(s[animatedValue - 1])) {
                s.setSpan(STRIKE_THROUGH_SPAN, 0, animatedValue, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.text = s
            }
            if (animatedValue == length) {
                onStrikeAnimationEnd.onAnimEnd()
            }
        }
        sa.start()
    }

    private fun animateCheckBoxes(chkComplete: CheckBox?, parent: View?, viewHolder: TaskViewHolder?) {
        if (chkComplete!!.isChecked) {
            if (mTaskCallbacks?.showEveryTasks == false) {
                removeCompleted()
                return
            }
        }
        val animation = AnimationUtils.loadAnimation(parent!!.context, R.anim.shrink_grow_from_center)
        animation.interpolator = BounceInterpolator(0.15, 15.0)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                notifyItemChanged(viewHolder!!.getAdapterPosition())
            }
        })
        parent.startAnimation(animation)
    }

    private fun playSound(resID: Int, c: Context) {
        val std = MediaPlayer.create(c, resID)
        // Each call creates its own MediaPlayer and frees it only when playback finishes, so
        // overlapping pops each keep their own player until done.
        std.setOnCompletionListener { std.release() }
        // Takes a fixed value through a log ratio: ln 85 / ln 100 ≈ 0.9647, so both channels play
        // at about 0.035 of full volume.
        val volume = 1 - (Math.log(85.toDouble()) / Math.log(100.0)).toFloat() //Log correction. Adjust 85 as needed
        std.setVolume(volume, volume)
        std.start()
    }

    /**
     * Due-date presence comes from the calculated wrapper, not the raw TaskBean.
     */
    private fun showsDate(item: TaskBeanCalculated?): Boolean {
        return item!!.isWithDueDate
    }

    private fun showsMedias(item: TaskBean): Boolean {
        return item.medias != null && item.medias.size > 0
    }

    private fun showsDescription(item: TaskBean): Boolean {
        val value: String = item.description
        // Trims every character at or below a space, so a description of only spaces, tabs or
        // newlines counts as absent here.
        val lengthTrimmed = value.trim { it <= ' ' }.length
        return lengthTrimmed > 0
    }

    /**
     * Decides whether the separator in front of an icon is shown: only when at least one later
     * item in the row is shown. For example, a task with photos but no due date gets the photo
     * icon with its separator GONE. A recipe with a description but no date or photos keeps the
     * recipe separator. Any other type string gives GONE.
     */
    private fun getSeparatorVisibility(item: TaskBeanCalculated, type: String): Int {
        when (type) {
            "recipe" -> return if (showsDate(item) || showsMedias(item.task) || showsDescription(item.task)) {
                View.VISIBLE
            } else View.GONE
            "photo" -> return if (showsDate(item)) {
                View.VISIBLE
            } else View.GONE
            "description" -> return if (showsDate(item) || showsMedias(item.task)) {
                View.VISIBLE
            } else View.GONE
        }
        return View.GONE
    }

    /**
     * Fills a recycled task row from the item at position. A task with no metaId yet is drawn as a
     * loading row with a progress bar and returns early. Otherwise every optional icon, separator
     * and recurrence view is first reset to GONE, because the view may still show state from
     * another task, and then switched back on only where this task needs it. The returned view is
     * the same res passed in.
     */
    fun getView(position: Int, res: View, viewHolder: TaskViewHolder): View {
        val item = getItem(position)
        val taskCalculated = item!!.task
        val task = taskCalculated!!.task
        if (task!!.metaId == null) {
            ViewHolder.get<View>(res, R.id.conNormalItem)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.conLoadingItem)!!.visibility = View.VISIBLE
            (ViewHolder.get<View>(res, R.id.txtLoadingItem) as TextView).text = task.text
            ViewHolder.get<View>(res, R.id.pgbProgress)!!.visibility = View.VISIBLE
            ViewHolder.get<View>(res, R.id.txtDueDate)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.imgDueDateIcon)!!.visibility = View.GONE
            (ViewHolder.get<View>(res, R.id.chkComplete) as CheckBox).isChecked = false
            return res
        } else {
            ViewHolder.get<View>(res, R.id.conNormalItem)!!.visibility = View.VISIBLE
            ViewHolder.get<View>(res, R.id.conLoadingItem)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.pgbProgress)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.separatorRecipe)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.imgRecipeIcon)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.separatorDescriptionIcon)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.imgDescriptionIcon)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.separatorPhotoIcon)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.imgPhotoIcon)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.imgRecurrenceIcon)!!.visibility = View.GONE
            ViewHolder.get<View>(res, R.id.txtRecurrence)!!.visibility = View.GONE
        }

        // Completed rows use the lighter text color for their icons, text and date. Open rows use
        // black_30 for icons and for a date that isn't overdue.
        val completed = taskCalculated.isCompleted!!
        val colorComplete = ResourcesCompat.getColor(res.context.resources, R.color.common_text_light, null)
        val colorNotComplete = ResourcesCompat.getColor(res.context.resources, R.color.black_30, null)
        val chkColor = if (completed) colorComplete else colorNotComplete
        (ViewHolder.get<View>(res, R.id.chkComplete) as CheckBox).isChecked = completed
        val txtText = ViewHolder.get<View>(res, R.id.txtText) as TextView
        // Reads the holder's position when the click happens, not the captured position, because
        // the row may have moved since binding. Positions outside items, such as NO_POSITION (-1),
        // are ignored.
        res.setOnClickListener {
            if (viewHolder!!.getAdapterPosition() >= 0 && viewHolder.getAdapterPosition() < items.size) {
                mTaskCallbacks?.itemTextClicked(getItem(viewHolder!!.getAdapterPosition()))
            }
        }
        val text = StringUtil.capitalizeFirstLetter(task.text)
        // Writes an empty string back into the bean so the description checks below and
        // showsDescription never see null.
        if (task.description == null) {
            task.description = ""
        }
        if (task.medias != null && task.medias.size > 0) {
            ViewHolder.get<View>(res, R.id.imgPhotoIcon)!!.visibility = View.VISIBLE
            ViewHolder.get<View>(res, R.id.separatorPhotoIcon)!!.visibility = getSeparatorVisibility(taskCalculated, "photo")
            (ViewHolder.get<View>(res, R.id.imgPhotoIcon) as ImageView).setColorFilter(chkColor)
        }
        if (task.description != null && task.description!!.length > 0) {
            ViewHolder.get<View>(res, R.id.imgDescriptionIcon)!!.visibility = View.VISIBLE
            ViewHolder.get<View>(res, R.id.separatorDescriptionIcon)!!.visibility = getSeparatorVisibility(taskCalculated, "description")
            (ViewHolder.get<View>(res, R.id.imgDescriptionIcon) as ImageView).setColorFilter(chkColor)
        }
        if (taskCalculated.isRecurrent == true) {
            (ViewHolder.get<View>(res, R.id.txtRecurrence) as TextView).text = taskCalculated.getRecurrenceText(res.context)
            ViewHolder.get<View>(res, R.id.imgRecurrenceIcon)!!.visibility = View.VISIBLE
            ViewHolder.get<View>(res, R.id.txtRecurrence)!!.visibility = View.VISIBLE
            (ViewHolder.get<View>(res, R.id.imgRecurrenceIcon) as ImageView).setColorFilter(chkColor)
            (ViewHolder.get<View>(res, R.id.txtRecurrence) as TextView).setTextColor(chkColor)
        }
        // Hidden by default and only shown when the referenced dish or recipe is found in the
        // callback maps, so a row reused from a recipe task doesn't keep the old name.
        val txtRecipe = ViewHolder.get<View>(res, R.id.txtRecipe) as TextView
        txtRecipe.visibility = View.GONE
        // A dish reference is resolved in two steps (dish, then its recipeId into recipeBeanMap),
        // while a recipe reference is looked up directly. If either lookup misses, the recipe name
        // stays hidden, but the tint below is still applied.
        if (task.refId != null) {
            if (task.refId.type == MetaIdTypeEnum.dish) {
                val dishBean = mTaskCallbacks?.dishBeanMap?.get(task.refId)
                if(dishBean != null) {
                    val recipeBean = mTaskCallbacks?.recipeBeanMap?.get(dishBean.recipeId)
                    if (recipeBean != null) {
                        ViewHolder.get<View>(res, R.id.separatorRecipe)!!.visibility = getSeparatorVisibility(taskCalculated, "recipe")
                        ViewHolder.get<View>(res, R.id.imgRecipeIcon)!!.visibility = View.VISIBLE
                        txtRecipe.text = recipeBean.name
                        txtRecipe.visibility = View.VISIBLE
                    }
                }
            } else if (task.refId.type == MetaIdTypeEnum.recipe) {
                val recipeBean = mTaskCallbacks?.recipeBeanMap?.get(task.refId)
                if (recipeBean != null) {
                    ViewHolder.get<View>(res, R.id.separatorRecipe)!!.visibility = getSeparatorVisibility(taskCalculated, "recipe")
                    ViewHolder.get<View>(res, R.id.imgRecipeIcon)!!.visibility = View.VISIBLE
                    txtRecipe.text = recipeBean.name
                    txtRecipe.visibility = View.VISIBLE
                }
            }
            (ViewHolder.get<View>(res, R.id.imgRecipeIcon) as ImageView).setColorFilter(chkColor)
            txtRecipe.setTextColor(chkColor)
        } else {
            txtRecipe.text = ""
        }
        if (completed) {
            res.setBackgroundResource(R.color.black_5)
            // SPANNABLE buffer type makes txtText.text a Spannable, which the cast on the next
            // line needs to add the strike-through span across the whole text.
            txtText.setText(text, TextView.BufferType.SPANNABLE)
            (txtText.text as Spannable).setSpan(STRIKE_THROUGH_SPAN, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtText.setTextColor(colorComplete)
        } else {
            res.setBackgroundResource(R.color.common_white)
            txtText.text = text
            txtText.setTextColor(ResourcesCompat.getColor(res.context.resources, R.color.common_text_default, null))
        }
        val txtDueDate = ViewHolder.get<View>(res, R.id.txtDueDate) as TextView
        val imgDueDateIcon = ViewHolder.get<View>(res, R.id.imgDueDateIcon) as ImageView
        // The date label is relative to now. Its color goes by state in this order: completed wins
        // over overdue, and overdue wins over the plain color.
        if (taskCalculated.isWithDueDate == true) {
            val displayDate = taskCalculated.displayDate
            if (displayDate != null) {
                val relativeDateText = DateTimeUtil.formatRelativeDateTime(res.context, displayDate.time)
                txtDueDate.text = relativeDateText
            }
            if (completed) {
                txtDueDate.setTextColor(colorComplete)
                imgDueDateIcon.setImageDrawable(BitmapUtil.getTintedDrawable(res.context, R.drawable.common_event_16dp, R.color.common_text_light))
            } else if (taskCalculated.isOverdue == true) {
                txtDueDate.setTextColor(ResourcesCompat.getColor(res.context.resources, R.color.task_overdue_date, null))
                imgDueDateIcon.setImageDrawable(BitmapUtil.getTintedDrawable(res.context, R.drawable.common_event_16dp, R.color.task_overdue_date))
            } else {
                txtDueDate.setTextColor(colorNotComplete)
                imgDueDateIcon.setImageDrawable(BitmapUtil.getTintedDrawable(res.context, R.drawable.common_event_16dp, R.color.black_30))
            }
            txtDueDate.visibility = View.VISIBLE
            imgDueDateIcon.visibility = View.VISIBLE
        } else {
            txtDueDate.visibility = View.GONE
            imgDueDateIcon.visibility = View.GONE
        }
        val btnComplete = ViewHolder.get<View>(res, R.id.btnComplete)
        // The click toggles the checkbox in btnComplete's parent first, so isChecked below is the
        // new state. Both completion dates are stamped with now in either direction. Only a check,
        // not an uncheck, plays the pop sound and animates the strike-through on txtText, found
        // one level higher in the view tree.
        btnComplete!!.setOnClickListener { v ->
            val view = v.parent as View
            val chkComplete = ViewHolder.get<View>(view, R.id.chkComplete) as CheckBox?
            chkComplete!!.toggle()
            // Re-reads the position at click time and skips the update if it no longer falls
            // inside the list.
            val position = viewHolder!!.absoluteAdapterPosition
            if (itemCount > position && position >= 0) {
                val taskBean = getItem(position)
                val taskCalc = taskBean!!.task
                val task1 = taskCalc!!.task
                task1!!.lastActionDate = Date()
                task1.completedDate = Date()
                if (chkComplete.isChecked) {
                    mTaskCallbacks?.setComplete(task1, chkComplete.isChecked, true)
                    playSound(R.raw.sound_pop, v.context)
                    val parent = view.parent
                    val txtText1 = ViewHolder.get<View>(parent as View, R.id.txtText) as TextView?
                    animateStrikeThrough(txtText1!!, object : OnStrikeAnimationEnd {
                        override fun onAnimEnd() {

                        }
                    })
                } else {
                    mTaskCallbacks?.setComplete(task1, chkComplete.isChecked, true)
                }
            }
        }
        var layAssignees = ViewHolder.get<View>(res, R.id.layAssignees) as ViewGroup?
        layAssignees!!.removeAllViews()
        // The container is shown whenever the task has assignees, even if none of them has a
        // profile in profiles and so no chip is added.
        if (task.assignee.size != 0) {
            for (assignee in task.assignee) {
                val assigneeAccountId = assignee.accountId
                // profiles is keyed by account-type MetaIds, so the assignee's raw accountId is
                // wrapped before lookup.
                val accountMetaId = MetaId(MetaIdTypeEnum.account, assigneeAccountId)
                val profile = profiles?.get(accountMetaId)
                if (profile != null) {
                    layAssignees.addView(computeAssigneeView(profile, R.drawable.fw_contact_default))
                }
            }
            layAssignees.visibility = View.VISIBLE
        } else {
            layAssignees.visibility = View.GONE
        }
        return res
    }

    fun add(t: TaskItemViewModel) {
        items.add(t)
        notifyItemInserted(items.size - 1)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * indexOf compares with data-class equality, so any view model with equal fields matches. The
     * index is taken before removal because the notification needs the old position.
     */
    fun remove(bean: TaskItemViewModel) {
        val idx = items.indexOf(bean)
        items.remove(bean)
        notifyItemRemoved(idx)

    }

    /**
     * The return type is nullable, but ArrayList indexing throws for an out-of-range pos rather
     * than returning null.
     */
    fun getItem(pos: Int): TaskItemViewModel? {
        return items[pos]
    }

    private fun removeCompleted() {
        val count = itemCount
        if (count > 0) {
            var x = 0
            while (x + 1 <= count) {
                if (getItem(x) != null && getItem(x)?.task!!.isCompleted == true)
                    remove(getItem(x)!!)
                x++
            }
        }
    }

    /**
     * Only the task field decides the type: a row without a task is always a header, whether or
     * not it has a category.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item?.task == null) TASK_CATEG_HEADER
        else TASK_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val holder: TaskViewHolder
        if (viewType == TASK_CATEG_HEADER) {
            val view = mInflater.inflate(R.layout.task_list_item_categ_header, parent, false)
            holder = TaskViewHolder(view)
        } else {
            val view = mInflater.inflate(R.layout.task_list_item, parent, false)
            holder = TaskViewHolder(view)
        }
        return holder
    }

    /**
     * Sets the row height before binding content. Height 0 hides a task row without removing it
     * from items. Position 0 is always squeezed to 1 pixel, whatever its type. When categories are
     * shown, a task row whose category id is in closedCategs collapses. A null entry in
     * closedCategs also collapses rows flagged isUncategorized. Headers, and every row when
     * categories are hidden, wrap content.
     */
    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        if (position == 0) {
            val lp = holder.itemView.layoutParams
            lp.height = 1
            holder.itemView.layoutParams = lp
        }
        else {
            val lp = holder.itemView.layoutParams
            if (getItemViewType(position) == TASK_ITEM) {
                // Counts as shown only when currentCategory exists and explicitly reports its
                // categories as not hidden. A null callback or category falls to the wrap-content
                // branch.
                val categoriesShown = mTaskCallbacks?.currentCategory?.isTaskCategoriesHidden == false

                if (categoriesShown) {
                    if (closedCategs.contains(getItem(position)?.task?.task?.taskCategoryId)) {
                        lp.height = 0
                    } else {
                        if (!closedCategs.contains(null)) lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
                        else
                        {
                            // Reached only when null is in closedCategs. For example, with
                            // closedCategs = {null}, a task with no category whose row has
                            // isUncategorized = true gets height 0, while other rows wrap.
                            lp.height = if (getItem(position) != null && getItem(position)?.isUncategorized!!)
                                0
                            else
                                RecyclerView.LayoutParams.WRAP_CONTENT
                        }
                    }
                }
                else
                {
                    lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
                }
            } else lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = lp
        }

        if (getItemViewType(position) == TASK_ITEM) {
            getView(position, holder.root, holder)
        } else {
            getHeaderView(position, holder.root, holder)
            // Toggles the tapped header's category id in closedCategs. A header without a category
            // toggles null, the key that hides uncategorized rows. The full refresh is needed
            // because every task row of that category must change height and the arrow must
            // rotate.
            holder.root.setOnClickListener {
                val pos = holder.getAdapterPosition()
                if (pos < 0 || pos >= items.size) return@setOnClickListener
                val metId = getItem(pos)?.taskCategory?.metaId
                if (closedCategs.contains(metId)) {
                 closedCategs.remove(metId)
                } else {
                        closedCategs.add(metId)
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Shows the category name and rotates the arrow to 90° for an open category and -90° for a
     * closed one. While dragging is set, every header shows -90°.
     */
    private fun getHeaderView(position: Int, res: View, viewHolder: TaskViewHolder) {
        res.apply {
            findViewById<TextView>(R.id.categName).text = getItem(position)?.taskCategory?.name
            findViewById<ImageView>(R.id.icDrop).rotation = if (!dragging) {
                if (!closedCategs.contains(getItem(position)?.taskCategory?.metaId)) 90f
                else -90f
            } else {
                -90f
            }
        }
    }

    /**
     * Positions from i onward shift down by one, which notifyItemInserted(i) tells the
     * RecyclerView.
     */
    fun insert(t: TaskItemViewModel, i: Int) {
        items.add(i, t)
        notifyItemInserted(i)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inflates with no parent, so the chip takes layout params from addView on layAssignees rather
     * than from the inflater.
     */
    private fun computeAssigneeView(profile: IProfile, placeHolder: Int): View {
        val view = mInflater.inflate(R.layout.task_list_item_assignee, null)
        val avatar = view.findViewById<View>(R.id.avatar) as AvatarView
        avatar.fill(profile)
        return view
    }


    /**
     * root is the same view as itemView and is what getView and getHeaderView fill.
     */
    class TaskViewHolder(var root: View) : RecyclerView.ViewHolder(root) {

    }

    /**
     * Forwards list-diff events to the adapter set through bind, so items must already match the
     * new contents when these callbacks run.
     */
    class TaskListCallBack : ListUpdateCallback {

        var adapter: RecyclerView.Adapter<TaskViewHolder>? = null

        fun bind(adapter: RecyclerView.Adapter<TaskViewHolder>)
        {
            this.adapter = adapter
        }

        /**
         * Lowest position seen in any onInserted call, or -1 before the first insert. Nothing here
         * resets it, so it keeps the minimum across every dispatch into this instance.
         */
        var firstInsert: Int = -1

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            // Unlike the other callbacks, this one requires bind to have been called, because it
            // dereferences the adapter with !!.
            adapter!!.notifyItemRangeChanged(position, count, payload);
        }

        override fun onInserted(position: Int, count: Int) {
            if (firstInsert == -1 || firstInsert > position) {
                firstInsert = position
            }
            adapter?.notifyItemRangeInserted(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter?.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter?.notifyItemRangeRemoved(position, count)
        }
    }


    companion object {
        /**
         * Values returned by getItemViewType. onCreateViewHolder inflates the header layout for
         * TASK_CATEG_HEADER and the task layout for anything else.
         */
        private val TASK_CATEG_HEADER = 1
        private val TASK_ITEM = 2
        /**
         * One span object shared by every row and animation, so it is applied by moving it with
         * setSpan rather than creating a new one each time.
         */
        private val STRIKE_THROUGH_SPAN = StrikethroughSpan()
    }
}
