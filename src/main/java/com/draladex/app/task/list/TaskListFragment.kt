/*
 * Shows the tasks of one list, or of one page of a host activity, as adapter rows, and lets the
 * user drag them into a custom order. onLoadData takes its tasks from the list screen's callbacks
 * when a list was passed in, and otherwise from the host activity. It filters and sorts them into
 * mTaskList and calls notifyDataLoaded. onDataLoaded then rebuilds the adapter's rows: a top row,
 * then tasks grouped under category headers or listed flat. An ACTION_RELOAD local broadcast
 * starts a new load from the cache. When a drag ends, mReorderCallback sends the dropped task's
 * new neighbours to the data access.
 */
package com.draladex.app.task.list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.databinding.TaskListBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.TaskUtil
import com.draladex.util.sortTaskListByCreationDate
import com.draladex.util.sortTaskListByDueDate
import com.draladex.util.sortTaskListByName
import com.draladex.util.sortTaskListByRecipeName
import com.draladex.util.taskDefaultSorting
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskSortingEnum
import java.io.Serializable
import java.text.Normalizer
import java.util.Locale
import com.draladex.app.task.host.TaskCallbacks as HostTaskCallbacks

/**
 * The tasks of one list, sorted as the list says, grouped under their categories when the list
 * shows them, with drag and drop in custom order and suggestions from the completed tasks.
 * The pages of TaskListHostActivity use it by category name instead of list.
 */
class TaskListFragment : DataRecyclerViewFragment<TaskCallbacks, String>() {

    /**
     * A suggestion: the text shown and reused, its normalised form for matching and ordering, and
     * the category the completed task had.
     */
    data class SuggestValue(val normalised: String, val realValue: String, val taskCategory: TaskCategoryBean?)

    /**
     * Starts as the list from newInstance and is replaced on each load by the list screen's
     * current list. It is null on host pages, which makes onLoadData use getHostPageTasks and
     * blocks dragging in getMovementFlags.
     */
    var mCategory: ITaskList? = null
    /**
     * Either "CATEGORY_COMPLETED", "CATEGORY_ALL" or a category name matched against each task's
     * categories.
     */
    private var mCategoryName: String? = null
    private var mProfiles: Map<MetaId, IProfile>? = null
    private var mFamilyPictureUri: String? = null
    /**
     * Holds the tasks actually shown, after the completed filter and the sorting; onDataLoaded
     * builds the rows from this list.
     */
    private var mTaskList: List<TaskBeanCalculated> = emptyList()
    /**
     * Holds every loaded task before the completed filter, so suggestions can still use completed
     * tasks while they are hidden from the list.
     */
    private var mAllTasks: List<TaskBeanCalculated> = emptyList()
    private var mAdapter: TaskAdapter? = null
    private lateinit var mBinding: TaskListBinding
    /**
     * Handed to the adapter once, when it is created; the same set object survives every rebuild
     * of the rows.
     */
    private val mClosedCategs = HashSet<MetaId?>()

    /**
     * Any ACTION_RELOAD broadcast reloads this fragment from the cache.
     */
    private val mReloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            requestLoadData(CacheControl.CACHE)
        }
    }

    /**
     * The list screen's callbacks; a page of TaskListHostActivity has none (its host serves the
     * tasks as a host TaskCallbacks).
     */
    private val listCallbacks: TaskCallbacks?
        get() = (this as BaseFragment<*>).callbacks as? TaskCallbacks

    override fun getViewResId(): Int = R.layout.task_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCategory = arguments?.getSerializable(ARG_CATEGORY) as ITaskList?
        mCategoryName = arguments?.getString(ARG_CATEGORY_NAME)
        // Registered in onCreate and removed in onDestroy, so reloads reach the fragment even
        // while it has no view; these two calls must stay paired.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mReloadReceiver, IntentFilter(ACTION_RELOAD))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mReloadReceiver)
        super.onDestroy()
    }

    /**
     * Stores the value for an adapter created later and also pushes it to the current adapter, so
     * it works before or after the first load. The cast only drops the out-projection.
     */
    fun setProfiles(profiles: Map<MetaId, out IProfile>?) {
        @Suppress("UNCHECKED_CAST")
        mProfiles = profiles as Map<MetaId, IProfile>?
        mAdapter?.profiles = mProfiles
    }

    fun setFamilyPictureUri(familyPictureUri: String?) {
        mFamilyPictureUri = familyPictureUri
        mAdapter?.familyPictureUri = familyPictureUri
    }

    /**
     * Sets mBinding before any onDataLoaded reads it. mReorderCallback is a property initialised
     * at construction, so it already exists when the touch helper is attached here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = binding as TaskListBinding
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.completedTaskAutocomplete.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        ItemTouchHelper(mReorderCallback).attachToRecyclerView(recyclerView)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // the list screen's copy, read again with its tasks (its sorting may have changed)
        listCallbacks?.currentCategory?.let { mCategory = it }
        val category = mCategory
        val tasks: List<TaskBeanCalculated> = (if (category != null) {
            // First letters are capitalised, then TaskUtil keeps only this list's tasks.
            TaskUtil.getFilteredAllTask(TaskUtil.capitalizedFirstLetterTaskList(listCallbacks?.taskList), category, null)
        } else {
            getHostPageTasks()
        }) ?: return
        mAllTasks = tasks
        // Completed tasks are hidden only when list callbacks exist and report false; host pages
        // keep every task they chose.
        val shown = if (listCallbacks?.showEveryTasks == false) tasks.filter { !it.isCompleted } else tasks
        val sorting = category?.taskSorting
        // A null sorting (host pages, or a list without sorting) and any sort not named here fall
        // to taskDefaultSorting. The reverse flag applies only to the four named sorts.
        mTaskList = when (sorting?.mainSorting) {
            TaskSortingEnum.alphabetical -> sortTaskListByName(shown, sorting.isReverse)
            TaskSortingEnum.duedate -> sortTaskListByDueDate(shown, sorting.isReverse)
            TaskSortingEnum.creationdate -> sortTaskListByCreationDate(shown, sorting.isReverse)
            TaskSortingEnum.byrecipe -> sortTaskListByRecipeName(shown, listCallbacks?.recipeBeanMap, listCallbacks?.dishBeanMap ?: emptyMap(), sorting.isReverse)
            else -> taskDefaultSorting(shown)
        }
        notifyDataLoaded()
    }

    /**
     * The tasks of a TaskListHostActivity page: its completed page, its ongoing page, or the
     * ongoing tasks of one category, for the member the host filters on.
     */
    private fun getHostPageTasks(): List<TaskBeanCalculated>? {
        // Returns null when the activity is not a host, which stops the load.
        val host = activity as? HostTaskCallbacks ?: return null
        val accountId = host.filterAccountId
        return host.taskList?.filter { task ->
            val completed = task.complete == true
            // For example, a completed task appears only on "CATEGORY_COMPLETED". An ongoing task
            // appears on "CATEGORY_ALL", and on a named page only if one of its categories has
            // that exact name.
            val onPage = when (mCategoryName) {
                "CATEGORY_COMPLETED" -> completed
                "CATEGORY_ALL" -> !completed
                else -> !completed && task.categories?.any { it.name == mCategoryName } == true
            }
            // With no account filter every task on the page passes. With a filter on account X, a
            // task assigned only to Y with toAll false is dropped.
            onPage && (accountId == null || task.toAll == true || task.assignee.any { it.accountId == accountId })
        }?.map { TaskBeanCalculated(it) }
    }

    override fun onDataLoaded() {
        // The adapter is created on the first load and reused afterwards; later loads only rewrite
        // its items.
        val adapter = mAdapter ?: TaskAdapter(requireContext(), listCallbacks, mProfiles, mFamilyPictureUri, mClosedCategs).also {
            mAdapter = it
            recyclerView.adapter = it
        }
        mBinding.sorting = mCategory?.taskSorting?.mainSorting?.let { getString(it.getNameResource()) }
        mBinding.reverse = mCategory?.taskSorting?.isReverse
        adapter.items.clear()
        // The first row is the 1 pixel high top of the list that a task can be dropped under.
        adapter.items.add(TaskAdapter.TaskItemViewModel(null, null))
        // Grouping happens only when the list screen says categories are shown; host pages always
        // get a flat list.
        val categoriesById = if (listCallbacks?.isCategoriesShown == true) listCallbacks?.taskCategoriesById else null
        if (categoriesById != null) {
            val byCategory = mTaskList.groupBy { it.task.taskCategoryId }
            // Only category ids known to the map get a group. Groups are ordered by each
            // category's sorting index for this list, and compareBy puts a null index first. Tasks
            // inside a group keep their mTaskList order, since groupBy preserves order.
            byCategory.keys.filter { it != null && categoriesById[it] != null }
                .sortedWith(compareBy { categoriesById[it]?.sortingIndexByTaskList?.get(mCategory?.metaId) })
                .forEach { metaId ->
                    val category = categoriesById[metaId]
                    adapter.items.add(TaskAdapter.TaskItemViewModel(category, null))
                    byCategory[metaId]?.forEach { adapter.items.add(TaskAdapter.TaskItemViewModel(category, it)) }
                }
            // This takes tasks with no category id or with an id missing from the map. They go
            // last, under a header bean created fresh on each load with only its name set.
            val uncategorized = mTaskList.filter { it.task.taskCategoryId == null || categoriesById[it.task.taskCategoryId] == null }
            if (uncategorized.isNotEmpty()) {
                val header = TaskCategoryBean().apply { name = getString(R.string.common_uncategorized) }
                adapter.items.add(TaskAdapter.TaskItemViewModel(header, null))
                uncategorized.forEach { adapter.items.add(TaskAdapter.TaskItemViewModel(header, it, true)) }
            }
        } else {
            mTaskList.forEach { adapter.items.add(TaskAdapter.TaskItemViewModel(null, it)) }
        }
        adapter.notifyDataSetChanged()
        // The empty view follows mTaskList rather than the rows, because the rows always contain
        // the top row.
        mBinding.vieEmptyViewContainer.visibility = if (mTaskList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Shows the completed tasks of this list whose text matches what is being typed: those
     * starting with it first, then those with a word starting with it, then in text order.
     */
    fun showSuggestions(typed: String, listener: TaskAutoCompleteAdapter.TaskAutoCompleteAdapterInterface) {
        // For example, " Café " becomes "cafe", which matches a completed task named "CAFÉ au
        // lait".
        val clean = normalise(typed.trim())
        val suggestions = ArrayList<SuggestValue>()
        // Empty typed text leaves the list empty, so the suggestion view is hidden.
        if (clean.isNotEmpty()) {
            val categoriesById = listCallbacks?.taskCategoriesById
            // distinctBy keeps the first of each normalised text after the first sort, so
            // SuggestionSortByComparator decides which real text and category survive.
            // Regex.escape makes typed characters such as "." match literally.
            mAllTasks.filter { it.isCompleted }
                .map { SuggestValue(normalise(it.task.text), it.task.text, categoriesById?.get(it.task.taskCategoryId)) }
                .filter { it.normalised.contains(clean) }
                .sortedWith(SuggestionSortByComparator<SuggestValue>())
                .distinctBy { it.normalised }
                .sortedWith(NormalisedThenByComparator(RegexThenByComparator(StartsWithDescendingComparator<SuggestValue>(clean), Regex.escape(clean))))
                .toCollection(suggestions)
        }
        // A new adapter is built on every call, replacing the previous suggestions.
        val adapter = TaskAutoCompleteAdapter(suggestions, listener)
        adapter.taskCategoryDisplayed = listCallbacks?.isCategoriesShown == true
        adapter.uncategorizedText = getString(R.string.common_uncategorized)
        mBinding.completedTaskAutocomplete.adapter = adapter
        mBinding.completedTaskAutocomplete.visibility = if (suggestions.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Drag and drop of tasks, in a list sorted in custom order. The task dropped is sent with its
     * new neighbours once the drag ends.
     */
    private val mReorderCallback = object : ItemTouchHelper.Callback() {
        // Holds the last position reported by onMoved during a drag, or NO_POSITION when no drop
        // is pending.
        var posLastMove = RecyclerView.NO_POSITION

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val item = mAdapter?.items?.getOrNull(viewHolder.adapterPosition)
            // The order counts as custom when a list exists and its sorting is custom or unset. A
            // list sorted by due date therefore gives no drag directions.
            val custom = mCategory != null && (mCategory?.taskSorting?.mainSorting ?: TaskSortingEnum.custom) == TaskSortingEnum.custom
            // Only rows holding an unfinished task may move; headers and the top row stay put.
            return if (custom && item?.task != null && !item.task.isCompleted)
                makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            else makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val items = mAdapter?.items ?: return false
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            if (to == 0) return false
            // The items are reordered right away, so on drop onSelectedChanged reads the new
            // neighbours around posLastMove.
            val moved = items.removeAt(from)
            items.add(to, moved)
            mAdapter?.notifyItemMoved(from, to)
            return true
        }

        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            posLastMove = toPos
        }

        // Called when a drag starts and again when it ends with IDLE; only the end, with a
        // recorded move, sends the new order.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            val adapter = mAdapter ?: return
            adapter.dragging = actionState == ItemTouchHelper.ACTION_STATE_DRAG
            // At the end of a drag viewHolder is null, so the dragged item is cleared.
            adapter.draggingItem = viewHolder?.let { adapter.items.getOrNull(it.adapterPosition)?.task?.task?.metaId }
            val pos = posLastMove
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE || pos == RecyclerView.NO_POSITION) return
            posLastMove = RecyclerView.NO_POSITION
            val moved = adapter.items[pos]
            val previous = adapter.items.getOrNull(pos - 1)
            val next = adapter.items.getOrNull(pos + 1)
            // Dropped under a category header, the task joins that category.
            val categoryId = (previous?.taskCategory ?: moved.taskCategory)?.metaId
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            // previous or next passes null when that neighbour is the top row, a header or the
            // list end. next can be the header of the following group.
            DataAccessFactory.getDataAccess().taskChangeOrder(request, moved.task!!.task, previous?.task?.task, next?.task?.task,
                    categoryId, MultiFamilyManager.get().familyScope)
            // The rows are redrawn straight after doIt, with the order already held in items.
            request.doIt()
            adapter.notifyDataSetChanged()
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    companion object {
        /**
         * Built from TaskListActivity's class name, so senders and this fragment share the same
         * action string.
         */
        private val PREFIX = TaskListActivity::class.java.name + "."
        @JvmField
        val ACTION_RELOAD = PREFIX + "ACTION_RELOAD"
        private const val ARG_CATEGORY = "category"
        private const val ARG_CATEGORY_NAME = "categoryName"

        /**
         * Lower case, without accents.
         */
        fun normalise(text: String): String =
                Normalizer.normalize(text.lowercase(Locale.getDefault()), Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")

        /**
         * The list is stored in arguments and must be Serializable at run time, or the cast
         * throws. The context must implement TaskCallbacks, or the cast throws. "index" and
         * "count" are stored but never read here.
         */
        @JvmStatic
        fun newInstance(context: Context, category: ITaskList, index: Int, count: Int): TaskListFragment {
            val f = TaskListFragment()
            f.arguments = Bundle().apply {
                putSerializable(ARG_CATEGORY, category as Serializable)
                putInt("index", index)
                putInt("count", count)
            }
            // The context must implement TaskCallbacks.
            f.setCallbacks(context as TaskCallbacks)
            return f
        }

        /**
         * A page of TaskListHostActivity, which serves the tasks as a host TaskCallbacks.
         */
        @JvmStatic
        fun newInstance(context: Context, categoryName: String, index: Int, count: Int): TaskListFragment {
            // No callbacks are set, so listCallbacks stays null: there is no completed filter, no
            // category grouping and no dragging, since mCategory is also null.
            val f = TaskListFragment()
            f.arguments = Bundle().apply {
                putString(ARG_CATEGORY_NAME, categoryName)
                putInt("index", index)
                putInt("count", count)
            }
            return f
        }
    }
}
