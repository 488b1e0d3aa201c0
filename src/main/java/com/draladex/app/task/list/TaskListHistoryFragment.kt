/*
 * Shows the completed tasks of one task list in a vertical recycler view, either grouped under
 * category headers or as a flat list. onCreate reads the category argument and restores profiles.
 * onLoadData swaps the category for its server-side record when one exists, keeps only completed
 * tasks of that category from the host's list, sorts them and calls notifyDataLoaded. onDataLoaded
 * builds a fresh adapter and fills it with header and task rows. The host supplies tasks,
 * categories and the grouping flag through callbacks that newInstance sets from the given context.
 */
package com.draladex.app.task.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.databinding.FragmentTaskListHistoryBinding
import com.draladex.util.IntentUtil
import com.draladex.util.TaskUtil
import com.draladex.util.log.Log
import com.draladex.view.extensions.fadeIn
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskCategoryBean
import java.io.Serializable

class TaskListHistoryFragment : DataRecyclerViewFragment<TaskHistoryCallbacks, String>() {
    /**
     * Handed to each new adapter; setProfiles must be called before data loads for them to reach
     * it, and they survive recreation through saved state.
     */
    private var mProfiles: Map<MetaId, IProfile>? = null
    private var mFamilyPictureUri: String? = null
    private var mTaskList: List<TaskBeanCalculated>? = null
    /**
     * Completed tasks of the category in their filtered order, before sorting into mTaskList.
     */
    private var mAllTasksList: List<TaskBeanCalculated>? = null
    var mCategory: ITaskList? = null
    private lateinit var mAdapter: TaskHistoryAdapter
    private lateinit var mBinding: FragmentTaskListHistoryBinding

    override fun getViewResId(): Int = R.layout.fragment_task_list_history

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Stays null when the fragment was created without arguments, in which case the filter
            // in onLoadData gets a null category.
            mCategory = requireArguments().getSerializable("category") as ITaskList?
        }
        if (savedInstanceState != null) {
            mProfiles = savedInstanceState.getSerializable("mProfiles") as Map<MetaId, IProfile>?
        }
    }

    fun setProfiles(profiles: Map<MetaId, IProfile>?) {
        mProfiles = profiles
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only written when set, so after recreation onCreate leaves mProfiles null unless they
        // were saved here.
        if (mProfiles != null) {
            outState.putSerializable("mProfiles", mProfiles as Serializable?)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class binding is cast to this layout's binding; onDataLoaded reads the empty
        // view from it, so this must run first.
        mBinding = binding as FragmentTaskListHistoryBinding
        val emptyView = mBinding.vieEmptyView
        emptyView.hideActionMessage()
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        ViewCompat.setNestedScrollingEnabled(recyclerView, true)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // When the data access maps this id as a client modification id, its current record
        // replaces mCategory, so later filtering and the header sort index lookups use the server
        // category.
        if (mCategory != null && mCategory!!.metaId != null) {
            val dataAccess = DataAccessFactory.getDataAccess()
            val info = dataAccess.getServerKeyFromClientModifId<ITaskList>(mCategory!!.metaId.toString())
            if (info != null) {
                mCategory = info.current
                Log.d("starting loading for server translated category=" + mCategory?.metaId.toString())
            } else {
                Log.d("starting loading for TaskListFragment normal=" + mCategory!!.metaId.toString())
            }
        }
        // If this yields null, nothing is filtered and notifyDataLoaded is not called.
        val taskList = TaskUtil.capitalizedFirstLetterTaskList(callbacks?.taskList)
        if (taskList != null) {
            mAllTasksList =
                TaskUtil.getFilteredAllTask(taskList, mCategory, null)?.filter { it.isCompleted == true }
            // Most recently modified first, then by text
            mTaskList = mAllTasksList?.sortedWith(compareByDescending(nullsLast(naturalOrder())) { o: TaskBeanCalculated -> o.task.modifDate }
                .thenBy { o  -> o.task.text })
            notifyDataLoaded()
        }
    }

    /**
     * Reads the lateinit adapter, so it fails if accessed before onDataLoaded has run.
     */
    val selectedItems: HashSet<TaskBeanCalculated>
        get() = mAdapter.selected

    override fun onDataLoaded() {
        // A new adapter replaces the old one on every load, dropping any previous selection.
        mAdapter = TaskHistoryAdapter(requireActivity(), callbacks, mProfiles, mFamilyPictureUri)
        recyclerView.adapter = mAdapter
        if (mAdapter.profiles == null) {
            mAdapter.profiles = mProfiles
        }
        if (mAdapter.familyPictureUri == null) {
            mAdapter.familyPictureUri = mFamilyPictureUri
        }
        mAdapter.clear()
        // An empty list returns before the empty view is shown or hidden; a null list falls
        // through and ends with no items, so the empty view fades in.
        if (mTaskList != null && mTaskList!!.isEmpty()) {
            return
        }
        if (callbacks?.isCategoriesShown == true) {
            // groupBy keeps each group in the sorted order from onLoadData.
            val categoryMap = mTaskList?.groupBy { taskBeanCalculated -> taskBeanCalculated.task.taskCategoryId }

            // Keys with no known category are dropped here and end up in the uncategorized
            // section; headers are ordered by their sort index for this list, and compareBy places
            // a null index before any number.
            categoryMap?.keys?.filter { metaId -> metaId != null && callbacks?.taskCategoriesById?.get(metaId) != null }?.sortedWith(compareBy { metaId -> callbacks?.taskCategoriesById?.get(metaId)?.sortingIndexByTaskList?.get(mCategory?.metaId) })
                ?.forEach { metaId ->
                    callbacks?.taskCategoriesById?.get(metaId)?.let { category ->
                        mAdapter.items.add(category)
                        categoryMap[metaId]?.map { task -> TaskHistoryAdapter.TaskViewModel(task, false) }
                            ?.let { tasks -> mAdapter.items.addAll(tasks) }
                    }
                }

            // Add tasks without category at the end
            mTaskList?.filter { task ->
                mAdapter.items.find {
                    // A task counts as placed when a row with the same metaId was already added
                    // under a header.
                    it is TaskHistoryAdapter.TaskViewModel
                            && it.taskBeanCalculated.task.metaId == task.task.metaId
                } == null
            }?.map { task -> TaskHistoryAdapter.TaskViewModel(task, true) }.also { tasks ->
                if(!tasks.isNullOrEmpty()) {
                    // The synthetic header is a new bean with only its name set, appended after
                    // all real categories.
                    mAdapter.items.add(TaskCategoryBean().apply{ name = getString(R.string.common_uncategorized) })
                    mAdapter.items.addAll(tasks)
                }
            }
        } else {
            // Without grouping, every completed task goes in as a plain row with no headers.
            mTaskList?.let { tasks ->
                val completedTasks = tasks.filter { it.isCompleted }
                    .map { task -> TaskHistoryAdapter.TaskViewModel(task, true) }
                if (completedTasks.isNotEmpty()) mAdapter.items.addAll(completedTasks)
            }
        }

        // Fades the empty view in over 100 when no row was added, otherwise hides it.
        if(mAdapter.items.isEmpty()) {
            mBinding.vieEmptyView.fadeIn(100)
        } else {
            mBinding.vieEmptyView.visibility = View.GONE
        }

        mAdapter.notifyDataSetChanged()
    }

    fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        if (id == -1L) {
            return
        }
        // The position is shifted by one before the adapter lookup, and only TaskBeanCalculated
        // items can be opened.
        val task = (mAdapter.getItem(position - 1) as TaskBeanCalculated).task
        // Tasks with a null complete value do not open the detail screen.
        if (task.complete == null) {
            return
        }
        val intent = Intent(activity, TaskDetailActivity::class.java)
        IntentUtil.setId(intent, task)
        intent.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA, task.taskListId)
        // The detail screen gets the task id and its list id, and its result comes back under
        // TASK_EDITED.
        startActivityForResult(intent, TASK_EDITED)
    }

    companion object {
        /**
         * Built from TaskListActivity's class name, so the reload action string is that name
         * followed by ".ACTION_RELOAD".
         */
        private val PREFIX = TaskListActivity::class.java.name + "."
       val ACTION_RELOAD = PREFIX + "ACTION_RELOAD"
        val TASK_EDITED = 3
        /**
         * The context must implement TaskHistoryCallbacks or the cast throws; the category must be
         * Serializable to be stored in the arguments.
         */
        fun newInstance(context: Context, category: ITaskList, index: Int, count: Int): TaskListHistoryFragment {
            val f = TaskListHistoryFragment()
            val args = Bundle()
            args.putSerializable("category", category as Serializable)
            args.putInt("index", index)
            args.putInt("count", count)
            f.arguments = args
            f.setCallbacks(context as TaskHistoryCallbacks)
            return f
        }
    }
}
