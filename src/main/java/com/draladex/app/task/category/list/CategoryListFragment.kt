/*
 * Shows the family's task categories in a grid and lets the user drag full-width entries to
 * reorder them. onLoadData queues cache or network reads and returns a Runnable that stores the
 * sorted categories, tasks, suggestion, profiles and premium flag in fields. onDataLoaded then
 * reads those fields, counts the tasks in each category, rebuilds the adapter and shows any
 * suggested category in a dialog. The drag callback and the spacing decoration both read the
 * current adapter through mAdapter, so they depend on onDataLoaded having run. Drops, accepted
 * suggestions and refused suggestions are sent as batched requests on background threads.
 */
package com.draladex.app.task.category.list

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.common.data.SimpleDataRecyclerViewFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.TaskUtil
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskListSortingEnum
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Collections
import java.util.Date
import java.util.TreeMap
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsLast

class CategoryListFragment : SimpleDataRecyclerViewFragment<CategoryListCallbacks, ITaskList>(), NewDialogUtil.DialogListener {

    /**
     * Categories in the order set by onLoadData, or unsorted when onPositiveButtonClick refreshes
     * them; onDataLoaded reorders a copy for display.
     */
    private lateinit var mCategoryList: List<ITaskList>
    /**
     * Task count per category, keyed by the category metaId as a string; it stays empty when no
     * tasks are loaded.
     */
    private var mTasksInCategories: MutableMap<String, Int>? = null
    private lateinit var mAdapter: CategoryAdapter
    private var mSuggestedCategory: ITaskList? = null
    private var dialog: NewDialogUtil? = null
    /**
     * Set the first time the suggestion dialog is built and never reset here, so the dialog
     * appears at most once per fragment instance.
     */
    private var suggestedShowing: Boolean = false
    private var mTaskList: List<TaskBean>? = null
    private var isPremium: Boolean = false
    private var mTaskListOrderSettings: TaskListSortingEnum? = null
    private var mProfileMap: Map<MetaId, IProfile>? = null

    /**
     * Drag handling: onMove swaps adapter items as the finger moves, onMoved records the latest
     * target, and onSelectedChanged sends the final position once the drag is released.
     */
    private val ithCallback = object : ItemTouchHelper.Callback() {

        // Last drop position of the current drag, or NO_POSITION when nothing has moved since the
        // last save.
        var posLastMove = RecyclerView.NO_POSITION

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // The idle state follows a release; the field is reset before the thread starts so a
            // later idle change with no move sends nothing.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                val posLastMoveBackup = posLastMove
                if (posLastMoveBackup != RecyclerView.NO_POSITION) {
                    posLastMove = RecyclerView.NO_POSITION
                    object : Thread() {
                        override fun run() {
                            val apiClientRequest = ApiClientRequestFactory.newRequest()
                            val dataAccess = DataAccessFactory.getDataAccess()
                            val cr = DataAccessFactory.newCacheRequest(apiClientRequest)
                            val idTaskListToMove = mAdapter.getItem(posLastMoveBackup).metaId
                            // Positions 0 to 2 send no neighbour above; for example, a drop at
                            // position 5 sends items 4 and 6 as the neighbours.
                            val idAfterTaskList = if (posLastMoveBackup <= 2)
                                null
                            else
                                mAdapter.getItem(posLastMoveBackup - 1)
                            // A drop on the last item sends no neighbour below.
                            val idBeforeTaskList = if (posLastMoveBackup + 1 < mAdapter.itemCount)
                                mAdapter.getItem(posLastMoveBackup + 1)
                            else
                                null
                            // The new order is queued first and then followed by fresh network
                            // reads of the settings and the list, and doIt runs the whole batch on
                            // this worker thread.
                            dataAccess.tasklistChangeOrder(cr, idTaskListToMove, idAfterTaskList, idBeforeTaskList, MultiFamilyManager.get().familyScope)
                            dataAccess.getTaskListSettings(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
                            dataAccess.getListOfTaskList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
                            cr.doIt()
                        }
                    }.start()
                }
            }
        }

        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            // Called after onMove returns true, so it holds the most recent accepted position.
            posLastMove = toPos
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Any item may swap with position 0; elsewhere a swap is refused if the two view types
            // differ, which keeps full-width and one-span items in separate groups.
            if (target.adapterPosition != 0) {
                val vht = mAdapter.getItemViewType(viewHolder.adapterPosition)
                val vhtT = mAdapter.getItemViewType(target.adapterPosition)
                if (vht != vhtT) {
                    return false
                }
            }
            // The backing list is swapped before the move is notified, so the adapter data and the
            // views stay consistent while dragging.
            Collections.swap(mAdapter.items, viewHolder.adapterPosition, target.adapterPosition)
            mAdapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only view type 1 may be dragged up or down; other types get the drag state with no
            // direction, so they cannot move.
            if (mAdapter.getItemViewType(viewHolder.adapterPosition) == 1) {
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            } else {
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0)
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_categ_list
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerForContextMenu(recyclerView)
    }

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_RESUME
    }

    override fun getInitialCacheControl(): CacheControl {
        return CacheControl.CACHE_AND_NETWORK_IF_STALE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hidden until onDataLoaded shows it after a delay
        recyclerView.visibility = View.GONE

        view.findViewById<View>(R.id.conFooter).setOnClickListener { callbacks?.onAdd() }

        val ith = ItemTouchHelper(ithCallback)
        ith.attachToRecyclerView(recyclerView)

        // The span count comes from a resource, so the number of columns can differ by device
        // configuration.
        val gridLayoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.tasklist_grid_size))
        gridLayoutManager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(i: Int): Int {
                        // Type 1 fills a whole row and type 2 takes one column; other types return
                        // -1.
                        return when (mAdapter.getItemViewType(i)) {
                            1 -> resources.getInteger(R.integer.tasklist_grid_size)
                            2 -> 1
                            else -> -1
                        }
                    }
                }
        recyclerView.layoutManager = gridLayoutManager
        val spanCount = resources.getInteger(R.integer.tasklist_grid_size)
        // spacing of 10 dp
        val spacingInDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        val spacingInPixels = spacingInDp.toInt()
        recyclerView.addItemDecoration(SpacingItemDecoration(spanCount, spacingInPixels, true))
        recyclerView.setHasFixedSize(false)
    }

    /**
     * All six reads are queued on one request before any result is read. The returned Runnable
     * copies the current values into fields once the request completes.
     */
    override fun onLoadData(dataAccess: DataAccess, cr: CacheRequest, cc: CacheControl): Runnable {
        val cMetaids = dataAccess.getListOfTaskList(cr, cc, MultiFamilyManager.get().familyScope)
        val cTasks = dataAccess.getTaskList(cr, cc, MultiFamilyManager.get().familyScope)
        val csettings = dataAccess.getTaskListSettings(cr, cc, MultiFamilyManager.get().familyScope)
        val cSuggestedCategory = dataAccess.getSuggestedTaskList(cr, cc, MultiFamilyManager.get().familyScope)
        val cProfiles = dataAccess.getProfileMap(cr, cc)
        val cAccountState = dataAccess.getAccountState(cr, cc)
        cr.addObserver(this)
        return Runnable {
            mTaskListOrderSettings = csettings.current.taskListSorting
            // note: custom sorting by highest first
            val comparator = when (mTaskListOrderSettings) {
                TaskListSortingEnum.custom -> compareBy<ITaskList, Long?>(nullsLast(naturalOrder())) { it.sortingIndex }.reversed()
                TaskListSortingEnum.modif_date -> compareBy<ITaskList, Long?>(nullsLast(naturalOrder())) { it.lastActionDate?.time ?: it.creationDate.time }
                else -> compareBy<ITaskList, String?>(nullsLast(naturalOrder())) { it.name }.reversed()
            }
            mCategoryList = cMetaids.current.sortedWith(comparator)
            mTaskList = cTasks.current
            mSuggestedCategory = cSuggestedCategory.current
            mProfileMap = cProfiles.current

            val accountState = cAccountState.current
            // Premium here means only that the recurring-task right is OK.
            isPremium = accountState.premium.recurringTask == PremiumRightFlagEnum.OK
        }
    }

    /**
     * Calcule du nombre de taches par categorie
     */
    private fun setNumberOfTasksPerCategory() {
        // The map is created once and then cleared on each call, so the adapter that already holds
        // it sees the new counts.
        if (mTasksInCategories == null) {
            mTasksInCategories = TreeMap()
        }
        mTasksInCategories?.clear()
        if (mTaskList != null) {
            // Each task is wrapped once and the list is reused for every category, so the work
            // grows with categories times tasks.
            val tasksCalculated = ArrayList<TaskBeanCalculated>(10)
            for (task in mTaskList!!) {
                tasksCalculated.add(TaskBeanCalculated(task))
            }
            for (category in mCategoryList) {
                // The count is the size of the filtered list for that category. The two trailing
                // arguments are passed as false and null.
                mTasksInCategories?.put(category.metaId.toString(), TaskUtil.getFiltered(tasksCalculated, category, false, null).size)
            }
        }
    }

    override fun onDataLoaded() {
        val hasSeenTaskCategsPopup = AppPrefsHelper.get(context).hasSeenTaskCategsPopup
        val suggest = mSuggestedCategory
        if (suggest != null && !suggestedShowing) {
            suggestedShowing = true
            // Only the first media picture URL is used for the cover; otherwise an empty string is
            // passed.
            val media: String = if (suggest.medias != null && suggest.medias.size > 0) {
                suggest.medias[0].pictureUrl.toString()
            } else ""
            dialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)
                    .cover(media)
                    .title(R.string.category_list_suggested_dialog_title)
                    .message(suggest.description)
                    .setDialogListener(this)
                    .negativeButton(getString(R.string.category_list_suggested_dialog_no))
                    .positiveButton(getString(R.string.category_list_suggested_dialog_create))
                    .positiveIsCritical(false)
                    .show(this)
        }

        setNumberOfTasksPerCategory()

        // A new adapter is built on every load, and the drag callback and decoration then use this
        // instance.
        mAdapter = CategoryAdapter(activity, mTasksInCategories, callbacks, mProfileMap)

        recyclerView.adapter = mAdapter

        val mCategoryListSorted = ArrayList<ITaskList>()
        val systemCategories = ArrayList<ITaskList>()
        // Categories without a systemId are user categories and are sorted below. System
        // categories are kept apart.
        for (category in mCategoryList) {
            if (category.systemId == null) {
                mCategoryListSorted.add(category)
            } else {
                systemCategories.add(category)
            }
        }

        // note: higher first
        val comparator = if (mTaskListOrderSettings === TaskListSortingEnum.custom)
            // In custom mode the highest sortingIndex comes first. Otherwise the latest
            // lastActionDate comes first, and null dates lead after the reversal.
            compareBy<ITaskList, Long?>(nullsLast(naturalOrder())) { it.sortingIndex }.reversed()
        else
            compareBy<ITaskList, Date?>(nullsLast(naturalOrder())) { it.lastActionDate }.reversed()
        mCategoryListSorted.sortWith(comparator)

        // System categories are sorted by name in ascending order and put ahead of all user
        // categories.
        systemCategories.sortWith { firstTask, secondTask -> firstTask.name.compareTo(secondTask.name) }
        systemCategories.addAll(mCategoryListSorted)

        mAdapter.clear()
        for (category in systemCategories) {
            mAdapter.add(category)
        }

        // The full refresh is deferred until after the current layout pass.
        recyclerView.post { mAdapter.notifyDataSetChanged() }

        // show the list after one second
        val handler = Handler()
        handler.postDelayed({
            try {
                recyclerView.visibility = View.VISIBLE
            } catch (e: Exception) {
            }
        }, 1000)
    }

    override fun onDismiss() {}

    /**
     * Accepting the suggestion queues the acceptance, then network reads of the category list and
     * the suggestion, all in one request.
     */
    override fun onPositiveButtonClick() {
        if (mSuggestedCategory != null) {
            val apiClientRequest = ApiClientRequestFactory.newRequest()
            val dataAccess = DataAccessFactory.getDataAccess()
            val cr = DataAccessFactory.newCacheRequest(apiClientRequest)
            dataAccess.tasklistSuggestedCreateOrRefuse(cr, mSuggestedCategory!!.suggestedId, true, MultiFamilyManager.get().familyScope)

            val categlist = dataAccess.getListOfTaskList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            val suggestedtasklist = dataAccess.getSuggestedTaskList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            cr.addCallback(object : IFutureCallback<Boolean> {
                override fun onResult(result: Boolean?) {
                    // Copy the part of onLoadData I need
                    mCategoryList = categlist.current
                    mSuggestedCategory = suggestedtasklist.current
                    // The UI is rebuilt only while the activity exists and is not finishing.
                    activity?.let {
                        if (!it.isFinishing) {
                            it.runOnUiThread { onDataLoaded() }
                        }
                    }

                }

                override fun onException(exception: Exception) {
                    (activity as DataActivity?)?.onLoadDataException(exception)
                }
            })

            // Callbacks are registered before doIt runs on the worker thread.
            object : Thread() {
                override fun run() {
                    cr.doIt()
                }
            }.start()
        }
    }

    override fun onPositiveButtonClick(selectedAvatarURL: String) {

    }

    override fun onPositiveButtonClick(input1: String, input2: String) {

    }

    /**
     * Refusing the suggestion queues the refusal plus a network read of the suggestion. The
     * results are not read here, so the screen is not rebuilt.
     */
    override fun onNegativeButtonClick() {
        if (mSuggestedCategory != null) {
            val apiClientRequest = ApiClientRequestFactory.newRequest()
            val dataAccess = DataAccessFactory.getDataAccess()
            val cr = DataAccessFactory.newCacheRequest(apiClientRequest)

            dataAccess.tasklistSuggestedCreateOrRefuse(cr, mSuggestedCategory!!.suggestedId, false, MultiFamilyManager.get().familyScope)
            dataAccess.getSuggestedTaskList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

            object : Thread() {
                override fun run() {
                    cr.doIt()
                }
            }.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause leaves suggestedShowing set, so the dialog does not return on
        // resume.
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    private inner class ShoppingListClickAction : () -> Unit {
        // Opens the system shopping list category
        override fun invoke() {
            // Opens the first category that is both a shopping list and a system category. If
            // there is none, nothing happens.
            mCategoryList.firstOrNull { it.taskListType === TaskListTypeEnum.SHOPPING_LIST && it.systemId != null }?.let {
                callbacks?.onCategoryClicked(it, true)
            }
        }
    }

    /**
     * Adds grid spacing around one-span items and paints white bands behind their rows.
     */
    inner class SpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        private val mPaint: Paint
        private var mPaint2: Paint? = null
        private val border: Int

        init {
            // The 1 dp border is converted to whole pixels and trimmed from the bottom of each
            // band.
            val borderInDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
            border = borderInDp.toInt()
            mPaint = Paint()
            mPaint.strokeWidth = 2f
            mPaint.color = Color.WHITE
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            // Rows are counted as smallItemCount divided by the column count. For example, 7 items
            // in 3 columns give 2 bands, drawn from child views 0 and 3.
            var lnl = mAdapter.smallItemCount
            if (lnl > 0) {
                val spanCount = resources.getInteger(R.integer.tasklist_grid_size)
                lnl /= spanCount
                if (lnl > 0) {
                    var nl = 0
                    while (nl < lnl) {
                        // getChildAt indexes the views currently attached, not adapter positions.
                        val view = parent.getChildAt(nl * spanCount)
                        if (view != null) {
                            // Each band spans the full width, from spacing above the view to
                            // spacing below it minus the border.
                            c.drawRect(0f, (view.top - spacing).toFloat(), parent.width.toFloat(), (view.bottom + spacing - border).toFloat(), mPaint)
                        }
                        nl++
                    }
                }
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // The column is the adapter position modulo the span count.
            val column = position % spanCount

            val viewType = mAdapter.getItemViewType(position)
            when (viewType) {
                // Type 1 items get no offsets.
                1 -> return
            }

            if (includeEdge) {

                // With spacing 30 and 3 columns, the left and right offsets are 30 and 10, 20 and
                // 20, then 10 and 30. Every gap then adds up to 30, the same as the outer edges.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                outRect.top = spacing
                outRect.bottom = spacing
            } else {
                // With spacing 30 and 3 columns, the offsets are 0 and 20, 10 and 10, then 20 and
                // 0, so the outer edges get none.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Without edges, only items at positions from spanCount onward get top space.
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }
}
