/*
 * Shows one week of timetable events as a draggable list of day headers, each followed by its
 * events, and sends any drag-and-drop move to the server. onCreateView reads the week's start day
 * and pager position from the arguments, then fills TimeTableAdapter with rows from the host
 * callbacks. An ItemTouchHelper callback then lets the user drag event rows between headers. When
 * a drag ends, it changes the event's date and keeps its time of day, reinserts the row in time
 * order and queues a create-or-update request. A successful request is followed by a calendar
 * sync. The adapter's item list is the shared state: the touch callback changes it in place and
 * reports each change through notifyItem calls.
 */
package com.draladex.app.timetables

import android.graphics.Canvas
import android.os.Bundle
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.mealplanner.LockableLinearLayoutManager
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.timetables.model.DateItemTimeTable
import com.draladex.app.timetables.model.TimeTableModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.TimetableWithEvents
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.FragmentMealplannerBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.SyncAdapter
import com.draladex.util.SerializationUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.applyElevation
import com.dranero.fiz.api.event.EventInputBean
import java.text.SimpleDateFormat
import java.util.Calendar

class TimeTableFragment : BaseFragment<TimeTableActions>() {
    lateinit var mBinding: FragmentMealplannerBinding

    private lateinit var mAdapter: TimeTableAdapter

    /**
     * Start day of the week.
     */
    lateinit var firstDay: Calendar
    private lateinit var itemList: ArrayList<Any>
    /**
     * The start day and the day seven days later, as yyyy-MM-dd strings, set in onCreateView.
     */
    private lateinit var firstDate: String
    private lateinit var secondDate: String
    /**
     * Week looked up by the week index of firstDate; it is passed along with every click and holds
     * the index used by requestDeleteWeek.
     */
    private var timetableWeek: TimetableWithEvents.TimetableWeek? = null

    private val formater = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Pager position read from the arguments; it stays -1 when no arguments are set.
     */
    private var position: Int = -1

    companion object {

        private const val ARG_POSITION = "POSITION"
        private const val ARG_CALENDAR = "CALENDAR"

        /**
         * Puts the day and position into the arguments bundle, so they come back when the platform
         * recreates the fragment.
         */
        fun newInstance(day: Calendar, position: Int): TimeTableFragment {
            val b = Bundle()
            b.putSerializable(ARG_CALENDAR, day)
            b.putInt(ARG_POSITION, position)
            val f = TimeTableFragment()
            f.arguments = b
            return f
        }
    }

    /**
     * Whether the swipe buttons of a row have been revealed.
     */
    enum class ButtonsState {
        GONE,
        VISIBLE
    }

    //region private methodes

    /**
     * Send the edit to the server
     *
     * @param movedItem   moved event
     * @param destination date item the event was moved to
     * @param callback    called once the server accepted the change
     */
    private fun sendMoveToServer( movedItem: TimeTableModel,  destination: DateItemTimeTable,  callback: () -> Unit = {}) {
        // Request creation
        val req = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(MultiFamilyManager.get().familyScope))
        // The update is queued on req here but is not run until req.doIt() at the end, after both
        // callbacks are attached.
        val da = DataAccessFactory.getDataAccess()

        // New event posted
        val newEvent = EventInputBean()

        //region parameters

        newEvent.setPrivate(movedItem.event?.isPrivate ?: false)
        // With no event attached the change goes to all members, while privacy defaults to false.
        newEvent.setToAll(movedItem.event?.isToAll ?: true)
        newEvent.setCalendarId(movedItem.event?.calendarId)
        newEvent.setMetaId(movedItem.event?.originalMetaId)

        newEvent.setStartDate(movedItem.event?.startDate)
        newEvent.setEndDate(movedItem.event?.endDate)
        da.eventCreateOrUpdate(req, newEvent, AppPrefsHelper.get(context).loggedAccountId, null, null)

        //endregion


        req.addCallback({ _ ->
            SyncAdapter.requestCalendarSync(context, MultiFamilyManager.get().familyScope, false)
            // Runs only after the sync request, so the caller sees the change after a sync has
            // started.
            callback.invoke()
        }) { e ->
            // Global catch of exceptions
            activity?.let { GlobalExceptionHandler.get().handleException(it as BaseActivity, e, false) }
        }

        // Run request
        req.doIt()
    }

    /**
     * Milliseconds since local midnight, used to compare events on different days by clock time
     * alone; 14:30:15.250 gives 14*3600000 + 30*60000 + 15*1000 + 250 = 52215250.
     */
    private fun timeOfDay(millis: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        return cal.get(Calendar.HOUR_OF_DAY) * 3600000L + cal.get(Calendar.MINUTE) * 60000L +
                cal.get(Calendar.SECOND) * 1000L + cal.get(Calendar.MILLISECOND)
    }

    private var _ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {

        // Card elevation from the last getMovementFlags call, used as the resting value that
        // onChildDraw multiplies and restores.
        private var oldElevation = 0f
        var fromLasMove = -1
        // Adapter index where the dragged row last landed, written by onMoved and reset to -1 when
        // a new drag starts.
        var posLastMove = -1
        // Set while onChildDraw sees an active drag, so clearView only handles a drag that
        // actually moved on screen.
        var moving = false
        // Set on finger up or cancel during a swipe, then used up once by
        // convertToAbsoluteDirection.
        private var swipeBack = false
        private var buttonShowedState = ButtonsState.GONE


        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Clears the previous drop position, so a drag that never moves leaves clearView with
            // nothing to do.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) posLastMove = -1

            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {


                // When the drag ends, every row that is not a DateItem is redrawn on the next
                // frame, which drops any elevation left from dragging.
                mAdapter.items.indices.forEach {
                    if (mAdapter.items[it] !is DateItem) mBinding.recycler.post { mAdapter.notifyItemChanged(it) }

                }
            }
        }

        fun dpToPx(dp: Float): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
        }


        override fun onChildDraw( c: Canvas,  recyclerView: RecyclerView,  viewHolder: RecyclerView.ViewHolder,  dX: Float,  dY: Float,  actionState: Int,  isCurrentlyActive: Boolean) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

            if (isCurrentlyActive) {
                // A dragged row rises to five times its resting elevation, for example from 4 to
                // 20.
                val elv = oldElevation * 5
                viewHolder.itemView.findViewById<Group>(R.id.group2)?.let { it.applyElevation(elv) }
                viewHolder.itemView.findViewById<View>(R.id.simple_separatorelevated)?.let {
                    it.visibility = View.VISIBLE
                }


                val metrics: DisplayMetrics = DisplayMetrics()

                val windowActivity = activity
                if (windowActivity != null) {
                    windowActivity.windowManager.defaultDisplay.getMetrics(metrics)

                    // The styled attributes are obtained and recycled at once; nothing is read
                    // from them.
                    windowActivity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize)).recycle()

                    val y = viewHolder.itemView.y

                    Log.d("viw",viewHolder.itemView.y.toString()+" "+recyclerView.y+" "+
                            (windowActivity.window.decorView.height - recyclerView.y) + " "+
                            y
                    )
                }
                moving = true
            } else {
                // Back at rest, the row gets its stored elevation and the raised separator is
                // hidden.
                val v: Group = viewHolder.itemView.findViewById(R.id.group2)
                v.applyElevation(oldElevation)

                viewHolder.itemView.findViewById<View>(R.id.simple_separatorelevated).visibility = View.GONE
            }


            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // The touch listener is set again on every swipe frame and replaces the last one,
                // so it always sees the latest dX.
                setTouchListener(recyclerView, dX)
            }


        }

        private fun setTouchListener( recyclerView: RecyclerView,  dX: Float) {
            recyclerView.setOnTouchListener { _, event ->
                run {
                    swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
                    if (swipeBack) {
                        // A swipe released more than 300dp to the left marks the buttons as shown.
                        if (dX < -dpToPx(300f)) buttonShowedState = ButtonsState.VISIBLE
                        if (buttonShowedState == ButtonsState.GONE) return@run false
                    }
                    // Always returns false, so the RecyclerView and ItemTouchHelper still get
                    // every touch event.
                    return@run false
                }
            }
        }

        // Walks back from the drop position to the nearest day header, which is the day the event
        // was dropped under; it is -1 when no header comes before it.
        val posFirstDate: Int
            get() {
                var position = posLastMove
                while (position >= 0) {
                    val isDate = mAdapter.items[position] is DateItemTimeTable
                    if (isDate) return position
                    position--

                }
                return -1

            }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Returns early unless a drag both landed somewhere and was drawn as active.
            if (posLastMove < 0) return
            if (!moving) return
            moving = false

            val datePosition = posFirstDate
            val moved = mAdapter.items[posLastMove] as? TimeTableModel ?: return

            val date = mAdapter.items[datePosition] as DateItemTimeTable

            var from = moved.date
            // The row's day changes before the last-row check below, so a drop on the last row
            // changes only this field.
            moved.date = date

            if (posLastMove >= 0) {
                val itemsSize = mAdapter.items.size - 1
                val isStartOfDate = (posLastMove == itemsSize)
                if (isStartOfDate) return

                val newdateEvent = Calendar.getInstance()
                val newdateEventEnd = Calendar.getInstance()

                moved.event?.startDate?.let{    newdateEvent.timeInMillis = it.time}
                moved.event?.endDate?.let{    newdateEventEnd.timeInMillis = it.time}

                // Only year, month and day are replaced, so the event keeps its clock time; 09:30
                // dropped under another day becomes 09:30 on that day.
                newdateEvent.set(date.occurenceDay.year, date.occurenceDay.month, date.occurenceDay.day)
                val rightnow = newdateEvent.timeInMillis
                newdateEventEnd.set(date.occurenceDay.year, date.occurenceDay.month, date.occurenceDay.day)
                val rightnowEnd = newdateEventEnd.timeInMillis

                // Writes into the event's own Date objects, so the adapter row and the server
                // request both see the new times.
                moved.event?.startDate?.time = newdateEvent.timeInMillis
                moved.event?.endDate?.time = newdateEventEnd.timeInMillis
                val realtime = moved.event?.startDate?.time ?:0
                mAdapter.items.removeAt(posLastMove)

                // Scan from the row after the day header; the item goes before the next header or
                // before the first item whose start time of day is later.
                var i = datePosition + 1
                // Example: an event at 14:00 is dropped under a day with rows at 09:00 and 16:00.
                // The 09:00 row is not later, so the event goes in before 16:00. If a header comes
                // first, it goes in before the header, as that day's last row.
                if (i < mAdapter.items.size) do {

                    val currenttime = if (mAdapter.items[i] is TimeTableModel) (mAdapter.items[i] as TimeTableModel).event?.startDate?.time ?:0 else 0

                    val realDateStartReal = DateUtils.formatDateTime(context, realtime,
                            DateUtils.FORMAT_SHOW_TIME)
                    val realDateStartitem = DateUtils.formatDateTime(context, currenttime,
                            DateUtils.FORMAT_SHOW_TIME)

                    val between = mAdapter.items[i] is TimeTableModel && timeOfDay(currenttime) > timeOfDay(realtime)
                    if (mAdapter.items[i] is DateItemTimeTable || between) {
                        mAdapter.items.add(i, moved)
                        mAdapter.notifyItemMoved(posLastMove, i)
                        break
                    }
                    i++
                } while (i < mAdapter.items.size)


                // Sent after the list has been reordered, so the screen does not wait for the
                // server.
                sendMoveToServer(moved, date)

            }


        }


        // The helper calls this once onMove returns true; it records where the row ended up for
        // clearView.
        override fun onMoved( recyclerView: RecyclerView,  viewHolder: RecyclerView.ViewHolder,
                              fromPos: Int,  target: RecyclerView.ViewHolder,  toPos: Int,  x: Int,  y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)

            posLastMove = toPos
            fromLasMove =fromPos
        }

        override fun onMove( recyclerView: RecyclerView,  viewHolder: RecyclerView.ViewHolder,  target: RecyclerView.ViewHolder): Boolean {
            // Index 0 is the first day header, and nothing may be placed above it.
            if(target.adapterPosition ==0)return false
            val adapter = mAdapter
            val from = adapter.items[viewHolder.adapterPosition]
            val to = adapter.items[target.adapterPosition]
            // A swap is accepted only onto a day header other than the last row, so a row moves
            // one step for each header it crosses. Between event rows, time order is restored in
            // clearView.
            if (to is DateItemTimeTable && target.adapterPosition != adapter.items.size - 1) {
                adapter.items.removeAt(viewHolder.adapterPosition)
                adapter.items.add(target.adapterPosition, from)
                adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }
            return false
        }

        override fun getMovementFlags( recyclerView: RecyclerView,  viewHolder: RecyclerView.ViewHolder): Int {

            // Stores the card elevation before any drag begins, so onChildDraw has a value to
            // raise and restore.
            val cardview = viewHolder.itemView.findViewById<View>(R.id.cardView3)
            if (cardview != null) {
                oldElevation = ViewCompat.getElevation(cardview)
            }
            // without an adapter position there is nothing to move
            if (viewHolder.adapterPosition < 0) {
                return 0
            }
            val adapter = mAdapter
            return if (adapter.items[viewHolder.adapterPosition] is DateItemTimeTable) {
                // makeFlag places the direction bits at the drag state's offset; with zero
                // directions the result is 0, so headers cannot be dragged.
                makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 0)
            } else {
                // Event rows use the drag directions given by the host and no swipe directions.
                val flags = makeMovementFlags(callbacks.dragFlags, 0)
                adapter.items[viewHolder.adapterPosition] is TimeTableModel
                flags
            }
        }

        override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
            // Returning 0 once after a release keeps the row from finishing a swipe, so it springs
            // back.
            if (swipeBack) {
                swipeBack = false
                return 0
            }
            return super.convertToAbsoluteDirection(flags, layoutDirection)
        }


        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

    }


    //endregion

    //region fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the meal planner layout and its recycler.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mealplanner, container, false)

        // Init
        val list = ArrayList<Any>()

        // Both click handlers pass along the week loaded further down, read when the click
        // happens.
        val itemListener = { a: TimeTableModel -> callbacks.onEventClick(a.event, timetableWeek) }
        val dateListener = { a: DateItemTimeTable -> callbacks.onDateClick(a.occurenceDay.toCalendar(),timetableWeek)
        }

        mAdapter = TimeTableAdapter(list, onEventClick = itemListener, onDateClick = dateListener)

        val itemDecorator = TimeTableItemDecorator(requireContext(), DividerItemDecoration.VERTICAL)
        // A transparent drawable for the divider keeps the decorator's spacing without drawing a
        // line.
        val myDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.transparent)
        if (myDrawable != null) {
            itemDecorator.setDrawable(myDrawable)
        }

        val rv = mBinding.recycler
        rv.layoutManager = LockableLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rv.addItemDecoration(itemDecorator)
        rv.isNestedScrollingEnabled = true



        // The touch helper is attached before the adapter is set; its callback reads mAdapter,
        // which was created above.
        val itemTouchHelper = ItemTouchHelper(_ithCallback)
        itemTouchHelper.attachToRecyclerView(rv)

        rv.adapter = mAdapter


        // The calendar argument is required here; newInstance or onResume(Calendar) must have set
        // it.
        val calendar = arguments?.getSerializable(ARG_CALENDAR) as Calendar
        position = arguments?.getInt(ARG_POSITION) ?: -1
        firstDate = formater.format(calendar.time)
        Log.d("firstday", firstDate)

        // A copy made by serializing and deserializing, so adding seven days leaves the argument
        // calendar unchanged. Past the month end the day rolls over, so the 28th of a 30-day month
        // gives the 5th of the next month.
        val calendar2 = SerializationUtil.deserialize(SerializationUtil.serialize(calendar)) as Calendar
        calendar2.add(Calendar.DAY_OF_MONTH, 7)
        secondDate = formater.format(calendar2.time)
        itemList = callbacks.getEventsForPosition(position)
        // The week is found through its week index computed from firstDate, not from the pager
        // position.
        timetableWeek = callbacks.getTimetableWeekForWeekIndex(callbacks.getWeekindexForDate(firstDate))

        // The adapter is filled only after the week is loaded, so clicks pass the current week.
        mAdapter.setItems(itemList)
        val timetableCalendar = callbacks.getCurrentTimetableCalendar()
        if (timetableCalendar != null) mAdapter.setTimetableCalendar(timetableCalendar)



        return mBinding.root
    }

    /**
     * Does nothing when no week has been loaded for this page.
     */
    fun requestDeleteWeek() {
        val weekindex = timetableWeek?.weekIndex
        if(weekindex !=null)
        callbacks.resetWeek(weekindex)
    }

    /**
     * Replaces the stored day before the normal resume runs; onCreateView reads this argument the
     * next time the view is built.
     */
    fun onResume(calendar: Calendar) {
        arguments?.putSerializable(ARG_CALENDAR,calendar)
        onResume()
    }


    //endregion
}
