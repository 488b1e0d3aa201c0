/*
 * Feeds a RecyclerView with a flat list that mixes category headers (TaskCategoryBean) and task
 * rows (TaskViewModel), all held in items. getVisibleItems drops the tasks of collapsed
 * categories, and getItemCount, getItemViewType and getItem all read that filtered list, so every
 * position is a visible position. Clicking a header toggles its id in closedCateg and refreshes
 * the whole list. getView binds a task row: it first hides every optional part, then shows due
 * date, media, description, recurrence, recipe and assignees as the task needs. The completion
 * button updates selected and reports to the callbacks.
 */
package com.draladex.app.task.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.databinding.TaskListItemCategHeaderBinding
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.StringUtil
import com.draladex.util.ViewHolder
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.core.codec.impl.types.FizDate

class TaskHistoryAdapter(context: Context, private val mTaskCallbacks: TaskHistoryCallbacks?, var profiles: Map<MetaId, IProfile>?, var familyPictureUri: String?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater
    /**
     * Anything that is not a TaskViewModel is treated as a header and cast to TaskCategoryBean
     * when bound, so only those two types may be stored here.
     */
    var items: ArrayList<Any> = ArrayList()
    /**
     * Holds the tasks whose checkbox is ticked. It is keyed by TaskBeanCalculated equality, so the
     * state survives row recycling.
     */
    val selected: HashSet<TaskBeanCalculated> = HashSet<TaskBeanCalculated>()
    /**
     * Holds the ids of collapsed categories. A null entry stands for the uncategorized section.
     */
    val closedCateg = HashSet<MetaId?>()

    /**
     * && binds tighter than ||, so a complete task counts as showing a date even when it has no
     * due date.
     */
    private fun showsDate(item: TaskBean): Boolean = item.dueDate != null && !FizDate.isDateEmpty(item.dueDate) || item.complete

    private fun showsMedias(item: TaskBean): Boolean = item.medias != null && item.medias.size > 0

    /**
     * True only if some character's code is above 32 (space). Whitespace-only text gives false,
     * and an empty string gives the empty range 0..-1, which also gives false.
     */
    private fun showsDescription(item: TaskBean): Boolean =
        IntRange(0, item.description.length - 1).filter { item.description[it].code > 32 }.toList().isNotEmpty()

    /**
     * A separator appears only when some item comes before its icon in the order date, photo,
     * description, recipe. For example, a task with a recipe and a description but no date or
     * media gets a visible "recipe" separator and a hidden "description" one.
     */
    private fun getSeparatorVisibility(item: TaskBean, type: String): Int {
        return when (type) {
            "photo" -> {
                if (!showsDate(item)) View.GONE else View.VISIBLE
            }
            "description" -> {
                if (!showsDate(item) && !showsMedias(item)) View.GONE else View.VISIBLE
            }
            "recipe" -> {
                if (!showsDate(item) && !showsMedias(item) && !showsDescription(item)) View.GONE else View.VISIBLE
            }
            else -> View.GONE
        }
    }

    /**
     * res is the row root. viewHolder is captured so that click listeners read the row's position
     * at click time rather than the position it was bound at.
     */
    fun getView(position: Int, res: View, viewHolder: TaskViewHolder): View {
        val taskViewModel = getItem<TaskViewModel>(position)
        val tbc = taskViewModel.taskBeanCalculated
        val item = tbc.task

        // Rows are recycled, so every optional view is reset here; otherwise icons from the
        // previously bound task would remain.
        ViewHolder.get<View>(res, R.id.conNormalItem).visibility = View.VISIBLE
        ViewHolder.get<View>(res, R.id.conLoadingItem).visibility = View.GONE
        ViewHolder.get<View>(res, R.id.pgbProgress).visibility = View.GONE
        ViewHolder.get<View>(res, R.id.separatorRecipe).visibility = View.GONE
        ViewHolder.get<View>(res, R.id.imgRecipeIcon).visibility = View.GONE
        ViewHolder.get<View>(res, R.id.separatorDescriptionIcon).visibility = View.GONE
        ViewHolder.get<View>(res, R.id.imgDescriptionIcon).visibility = View.GONE
        ViewHolder.get<View>(res, R.id.separatorPhotoIcon).visibility = View.GONE
        ViewHolder.get<View>(res, R.id.imgPhotoIcon).visibility = View.GONE
        ViewHolder.get<View>(res, R.id.imgRecurrenceIcon).visibility = View.GONE
        ViewHolder.get<TextView>(res, R.id.txtRecurrence).visibility = View.GONE
        (ViewHolder.get<View>(res, R.id.chkComplete) as CheckBox).isChecked = selected.contains(tbc)

        // recipe
        val recipe: TextView = ViewHolder.get(res, R.id.txtRecipe)
        recipe.visibility = View.GONE

        // text
        val text = ViewHolder.get<TextView>(res, R.id.txtText)
        val btnDelete = ViewHolder.get<ImageView>(res, R.id.btnDelete)
        // The task to delete is looked up again at click time through adapterPosition.
        btnDelete.setOnClickListener {
            if (mTaskCallbacks != null) {
                mTaskCallbacks.itemDelete(getItem<TaskViewModel>(viewHolder.adapterPosition).taskBeanCalculated.task)
            }
        }

        var txt = StringUtil.capitalizeFirstLetter(item.text)

        // The null description is normalized to empty on the TaskBean itself, because
        // showsDescription reads its length.
        if (item.description == null) {
            item.description = ""
        }
        if (item.medias != null && item.medias.size > 0) {
            ViewHolder.get<View>(res, R.id.imgPhotoIcon).visibility = View.VISIBLE
            ViewHolder.get<View>(res, R.id.separatorPhotoIcon).visibility = getSeparatorVisibility(item, "photo")
        }
        if (item.description != null && item.description.isNotEmpty()) {
            ViewHolder.get<View>(res, R.id.imgDescriptionIcon).visibility = View.VISIBLE
            ViewHolder.get<View>(res, R.id.separatorDescriptionIcon).visibility = getSeparatorVisibility(item, "description")
        }
        if (tbc.isRecurrent) {
            (ViewHolder.get<View>(res, R.id.txtRecurrence) as TextView).text = tbc.getRecurrenceText(res.context)
            ViewHolder.get<View>(res, R.id.imgRecurrenceIcon).visibility = View.VISIBLE
            ViewHolder.get<TextView>(res, R.id.txtRecurrence).visibility = View.VISIBLE
        }

        // add text
        if (item.refId != null) {
            // A dish reference needs two lookups, dish then its recipe. If either map lacks the
            // entry, the recipe line stays hidden.
            if (item.refId.type == MetaIdTypeEnum.dish) {
                val dish = mTaskCallbacks?.dishBeanMap?.get(item.refId)
                if (dish != null) {
                    val recipeBean = mTaskCallbacks?.recipeBeanMap?.get(dish.recipeId)
                    if (recipeBean != null) {
                        ViewHolder.get<View>(res, R.id.separatorRecipe).visibility = getSeparatorVisibility(item, "recipe")
                        ViewHolder.get<View>(res, R.id.imgRecipeIcon).visibility = View.VISIBLE
                        recipe.text = recipeBean.name
                        recipe.visibility = View.VISIBLE
                    }
                }
            } else {
                if (item.refId.type == MetaIdTypeEnum.recipe) {
                    val recipeBean = mTaskCallbacks?.recipeBeanMap?.get(item.refId)
                    if (recipeBean != null) {
                        ViewHolder.get<View>(res, R.id.separatorRecipe).visibility = getSeparatorVisibility(item, "recipe")
                        ViewHolder.get<View>(res, R.id.imgRecipeIcon).visibility = View.VISIBLE
                        recipe.text = recipeBean.name
                        recipe.visibility = View.VISIBLE
                    }
                }
            }

            // set color of recipe icon and text
            val imgIcon: ImageView = ViewHolder.get(res, R.id.imgRecipeIcon)
            // The gray tint is applied whenever refId is set, even if no recipe was found.
            imgIcon.setColorFilter(ResourcesCompat.getColor(res.context.resources, R.color.black_30, null))
            recipe.setTextColor(ResourcesCompat.getColor(res.context.resources, R.color.black_30, null))
        } else {
            recipe.text = ""
        }

        res.setBackgroundResource(R.color.common_white)
        text.text = txt

        text.setTextColor(ResourcesCompat.getColor(res.context.resources, R.color.common_text_default, null))
        val txtDueDate = ViewHolder.get<TextView>(res, R.id.txtDueDate)
        txtDueDate.visibility = View.GONE
        val imgDueDateIcon = ViewHolder.get<ImageView>(res, R.id.imgDueDateIcon)
        val dueDate = item.dueDate
        // Visibility follows tbc.isWithDueDate, and the colour follows tbc.isOverdue. Both text
        // and icon switch together between the overdue colour and black_30.
        if (tbc.isWithDueDate) {
            txtDueDate.visibility = View.VISIBLE
            imgDueDateIcon.visibility = View.VISIBLE
            val dueDateText = DateTimeUtil.formatRelativeDateTime(res.context, dueDate.time)
            txtDueDate.text = dueDateText
            if (tbc.isOverdue) {
                txtDueDate.setTextColor(ResourcesCompat.getColor(res.context.resources, R.color.task_overdue_date, null))
                imgDueDateIcon.setImageDrawable(BitmapUtil.getTintedDrawable(res.context, R.drawable.common_event_16dp, R.color.task_overdue_date))
            } else {
                txtDueDate.setTextColor(ResourcesCompat.getColor(res.context.resources, R.color.black_30, null))
                imgDueDateIcon.setImageDrawable(BitmapUtil.getTintedDrawable(res.context, R.drawable.common_event_16dp, R.color.black_30))
            }
        } else {
            txtDueDate.visibility = View.GONE
            imgDueDateIcon.visibility = View.GONE
        }

        //checkbox
        val btnCheckBox: View = ViewHolder.get(res, R.id.btnComplete)
        // The checkbox is found as a sibling through the button's parent view. The position check
        // drops clicks on rows that are no longer in the list, such as a negative adapterPosition
        // during removal.
        btnCheckBox.setOnClickListener(View.OnClickListener { view ->
            // put the checked state of the relative check box
            val con = view.parent as View
            val box = ViewHolder.get<View>(con, R.id.chkComplete) as CheckBox
            box.toggle()
            val adapterPosition = viewHolder.adapterPosition
            if (itemCount <= adapterPosition || adapterPosition < 0) {
                return@OnClickListener
            }
            if (box.isChecked) {
                selected.add(tbc)
            } else {
                selected.remove(tbc)
            }
            // The second argument is the inverse of the task's new membership in selected.
            mTaskCallbacks?.setComplete(item, !selected.contains(tbc), false)
        })

        //assignees
        val conAssignees = ViewHolder.get<ViewGroup>(res, R.id.layAssignees)
        // Avatars from a previous binding are removed before new ones are added.
        conAssignees.removeAllViews()

        if (item.assignee.isEmpty()) {
            conAssignees.visibility = View.GONE
        } else {
            conAssignees.visibility = View.VISIBLE
            for (assignee in item.assignee) {
                // Profiles are keyed by an account MetaId. Assignees without a profile are
                // skipped, so the container can be visible yet empty.
                val m = MetaId(MetaIdTypeEnum.account, assignee.accountId)
                val c = profiles?.get(m)
                if (c != null) {
                    conAssignees.addView(computeAssigneeView(c, R.drawable.fw_contact_default))
                }
            }
        }
        return res
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * pos indexes the visible list, and the cast is unchecked. The caller must ask for the type
     * that is actually stored there.
     */
    fun <T> getItem(pos: Int): T {
        return getVisibleItems()[pos] as T
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header rows use a data-binding layout, and task rows use a plain inflated view.
        return if (viewType == VIEW_TYPE_HEADER) {
            val b = TaskListItemCategHeaderBinding.inflate(mInflater)
            HeaderViewHolder(b)
        } else {
            val res = mInflater.inflate(R.layout.task_list_history_item, parent, false)
            TaskViewHolder(res)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /*
         * Gets item type, if HEADER, set categ name, if CONTENT, call getView to set item.
         */
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            getHeader(position, holder as HeaderViewHolder)
            // The isOpened binding takes its value from closedCateg membership.
            holder.binding.isOpened = closedCateg.contains(getItem<TaskCategoryBean>(holder.getAbsoluteAdapterPosition()).metaId)
            // The header's position is read at click time. The full refresh is needed because
            // collapsing or expanding changes the length of the visible list.
            holder.itemView.setOnClickListener { view ->
                if (!closedCateg.contains(getItem<TaskCategoryBean>(holder.getAbsoluteAdapterPosition()).metaId)) {
                    closedCateg.add(getItem<TaskCategoryBean>(holder.getAbsoluteAdapterPosition()).metaId)
                } else {
                    closedCateg.remove(getItem<TaskCategoryBean>(holder.getAbsoluteAdapterPosition()).metaId)
                }
                notifyDataSetChanged()
            }
        } else {
            getView(position, (holder as TaskViewHolder).root, holder)
        }
    }

    private fun getHeader(position: Int, binder: HeaderViewHolder) {
        binder.binding.categName.text = getItem<TaskCategoryBean>(position).name
    }

    /**
     * Position refers to the visible list, the same one used by getItem.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getVisibleItems()[position] is TaskViewModel) {
            VIEW_TYPE_ITEM
        } else {
            VIEW_TYPE_HEADER
        }
    }

    override fun getItemCount(): Int {
        return getVisibleItems().size
    }

    /**
     * The list is recomputed on every call, including from getItemCount and getItem. With
     * categories not shown, items itself is returned unfiltered. Example: with closedCateg = {A},
     * the list [A, t1(A), B, t2(B)] becomes [A, B, t2].
     */
    fun getVisibleItems(): List<Any> {
        var returnedList: List<Any> = items

        // This list only shows categories headers and tasks that are unfolded.
        if (mTaskCallbacks != null && mTaskCallbacks.isCategoriesShown == true) {
            // True when the uncategorized section is collapsed.
            val showUnCategoriezdHeader = closedCateg.contains(null)
            val orderedList: MutableList<Any> = ArrayList<Any>()
            for (item in items) {
                var showItem = false
                if (item is TaskCategoryBean) {
                    showItem = true
                } else if (item is TaskViewModel) {
                    // A task is hidden if its category is collapsed, or if it is flagged
                    // uncategorized while that section is collapsed. Headers always stay.
                    showItem = !closedCateg.contains(item.taskBeanCalculated.task.taskCategoryId) && !(showUnCategoriezdHeader && item.isUnCategorized)
                }
                if (showItem) {
                    orderedList.add(item)
                }
            }
            returnedList = orderedList
        }
        return returnedList
    }

    private fun computeAssigneeView(c: IProfile, placeHolder: Int): View {
        // The view is inflated without a parent, so it receives no layout params from a container.
        val res = mInflater.inflate(R.layout.task_list_item_assignee, null)
        val avatarView = res.findViewById<AvatarView>(R.id.avatar)
        avatarView.fill(c)
        return res
    }

    inner class TaskViewHolder(var root: View) : RecyclerView.ViewHolder(root)
    inner class HeaderViewHolder(var binding: TaskListItemCategHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        mInflater = LayoutInflater.from(context)
    }

    /**
     * isUnCategorized lets getVisibleItems hide these tasks when null is in closedCateg.
     */
    data class TaskViewModel (val taskBeanCalculated: TaskBeanCalculated, val isUnCategorized: Boolean)

    companion object {
        /**
         * These values are returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_ITEM = 2
    }
}
