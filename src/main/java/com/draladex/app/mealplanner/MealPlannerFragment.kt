/*
 * Shows one week of the meal planner as a single list of date header rows and meal rows, and lets
 * the user drag meals from one day to another. onResume reads the start day from the arguments,
 * asks the callbacks for the items from that day to seven days later, and hands them to the
 * adapter that onCreateView attached to the RecyclerView. During a drag, the ItemTouchHelper
 * callback edits the adapter's list directly and records where the meal last moved. When the meal
 * is released, the callback finds the day header above it. It then places the meal among that
 * day's rows or, if the day already has a meal of the same type, asks whether to merge, overwrite,
 * switch or cancel. Each outcome is queued on one cache request, which ends with a network reload
 * of the meal list.
 */
package com.draladex.app.mealplanner

import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.MealPlannerUtils.Companion.MealCompleteEnum
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.FragmentMealplannerBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.DialogMultipleButtons
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.onMessageAdminClicked
import com.draladex.view.extensions.applyElevation
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.core.future.IConsumer
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * callbacks supplies everything this fragment reads about the planner: the week's items, the
 * dishes, the column settings, the admin rights and the drag flags.
 */
class MealPlannerFragment : BaseFragment<MealplannerActions>() {

    lateinit var firstDay: Calendar

    /**
     * The first day of the week as a yyyy-MM-dd string, set in onResume. addToShoppingList reads
     * it, so that method must run after onResume has set it.
     */
    private lateinit var firstDate: String
    /**
     * The day seven days after firstDate, in the same format; it is sent to the shopping list
     * screen as date_to.
     */
    private lateinit var secondDate: String

    /**
     * The number of Meal rows, as opposed to date headers, in the items loaded by the last
     * onResume.
     */
    private var nbMeal: Int = 0
    /**
     * The events dialog shown by the last day click, kept so that onPause can dismiss it.
     */
    private var eventInDayDialog : MealplannerEventsDialog? = null
    /**
     * Keeps the no-rights dialog from opening more than once at a time; each of its button and
     * dismiss handlers clears it again.
     */
    private var noRightsDialogShown = false

    /**
     * Created in onCreateView. The drag callback reads and changes mAdapter.items in place, so
     * every list edit is paired with the matching notify call to keep positions in step.
     */
    internal lateinit var mAdapter: MealPlannerAdapter
    var mBinding: FragmentMealplannerBinding? = null
    /**
     * Formats the week bounds and the target dates sent with move and switch requests as
     * yyyy-MM-dd.
     */
    internal val formater = SimpleDateFormat("yyyy-MM-dd")

    /**
     * The list from the last onResume, which is also the list given to the adapter.
     */
    private lateinit var itemList: ArrayList<Any>

    companion object {
        // The argument key under which newInstance stores the start Calendar and onResume reads it
        // back.
        private const val ARG_CALENDAR = "CALENDAR"
        // These are the result codes of the conflict dialog's buttons. CONFLICT_CANCEL is also
        // reported when the dialog is dismissed without a choice.
        private const val CONFLICT_MERGE = 0
        private const val CONFLICT_OVERWRITE = 1
        private const val CONFLICT_SWITCH = 2
        private const val CONFLICT_CANCEL = -1

        // The start day is stored as a Serializable argument and is read again on every onResume.
        fun newInstance(day:Calendar): MealPlannerFragment {
            val fragment = MealPlannerFragment()
            val args = Bundle()
            args.putSerializable(ARG_CALENDAR, day)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Drives drag-and-drop of meal rows. onMove shifts the row, onMoved records the positions,
     * onChildDraw styles the row while it is held, and clearView applies the drop to the list and
     * the server.
     */
    private val _ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {

        // Set by the touch listener when a swipe gesture's touch ends or is cancelled.
        // convertToAbsoluteDirection uses it once and then clears it.
        private var swipeBack = false
        // The card's resting elevation, captured in getMovementFlags. onChildDraw raises a held
        // row to five times this value and restores it afterwards.
        private var oldElevation: Float = 0f

        // Both are reset to -1 when a drag starts and stay so until its first onMoved; clearView
        // ignores a drag with no recorded target.
        var fromLasMove = -1

        // The adapter index where the dragged item sits after its latest move. clearView and the
        // conflict helpers read the item at this index.
        var posLastMove = -1

        // A new drag resets the recorded move. When the gesture goes idle, every non-header row is
        // redrawn so elevation and separator styling are refreshed.
        override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                posLastMove = -1
                fromLasMove = -1
            }
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                // i counts every item, headers included, so that it matches the adapter position
                // passed to notifyItemChanged.
                var i = 0
                mAdapter.items.forEach { item ->
                    if (item !is DateItem) {
                        // The current index is copied because i keeps changing before the posted
                        // runnables run.
                        val dm = i
                        // Posting to the RecyclerView delays each notification to a later pass of
                        // the UI thread, after the current touch callback has finished.
                        mBinding?.recycler?.post(Runnable { mAdapter.notifyItemChanged(dm) })
                    }
                    i++
                }
            }

        }

        // Scales by screen density; for example, at density 2, 300 dp gives 600 px.
        fun dpToPx(dp: Float): Float {
            // converts dp to px
           return  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
        }

        // While the row is held, it is raised and its separator is shown. If the row's top is at
        // or above zero, the bar is expanded. If the row's top plus 300 dp reaches 50 dp above the
        // window bottom, the bar is collapsed. For example, with a 2000 px window at density 2,
        // the bar collapses once y is at least 2000 - 100 - 600 = 1300.
        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            if (isCurrentlyActive) {
                viewHolder.itemView.findViewById<Group>(R.id.group2).applyElevation(oldElevation *5)
                viewHolder.itemView.findViewById<View>(R.id.simple_separatorelevated).visibility = View.VISIBLE

                val displayMetrics = DisplayMetrics()
                activity?.let { a ->
                    a.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val styledAttributes = a.getTheme().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                    styledAttributes.recycle()
                   var v = viewHolder.itemView.y
                    if (v <= 0.0f) {
                        callbacks.expandCollapseBar(true, true)
                    } else {
                        if (v + dpToPx(300F) >= a.window.decorView.height - dpToPx(50F)) {
                            callbacks.expandCollapseBar(false, true)
                        }
                    }
                    Log.d("viw", viewHolder.itemView.y.toString() + " " + recyclerView.y + " " +
                            (a.window.decorView.height - recyclerView.y) + " " + v)
                }

                // Marks that the row was actually drawn while held. clearView acts on a drop only
                // after this flag is set, and it clears the flag again.
                moving = true
            } else {
                viewHolder.itemView.findViewById<Group>(R.id.group2).applyElevation(oldElevation)
                viewHolder.itemView.findViewById<View>(R.id.simple_separatorelevated).visibility = View.GONE
            }
            // Only a swipe installs the touch listener that decides whether the row springs back.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                setTouchListener(recyclerView, dX)
            }

        }

        // Replaces the RecyclerView's touch listener and returns false, so events still reach the
        // RecyclerView. A release more than 300 dp to the left marks the buttons as visible.
        private fun setTouchListener(recyclerView: RecyclerView, dX: Float) {
            recyclerView.setOnTouchListener { _, event ->
                swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
                if (swipeBack) {
                    if (dX < -dpToPx(300f)) buttonShowedState = ButtonsState.VISIBLE
                    if (buttonShowedState != ButtonsState.GONE) {

                    }
                }
                false
            }
        }

        // Keeps the indices of the latest step only, so after several steps fromLasMove is the
        // start of the last step, not of the whole drag.
        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            posLastMove = toPos
            fromLasMove = fromPos
        }

        // Returns 0 once after a swipe release, so no swipe direction is reported and the row
        // returns instead of being swiped away.
        override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
            if (swipeBack) {
                swipeBack = false
                return 0
            }
            return super.convertToAbsoluteDirection(flags, layoutDirection)
        }

        // Walks back from posLastMove, including it, to the nearest header. For example, with
        // [Date, Meal, Meal, Date, Meal] and posLastMove 4, it returns 3. It returns -1 when there
        // is no header.
        fun getPosFirstDate(): Int {
            // search the first date before the move pos.
            for (i in posLastMove downTo 0) {
                if (mAdapter.items.get(i) is DateItem) {
                    return i
                }
            }
            return -1
        }

        // Scans the day that starts at posFirstdate, stopping at the next header. It returns the
        // first other row whose type equals the moved meal's type. Every non-header row in that
        // range is cast to Meal.
        fun getMoveConflict(posFirstdate: Int): Meal? {

            for (pos in posFirstdate  until  (mAdapter.items.size)) {
                if (pos != posFirstdate) {
                    if(mAdapter.items.get(pos) is DateItem)
                        break
                }
                if (pos != posFirstdate && (pos != posLastMove)) {
                    if ((mAdapter.items.get(posLastMove) is Meal)) {
                        val mealMove = mAdapter.items.get(posLastMove) as Meal
                        val mealComp = mAdapter.items.get(pos) as Meal
                        if ((mealMove.type == mealComp.type)) {
                            return mealComp
                        }
                    } else
                    if (mAdapter.items.get(posLastMove) is DateItem) {
                        break
                    }
                }
            }

            return null
        }

        // Merges the moved meal into the same-type meal of its new day. The moved meal's dish text
        // and dish ids are appended to the other meal, and the moved row is removed. It returns
        // false when the day has no such meal.
        fun fusionCells(posFirstdate: Int) :Boolean {
            for (pos in posFirstdate  until  (mAdapter.items.size)) {
                if (pos != posFirstdate) {
                    if(mAdapter.items.get(pos) is DateItem)
                        break
                }
                if (pos != posFirstdate && (pos != posLastMove)) {
                    if ((mAdapter.items.get(posLastMove) is Meal)) {
                        val mealMove = mAdapter.items.get(posLastMove) as Meal
                        val mealComp = mAdapter.items.get(pos) as Meal
                        if ((mealMove.type == mealComp.type)) {
                            // The dishes field holds HTML, so the two texts are joined by a grey
                            // pipe in a font tag.
                            mealComp.dishes = mealComp.dishes + "<font color='#BCBCC8'> | </font>" + mealMove.dishes
                            mealComp.dishesMetaIds.addAll(mealMove.dishesMetaIds)
                            mAdapter.notifyItemChanged(pos)
                            mAdapter.items.removeAt(posLastMove)
                            mAdapter.notifyItemRemoved(posLastMove)
                            return true
                        }
                    } else
                    if (mAdapter.items.get(posLastMove) is DateItem) {
                        break
                    }
                }
            }
            return false
        }

        // Overwrites the same-type meal of the new day. The conflicting meal's dishes are deleted
        // on the server and the list is reloaded over the network. Only after that request
        // succeeds are the moved dishes copied into the conflicting row and the moved row removed.
        // The returned configPos is written only from inside that callback.
        fun replaceCells(posFirstdate: Int) :Int{
            var configPos = -1

            // The labelled run lets return@loop leave the whole for loop and still reach the final
            // return.
            run loop@{
                for (pos in posFirstdate until (mAdapter.items.size)) {
                    if (pos != posFirstdate) {
                        if (mAdapter.items.get(pos) is DateItem)
                            return@loop
                    }

                    if (pos != posFirstdate && (pos != posLastMove)) {
                        if ((mAdapter.items.get(posLastMove) is Meal)) {
                            val mealMove = mAdapter.items.get(posLastMove) as Meal
                            val mealComp = mAdapter.items.get(pos) as Meal
                            if ((mealMove.type == mealComp.type)) {
                                // The delete and the reload are queued on the same request and run
                                // together by doIt.
                                val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                                val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
                                dataAccess.dishDelete(request, *mealComp.dishesMetaIds.toTypedArray())
                                dataAccess.getMealPlannerMealList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
                                request.addCallback(IConsumer<Boolean> {
                                    (activity as DataActivity).requestLoadData(CacheControl.CACHE)
                                    // The list edits and adapter notifications are run on the UI
                                    // thread through HandlerUtil.
                                    HandlerUtil.runOnUiThread {
                                        mealComp.dishes = mealMove.dishes
                                        mealComp.dishesMetaIds.clear()
                                        mealComp.dishesMetaIds.addAll(mealMove.dishesMetaIds)
                                        configPos = pos
                                        mAdapter.notifyItemChanged(pos)
                                        // posLastMove is read when the callback runs, not when the
                                        // request was built.
                                        mAdapter.items.removeAt(posLastMove)
                                        mAdapter.notifyItemRemoved(posLastMove)
                                    }
                                }) { error -> GlobalExceptionHandler.get().handleException(activity as BaseActivity, error, false) }

                                request.doIt()
                                return@loop
                            }
                        } else
                        if (mAdapter.items.get(posLastMove) is DateItem) {
                            return@loop
                        }
                    }
                }
            }
            return configPos
        }

        // Applies a finished drag. It needs a recorded move, a drawn drag and a Meal at the drop
        // index. The meal takes the date of the header above it. With no conflict, the meal is
        // placed among the day's rows by column order and the move is sent. Otherwise, the user's
        // dialog choice decides what happens.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            if (posLastMove<0) return

            if (!moving) return
            moving = false
            val posFirstDate = getPosFirstDate()
            if (mAdapter.items[posLastMove] !is Meal) return
            val newDate = mAdapter.items[posFirstDate] as DateItem
            val mealToMove = mAdapter.items[posLastMove] as Meal
            // saving old date
            val oldDate = mealToMove.date
            // The date is changed before the conflict check. On cancel, the cached reload replaces
            // the list rows.
            mealToMove.date = newDate

            val mealConflict = getMoveConflict(posFirstDate)
            if (mealConflict == null) {
                // A meal left at the last index is neither reordered nor sent.
                if (posLastMove >= 0 && posLastMove != mAdapter.items.size -1) {
                    val mealCopy = mealToMove.copy()
                    mAdapter.items.removeAt(posLastMove)
                    // Rows whose column index is not after the moved meal's column are skipped.
                    // For example, with columns [breakfast, lunch, dinner] and a day holding lunch
                    // and dinner, a moved breakfast goes right after the header. A moved dinner
                    // goes after lunch.
                    var posCopy = posFirstDate +1
                    // The size is taken after the removal, so the loop stops at the end of the
                    // shortened list.
                    val size = mAdapter.items.size
                    while (posCopy < size) {
                        if (mAdapter.items.get(posCopy) !is DateItem) {
                            val posIndex = callbacks.mealsSettings.columns.indexOfFirst { it.type == (mAdapter.items.get(posCopy) as Meal).type }
                            val meIndex = callbacks.mealsSettings.columns.indexOfFirst { it.type == mealToMove.type }
                            // meals whose column is not after the moved meal's column stay before it
                            if (posIndex <= meIndex) {
                                posCopy++
                                continue
                            }
                        }
                        mAdapter.items.add(posCopy, mealCopy)
                        // The notification moves the row from its old index to the index of the
                        // copy.
                        mAdapter.notifyItemMoved(posLastMove, posCopy)
                        break
                    }
                    sendMoveToServer(mealToMove, newDate)
                }
            } else {
                // Cancel discards the local change by reloading cached data. Switch sends its own
                // batch. Merge and overwrite edit the list first and then send the move of the
                // dragged meal's dishes.
                askForMerge(mealConflict) {
                    when (it) {
                        CONFLICT_CANCEL -> {
                            (activity as DataActivity).requestLoadData(CacheControl.CACHE)
                            return@askForMerge
                        }
                        CONFLICT_MERGE -> fusionCells(posFirstDate)
                        CONFLICT_OVERWRITE -> replaceCells(posFirstDate)
                        CONFLICT_SWITCH -> {
                            sendSwitchToServer(mealConflict, oldDate, mealToMove, newDate)
                            return@askForMerge
                        }
                    }
                    sendMoveToServer(mealToMove, newDate) {
                        if (it == CONFLICT_SWITCH) {
                            (activity as DataActivity).requestLoadData(CacheControl.NETWORK)
                        }
                    }
                }
            }
        }

        // Swaps two meals between their dates. A meal without a bean gets one with its type and
        // the date where it sat. The serve counts are exchanged, with a missing count taken as 0;
        // for example, 4 and 2 become 2 and 4. Each meal's dishes are moved to the other's date,
        // both beans are saved, and the list is reloaded. On success, data is reloaded from the
        // network.
        fun sendSwitchToServer(mealConflict: Meal, mealOldDate: DateItem, mealMoved: Meal, toDate: DateItem) {
            var req: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            var dal: DataAccess = DataAccessFactory.getDataAccess()

            if (mealConflict?.mealBean == null) {
                val bean = MealBean()
                bean.date = formater.format(toDate)
                bean.type = mealConflict.type
                mealConflict.mealBean = bean
            }

            if (mealMoved?.mealBean == null) {
                val bean = MealBean()
                bean.date = formater.format(mealOldDate)
                bean.type = mealMoved.type
                mealMoved.mealBean = bean
            }

            val mealconfServe: Int = mealConflict?.mealBean?.serves ?: 0

            mealConflict?.mealBean?.serves = mealMoved?.mealBean?.serves ?: 0
            mealMoved?.mealBean?.serves = mealconfServe

            dal.mealPlannerMoveDishList(mealMoved?.dishesMetaIds, formater.format(toDate), mealMoved?.type, req, MultiFamilyManager.get().familyScope)
            dal.mealPlannerMoveDishList(mealConflict?.dishesMetaIds, formater.format(mealOldDate), mealConflict?.type, req, MultiFamilyManager.get().familyScope)
            dal.mealPlannerMealCreateOrUpdate(req, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(context).loggedAccountId, mealConflict?.mealBean)
            dal.mealPlannerMealCreateOrUpdate(req, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(context).loggedAccountId, mealMoved?.mealBean)
            dal.getMealPlannerMealList(req, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            req.addCallback(IConsumer<Boolean> { result -> (activity as DataActivity).requestLoadData(CacheControl.NETWORK) }) { error -> GlobalExceptionHandler.get().handleException(activity as BaseActivity, error, false) }
            // All five operations queued above run only when doIt is called.
            req.doIt()
        }

        // Non-admins get the no-rights dialog and onEnd is never called, so nothing is sent; that
        // dialog reloads cached data on dismiss.
        private fun askForMerge(mealConflict: Meal, onEnd: (Int) -> Unit) {
            // The display name of the conflicting meal's type, or an empty string if the settings
            // have none. It is null when the fragment has no context.
            var meal = context?.let { MealCompleteEnum.valueOf(mealConflict.type.name).getNameForType(it, callbacks.mealsSettings) ?: "" }
            // case of no right to move the meal
            if (!FamilyAdminRightEnum.isAdmin(callbacks.adminRights)) {
                noRightsDialog(mealConflict)
            } else {
                // Tells a button choice apart from a plain dismissal, so onEnd runs only once for
                // each dialog.
                var answered = false
                DialogMultipleButtons.newInstance()
                        .title(getString(R.string.mealplanner_existing_meal))
                        .message(resources.getQuantityString(R.plurals.mealplanner_existing_meal_explanation, mealConflict.dishesMetaIds.size, meal, mealConflict.dishesMetaIds.size))
                        .addAction(DialogMultipleButtons.DialogMultipleButtonsAction(getString(R.string.common_merge), R.color.common_primary, CONFLICT_MERGE))
                        .addAction(DialogMultipleButtons.DialogMultipleButtonsAction(getString(R.string.common_overwrite), R.color.black_85, CONFLICT_OVERWRITE))
                        .addAction(DialogMultipleButtons.DialogMultipleButtonsAction(getString(R.string.common_switch), R.color.black_85, CONFLICT_SWITCH))
                        .addAction(DialogMultipleButtons.DialogMultipleButtonsAction(getString(R.string.common_cancel), R.color.draladex_blue, CONFLICT_CANCEL))
                        .setDialogListener { answered = true; onEnd(it) }
                        .setOnDismissListener { if (!answered) onEnd(CONFLICT_CANCEL) }
                        .show(activity)
            }
        }

        // Set to VISIBLE by the touch listener after a swipe release more than 300 dp to the left.
        private var buttonShowedState = ButtonsState.GONE

        // Set in onChildDraw while a row is held and cleared in clearView.
        var moving: Boolean = false

        // A meal can move only onto a header row that is neither the first nor the last row, so
        // each step carries it across one day boundary. For example, with [Date0, Meal1, Date2,
        // Meal3], dropping Meal1 on Date2 gives [Date0, Date2, Meal1, Meal3]. Meal targets return
        // false, so meals do not reorder within a day.
        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            // if target is position 0 (the first item position) don't do anything
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            if (to == 0) return false
            val itemMoved = mAdapter.items[from]
            if (mAdapter.items[to] is DateItem && to != mAdapter.items.size - 1) {
                mAdapter.items.removeAt(from)
                mAdapter.items.add(to, itemMoved!!)
                mAdapter.notifyItemMoved(from, to)
                return true
            }
            return false
        }

        // Records the row's resting elevation for onChildDraw. Date headers get no drag
        // directions, so they cannot be moved. A meal the user may not update also gets no
        // directions, and the no-rights dialog shows when its flags are queried unless one is open.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            viewHolder.itemView.findViewById<View?>(R.id.cardView3)?.let { itemViewGr ->
                oldElevation = ViewCompat.getElevation(itemViewGr)
            }
            // The adapter position is negative when the holder is no longer bound, so no movement
            // is allowed.
            if (viewHolder.adapterPosition < 0) return 0
            val flags: Int
            if (mAdapter.items[viewHolder.adapterPosition] is DateItem) {
                flags = makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0)
            } else {
                flags = makeMovementFlags(callbacks.getDragFlags(), 0)
                val meal = mAdapter.items[viewHolder.adapterPosition] as? Meal
                if (meal != null && !canUpdateMeal(meal)) {
                    noRightsDialog()
                    return makeMovementFlags(0, 0)
                }
            }
            return flags
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        }

    }

    /**
     * Admins may always update a meal. Anyone else needs every dish of the meal to be updatable,
     * and a meal with no dishes counts as updatable. Each meta id must match a dish, because first
     * throws when none does. A null dish list gives null dishes, which count as updatable.
     */
    fun canUpdateMeal(meal: Meal): Boolean {
        if (FamilyAdminRightEnum.isAdmin(callbacks?.adminRights)) {
            return true
        }
        var canEditAll = true
        for (serveMetaId in meal.dishesMetaIds) {
            val dish= callbacks.dishes?.first{it.metaId == serveMetaId}
            canEditAll =if( !canUpdateDish(dish) ) false else canEditAll
        }
        return canEditAll
    }

    fun canUpdateDish(dish: DishBean?): Boolean {
        // if admin return true
        return if (FamilyAdminRightEnum.isAdmin(callbacks?.adminRights)) {
            true
        } else {
            // a dish without rights information can be updated
            val dishRights = dish?.rights ?: return true
            // When rights are present but canUpdate is null, the dish cannot be updated.
            if (dishRights.canUpdate == null) false else dishRights.canUpdate!!
        }
    }

    /**
     * With a conflicting meal, the message names that meal's type and its dish count. Without one,
     * a general message is shown. Dismissing the dialog reloads cached data through the activity,
     * which is cast to MealPlannerActivity, and the negative button opens a message to an admin.
     */
    fun noRightsDialog(mealConflict: Meal? = null){
        if (noRightsDialogShown) return
        noRightsDialogShown = true
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.mealplanner_noright_move_meal)
                .message(if (mealConflict == null) getString(R.string.mealplanner_noright_move_meal_message) else resources.getQuantityString(R.plurals.mealplanner_existing_admin_conflict, mealConflict.dishesMetaIds.size, context?.let { MealCompleteEnum.valueOf(mealConflict.type.name).getNameForType(it, callbacks.mealsSettings) ?: "" }, mealConflict.dishesMetaIds.size))
                .positiveButton(R.string.common_got_it)
                .negativeButton(R.string.family_detail_btnMessage)
                .setDialogListener(object: NewDialogUtil.DialogListener {
                    override fun onDismiss() {
                        noRightsDialogShown = false
                        (activity as MealPlannerActivity).requestLoadData(CacheControl.CACHE)
                    }
                    override fun onNegativeButtonClick() {
                        noRightsDialogShown = false
                        onMessageAdminClicked(activity as MealPlannerActivity)
                    }
                    override fun onPositiveButtonClick() {
                        noRightsDialogShown = false
                    }
                    override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                    override fun onPositiveButtonClick(input1: String, input2: String) {}
                })
                .show(activity)
    }

    /**
     * Queues a move of the meal's dishes to the target date and a network reload of the meal list
     * on one request. The callback runs on success, and errors go to the global handler. The
     * default callback does nothing.
     */
    fun sendMoveToServer(mealMoved: Meal, toDate: DateItem, callback: () -> Unit = {}) {
        var req: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        var dal: DataAccess = DataAccessFactory.getDataAccess()
        dal.mealPlannerMoveDishList(mealMoved?.dishesMetaIds, formater.format(toDate), mealMoved?.type, req, MultiFamilyManager.get().familyScope);
        dal.getMealPlannerMealList(req, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        req.addCallback(IConsumer<Boolean> { result -> callback() }) { error -> GlobalExceptionHandler.get().handleException(activity as BaseActivity, error, false) }
        req.doIt()
    }

    enum class ButtonsState { GONE, VISIBLE }

    /**
     * The adapter starts with an empty list and today's Day. onResume fills it with the week's
     * items.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mealplanner, container, false)
        // This local list is an empty placeholder and is separate from the itemList property.
        val itemList = ArrayList<Any>()

        val listMealClick: (Meal) -> Unit = {
            callbacks.onMealClick(it)
        }
        val listMealDate: (DateItem) -> Unit = {
            callbacks.onDateClick(it)
        }
        val listMealDay: (DateItem) -> Unit = {
            activity?.let { act ->
                val fragmentWeek = act.supportFragmentManager.findFragmentByTag("mpdialog")
                // The old "mpdialog" dialog is removed synchronously, and the events dialog
                // is shown 100 ms later. The dialog is kept so onPause can dismiss it.
                if (fragmentWeek != null)
                    act.supportFragmentManager.beginTransaction().remove(fragmentWeek).commitNow()
                Handler().postDelayed({
                            eventInDayDialog = MealplannerEventsDialog.newInstance(Day(it), false)
                            eventInDayDialog?.show(act.supportFragmentManager, "mpdialog")
                        }, 100)
            }

            }

        mAdapter = MealPlannerAdapter(itemList, Day(Calendar.getInstance()), listMealClick, listMealDate, listMealDay)
        val layoutManager = LockableLinearLayoutManager(requireContext(), RecyclerView.VERTICAL , false)
        val mealPlannerItemDecorator = PlannerItemDecorator(requireContext(), LinearLayout.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.transparent)?.let { mealPlannerItemDecorator.setDrawable(it) }


        mBinding?.recycler?.let {
            it.setLayoutManager(layoutManager)
            it.addItemDecoration(mealPlannerItemDecorator)
            ViewCompat.setNestedScrollingEnabled(it, true)

            // The drag callback above is bound to this RecyclerView, and the adapter is set right
            // after it.
            ItemTouchHelper(_ithCallback).attachToRecyclerView(it)
            it.adapter = mAdapter
        }

        return mBinding?.root
    }

    /**
     * Opens the shopping list screen for the week set by onResume and always returns true.
     */
    fun addToShoppingList(): Boolean {
        val i = Intent(context, AddToShoppingActivity::class.java)
        i.putExtra("date_from", firstDate)
        i.putExtra("date_to", secondDate)
        startActivity(i)
        return true
    }

    /**
     * The week and its items are loaded again on every resume, so the list reflects the host's
     * current data.
     */
    override fun onResume() {
        super.onResume()

        val start = arguments?.getSerializable(ARG_CALENDAR) as Calendar

        firstDate = formater.format(start.time)
        // The serialize and deserialize round trip copies the Calendar, so adding seven days
        // leaves the argument's Calendar unchanged.
        val week = SerializationUtil.deserialize(SerializationUtil.serialize(start)) as Calendar
        week.add(Calendar.DATE, 7)
        secondDate = formater.format(week.time)

        itemList = callbacks.getMealsBetween(firstDate, secondDate)

        // nbMeal counts only the Meal rows and skips date headers.
        nbMeal = itemList.count { it is Meal }
        mAdapter.setItems(itemList)
    }

    override fun onPause() {
        // Dismisses the events dialog opened by a day click before the fragment pauses.
        eventInDayDialog?.dismiss()
        super.onPause()
    }
}
