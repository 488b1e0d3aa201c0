/*
 * Shows a scrolling list of weeks as rows of seven day cells, marking the selected day, today, the
 * first of each month and days that have events, and extends the list in both directions as the
 * user nears either end. getView styles each cell from the shared day-to-events multimap and the
 * selected and today days. When a row within five positions of either end is bound, getView posts
 * a grow request to a background handler thread. That thread builds 26 earlier or 52 later weeks
 * and loads their events into the multimap, then hands list insertion and notifyDataSetChanged
 * back to the UI thread, where prepending also restores the scroll position. Day taps and
 * setSelectedDay change the selection; the context must be both an EventBrowseActivity and a
 * WeekListCallbacks, and quit stops the grow thread.
 */
package com.draladex.app.event.browse.week;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import androidx.core.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.backend.event.Week;
import com.draladex.util.Multimap;
import com.draladex.util.UiUtil;
import com.draladex.util.ViewHolder;
import com.draladex.util.handler.HandlerUtil;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class WeekAdapter extends ArrayAdapter<Week> {

    private static final String[] MONTHS = new DateFormatSymbols().getMonths();
    private static final String[] MONTHS_ABBREV = new DateFormatSymbols().getShortMonths();
    static {
        /* Add dots */
        for (int i = 0; i < MONTHS_ABBREV.length; i++) {
            // A dot is added only when the short name lacks one and differs from the full name, so
            // a month whose short form is the whole word stays undotted.
            if (!MONTHS_ABBREV[i].endsWith(".") && !MONTHS_ABBREV[i].equals(MONTHS[i])) MONTHS_ABBREV[i] = MONTHS_ABBREV[i] + ".";
        }
    }

    /**
     * Message codes read by mGrowHandler: a top request grows by 26 weeks, a bottom request by 52.
     */
    protected static final int MSG_GROW_TOP = 0;
    protected static final int MSG_GROW_BOTTOM = 1;

    /**
     * Day selection callbacks (or {@link Context}).
     */
    private Context mContext;

    /**
     * Starts as today; getView compares each bound day with it, and both taps and setSelectedDay
     * replace it before calling notifyDataSetChanged.
     */
    private Day mSelectedDay;

    /**
     * Set once at construction; nothing in this class updates it.
     */
    private Day mToday;

    /**
     * The same list handed to the ArrayAdapter superclass, so weeks added here are what getCount
     * and getItem see after notifyDataSetChanged.
     */
    private List<Week> mObjects;
    /**
     * getView calls isEmpty on get(day) for every cell, so this multimap must return a non-null
     * set for days without events.
     */
    private Multimap<Day, EventOccurrence> mEvents;

    /**
     * Passed to EventManager on every grow, so a change affects only weeks loaded afterwards, not
     * events already cached.
     */
    private Long mFilterAccountId;

    /**
     * When false, getView never requests growth and the list keeps only the weeks passed in.
     */
    private boolean mWantGrow;

    /**
     * Text colors of days.
     */
    private final int mColorTextNormal;
    private final int mColorTextSelected;

    /**
     * Shared by every day cell; the selected one marks the selected day, the other marks today.
     */
    private Drawable mDayBkgSelected;
    private Drawable mDayBkgNormal;

    /**
     * Padding bottom for day number text.
     */
    private final int mDimenDayNumberPaddingBottom;

    /**
     * Pixel sizes, applied with COMPLEX_UNIT_PX in getView.
     */
    private final int mDimensionDayPxNormal;
    private final int mDimensionDayPxSelected;

    /**
     * Height of a day view, from {@link EventBrowseActivity#getRowHeight()}.
     */
    private final int mDimensionDayHeight;

    private LayoutInflater mLayoutInflater;
    private ListView mListView;

    /**
     * True until the first top growth finishes; during that growth the top spinner stays hidden
     * and onFirstAvailableDay is not reported.
     */
    private boolean mFirstGrowTop = true;

    /**
     * Set on the UI thread when a request is sent and cleared in the UI-thread runnable after the
     * weeks are inserted, so at most one request per direction is pending; getView also reads them
     * to show the spinners.
     */
    private volatile boolean mGrowingTop;
    private volatile boolean mGrowingBottom;

    private Handler mGrowHandler;

    public WeekAdapter(Context context, List<Week> objects, Multimap<Day, EventOccurrence> events, Long filterAccountId,
            ListView listView, boolean wantGrow) {
        super(context, 0, objects);
        this.mContext = context;
        this.mObjects = objects;
        this.mEvents = events;
        this.mFilterAccountId = filterAccountId;
        this.mListView = listView;
        this.mToday = new Day(new Date());
        this.mSelectedDay = mToday;
        this.mWantGrow = wantGrow;

        /* Resources */
        Resources res = mContext.getResources();
        mColorTextNormal = ResourcesCompat.getColor(res, R.color.calendar_week_text_normal, null);
        mColorTextSelected = ResourcesCompat.getColor(res, R.color.calendar_week_text_selected, null);

        // background
        mDayBkgSelected = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.shape_calendar_day_bg_selected, null);
        mDayBkgNormal = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.shape_calendar_day_bg_today, null);

        mDimenDayNumberPaddingBottom = res.getDimensionPixelSize(R.dimen.week_listItem_textDayNumber_paddingBottom);

        mDimensionDayPxNormal = res.getDimensionPixelSize(R.dimen.common_text_medium);
        mDimensionDayPxSelected = res.getDimensionPixelSize(R.dimen.common_text_large);

        // The context must be an EventBrowseActivity; the row height is read once and used for
        // every row.
        mDimensionDayHeight = ((EventBrowseActivity) context).getRowHeight();

        /* LayoutInflater */
        mLayoutInflater = LayoutInflater.from(context);

        /* Grow */

        // Growing (loading new weeks and their events) runs on a background thread.
        HandlerThread growThread = new HandlerThread(WeekAdapter.class.getName(), Process.THREAD_PRIORITY_BACKGROUND);
        // The thread runs until quit() stops its looper.
        growThread.start();
        mGrowHandler = new Handler(growThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WeekAdapter.MSG_GROW_TOP:
                        growTop(26);
                        break;
                    case WeekAdapter.MSG_GROW_BOTTOM:
                        growBottom(52);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Height is set only on newly inflated rows; recycled rows keep the value set here.
            view = this.mLayoutInflater.inflate(R.layout.week_list_item, parent, false);

            /* AbsListView Behavior */
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
            layoutParams.height = mDimensionDayHeight;
            view.setLayoutParams(layoutParams);
        }
        Week week = getItem(position);

        /* Handle days */
        View[] conDays = new View[] { ViewHolder.get(view, R.id.conDay0), ViewHolder.get(view, R.id.conDay1),
                ViewHolder.get(view, R.id.conDay2), ViewHolder.get(view, R.id.conDay3), ViewHolder.get(view, R.id.conDay4),
                ViewHolder.get(view, R.id.conDay5), ViewHolder.get(view, R.id.conDay6) };
        TextView[] txtDayNumbers = new TextView[] { ViewHolder.get(view, R.id.txtDayNumber0), ViewHolder.get(view, R.id.txtDayNumber1),
                ViewHolder.get(view, R.id.txtDayNumber2), ViewHolder.get(view, R.id.txtDayNumber3), ViewHolder.get(view, R.id.txtDayNumber4),
                ViewHolder.get(view, R.id.txtDayNumber5), ViewHolder.get(view, R.id.txtDayNumber6) };
        TextView[] txtMonths = new TextView[] { ViewHolder.get(view, R.id.txtMonth0), ViewHolder.get(view, R.id.txtMonth1),
                ViewHolder.get(view, R.id.txtMonth2), ViewHolder.get(view, R.id.txtMonth3), ViewHolder.get(view, R.id.txtMonth4),
                ViewHolder.get(view, R.id.txtMonth5), ViewHolder.get(view, R.id.txtMonth6) };
        ImageView[] imgDots = new ImageView[] { ViewHolder.get(view, R.id.imgDot0), ViewHolder.get(view, R.id.imgDot1),
                ViewHolder.get(view, R.id.imgDot2), ViewHolder.get(view, R.id.imgDot3), ViewHolder.get(view, R.id.imgDot4),
                ViewHolder.get(view, R.id.imgDot5), ViewHolder.get(view, R.id.imgDot6) };

        // Cells 0 to 6 map to week.getDay(0) to getDay(6); the click tag ties each cell to its Day
        // for mDayOnClickListener.
        for (int iDay = 0; iDay < 7; iDay++) {
            Day day = week.getDay(iDay);

            boolean isSelectedDay = day.equals(mSelectedDay);
            boolean isToday = day.equals(mToday);

            // Callbacks
            conDays[iDay].setOnClickListener(mDayOnClickListener);
            conDays[iDay].setTag(day);

            // Day number
            txtDayNumbers[iDay].setText(String.valueOf(day.getDay()));

            // Event dot
            Set<EventOccurrence> eventOccurrences = mEvents.get(day);
            // The dot is hidden on the selected day even when it has events.
            if (!eventOccurrences.isEmpty() && !isSelectedDay) imgDots[iDay].setVisibility(View.VISIBLE);
            else imgDots[iDay].setVisibility(View.GONE);

            // Text color and size
            int dayTextSize;
            // Selection wins over today: a selected today gets the selected background, color and
            // large size.
            if (isSelectedDay) {
                conDays[iDay].setBackground(mDayBkgSelected);
                txtDayNumbers[iDay].setTextColor(mColorTextSelected);
                dayTextSize = mDimensionDayPxSelected;
            } else if (isToday) {
                conDays[iDay].setBackground(mDayBkgNormal);
                txtDayNumbers[iDay].setTextColor(mColorTextNormal);
                dayTextSize = mDimensionDayPxNormal;
            } else {
                conDays[iDay].setBackground(null);
                txtDayNumbers[iDay].setTextColor(mColorTextNormal);
                dayTextSize = mDimensionDayPxNormal;
            }
            txtDayNumbers[iDay].setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTextSize);

            // Month text/Layout changes
            RelativeLayout.LayoutParams layoutParamsTxtMonth = (RelativeLayout.LayoutParams) txtMonths[iDay].getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsTxtDayNumber = (RelativeLayout.LayoutParams) txtDayNumbers[iDay].getLayoutParams();
            // The month label shows only on the 1st of a month that is neither today nor selected,
            // and the negative margins shift label and number upward.
            if (day.getDay() == 1 && !isToday && !isSelectedDay) {
                txtMonths[iDay].setVisibility(View.VISIBLE);
                txtMonths[iDay].setText(MONTHS_ABBREV[day.getMonth()]);
                layoutParamsTxtMonth.topMargin = -(mDimenDayNumberPaddingBottom - (int) UiUtil.getDpFromPx(getContext(), 5));
                layoutParamsTxtDayNumber.topMargin = -(mDimenDayNumberPaddingBottom + (int) UiUtil.getDpFromPx(getContext(), 4));
            } else {
                // Margins are reset to 0 because rows are recycled and could still carry the
                // shifted margins of an earlier 1st.
                txtMonths[iDay].setVisibility(View.GONE);
                layoutParamsTxtMonth.topMargin = 0;
                layoutParamsTxtDayNumber.topMargin = 0;
            }
            txtMonths[iDay].setLayoutParams(layoutParamsTxtMonth);
            txtDayNumbers[iDay].setLayoutParams(layoutParamsTxtDayNumber);
        }

        /* Grow -> endless scroll */
        // Top reached?
        if (this.mWantGrow && position <= 5) {
            growTop();
        }
        // Bottom reached?
        if (this.mWantGrow && position >= getCount() - 5) {
            growBottom();
        }
        ProgressBar pgbLoadingTop = (ProgressBar) ViewHolder.get(view, R.id.pgbLoadingTop);
        // The top spinner shows only on row 0, only while a top request is pending, and never
        // during the first top growth.
        if (position == 0 && mGrowingTop && !mFirstGrowTop) pgbLoadingTop.setVisibility(View.VISIBLE);
        else pgbLoadingTop.setVisibility(View.GONE);
        ProgressBar pgbLoadingBottom = (ProgressBar) ViewHolder.get(view, R.id.pgbLoadingBottom);
        if (position == getCount() - 1 && mGrowingBottom) pgbLoadingBottom.setVisibility(View.VISIBLE);
        else pgbLoadingBottom.setVisibility(View.GONE);

        return view;
    }

    // ***************************************
    // Behavior
    // ***************************************

    private synchronized void growTop() {
        // synchronized plus the flag keeps repeated getView calls from queuing more than one top
        // request.
        if (!mGrowingTop) {
            mGrowingTop = true;
            Message msg = Message.obtain(mGrowHandler, WeekAdapter.MSG_GROW_TOP);
            mGrowHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the grow thread. Each step takes the current week's first day minus 7 days and
     * inserts the new Week at index 0, so newWeeks stays in ascending order and its last week sits
     * just before the old first week.
     */
    private void growTop(int by) {
        // Create weeks list
        Week week;
        synchronized (mObjects) {
            week = mObjects.get(0);
        }
        final List<Week> newWeeks = new ArrayList<>(by);
        for (int i = 0; i < by; i++) {
            Calendar prevWeekFirstDay = week.getFirstDay().toCalendar();
            prevWeekFirstDay.add(Calendar.DAY_OF_MONTH, -7);
            week = new Week(prevWeekFirstDay);
            newWeeks.add(0, week);
        }

        // Add in cache
        final Multimap<Day, EventOccurrence> newEvents = getEvents(newWeeks);
        // Events are merged before the UI insertion, so the new rows find their events when first
        // drawn.
        mEvents.putAll(newEvents);
        // Reports the first day of the earliest new week, except during the first top growth.
        if (!mFirstGrowTop) {
            Day firstAvailableDay = newWeeks.get(0).getFirstDay();
            ((WeekListCallbacks) mContext).onFirstAvailableDay(firstAvailableDay);
        }

        // Update first+listview
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /* Add new weeks */
                WeekAdapter.this.mObjects.addAll(0, newWeeks);

                /* Save first visible position (shifted by the new weeks) and its offset. */
                final int index = mListView.getFirstVisiblePosition() + newWeeks.size();
                View v = mListView.getChildAt(0);
                final int top;
                if (v == null) top = 0;
                else top = v.getTop();

                /* Notify data changes and restore true position */
                WeekAdapter.this.notifyDataSetChanged();
                mListView.setSelectionFromTop(index, top);
                // The same selection is applied again in a runnable posted to the list, so it also
                // holds after the list's pending layout pass.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelectionFromTop(index, top);
                    }
                });

                // Cleared only after insertion, so a new top request always starts from the
                // updated first week.
                mGrowingTop = false;
                mFirstGrowTop = false;
            }
        });
    }

    private void growBottom() {
        // Sends at most one bottom request until the UI-thread runnable clears the flag.
        if (!mGrowingBottom) {
            mGrowingBottom = true;
            Message msg = Message.obtain(mGrowHandler, WeekAdapter.MSG_GROW_BOTTOM);
            mGrowHandler.sendMessage(msg);
        }
    }

    /**
     * Ends the grow thread. Called by the owner once the adapter is no longer shown, as nothing
     * grows it after that.
     */
    public void quit() {
        // Quitting the looper ends the grow thread; grow messages sent after this are not handled.
        mGrowHandler.getLooper().quit();
    }

    private void growBottom(int by) {
        // Create weeks list
        Week week = mObjects.get(mObjects.size() - 1);
        final List<Week> newWeeks = new ArrayList<>(by);
        for (int i = 0; i < by; i++) {
            if (week != null && week.getLastDay() != null) {
                Calendar nextWeekLastDay = week.getLastDay().toCalendar();
                nextWeekLastDay.add(Calendar.DAY_OF_MONTH, 1);
                week = new Week(nextWeekLastDay);
                newWeeks.add(week);
            }
        }

        // Add in cache
        Multimap<Day, EventOccurrence> newEvents = getEvents(newWeeks);
        // New events are merged into the shared cache before the weeks are handed to the UI
        // thread.
        mEvents.putAll(newEvents);
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Update
                synchronized (mObjects) {
                    // Adds under the list's lock, the same lock growTop(int) holds while reading
                    // the first week.
                    WeekAdapter.this.mObjects.addAll(newWeeks);
                }
                WeekAdapter.this.notifyDataSetChanged();

                mGrowingBottom = false;
            }
        });
        // New last available day
        Day lastAvailableDay = newWeeks.get(newWeeks.size() - 1).getLastDay();
        ((WeekListCallbacks) mContext).onLastAvailableDay(lastAvailableDay);
    }

    /**
     * Get events from weeks.
     */
    private Multimap<Day, EventOccurrence> getEvents(List<Week> weeks) {
        // One query covers the first day of the first week through the last day of the last week,
        // so weeks must be non-empty and in ascending order, as both grow paths build them.
        return EventManager.get().getEventsByDay(mContext, mFilterAccountId, weeks.get(0).getFirstDay().toCalendar().getTime(),
                weeks.get(weeks.size() - 1).getLastDay().toCalendar().getTime());
    }

    /**
     * Selected day changes from 'outside' (except from day tap).
     */
    public void setSelectedDay(Day day, boolean smoothScroll) {
        // The selection is redrawn before any scrolling is decided.
        mSelectedDay = day;
        notifyDataSetChanged();

        /* Find weekAdapterPos to goto = day pos */
        int weekAdapterPos = 0;
        boolean gotoDay = false;
        // Linear search; if no week contains the day, gotoDay stays false and no scroll happens.
        for (Week week : mObjects) {
            if (week.contains(day)) {
                gotoDay = true;
                break;
            }
            weekAdapterPos++;
        }

        /* If week list is expanded and the week already visible, skip scrolling. */
        int firstVisiblePos = mListView.getFirstVisiblePosition();
        int lastVisiblePos = mListView.getLastVisiblePosition();
        // Scrolling is skipped only when the week list is expanded and the target row is between
        // the first and last visible rows.
        boolean weekListExpandedAndVisible = ((EventBrowseActivity) mContext).isWeekListExpanded() && firstVisiblePos <= weekAdapterPos
                && weekAdapterPos <= lastVisiblePos;

        if (gotoDay && !weekListExpandedAndVisible) {
            // Too far away: do not scroll smoothly
            if (Math.abs(weekAdapterPos - firstVisiblePos) > 10) smoothScroll = false;

            WeekAdapter.this.smoothScrollToPosition(mListView, weekAdapterPos, smoothScroll);
        }
    }

    /**
     * Scroll to selected
     * 
     * @param listView
     *            Target listview
     * @param position
     *            Scroll to position
     * @param smoothScroll
     *            Should scroll smoothly ?
     */
    private void smoothScrollToPosition(ListView listView, int position, boolean smoothScroll) {
        final int listPosition = position;
        final ListView list = listView;
        // Smooth scrolling animates to the row's top; otherwise the list jumps directly.
        if (smoothScroll) listView.smoothScrollToPositionFromTop(position, 0);
        else listView.setSelection(position);
        // After 500 ms the list is set to the target position again, which fixes the final
        // position whether or not the animation reached it.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                list.setSelection(listPosition);
            }
        }, 500);
    }

    /**
     * On day tap changes, notify activity (goto day/week expansion should occur).
     */
    private final View.OnClickListener mDayOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Day set on this cell in its latest getView.
            Day day = (Day) v.getTag();
            // Unlike setSelectedDay, a tap changes the selection without scrolling here, then
            // reports the day through onDaySelected.
            WeekAdapter.this.mSelectedDay = day;
            WeekAdapter.this.notifyDataSetChanged();

            ((WeekListCallbacks) mContext).onDaySelected(day);
        }
    };

    // GETTERS / SETTERS
    // ---------------------

    public void swapObjects(Multimap<Day, EventOccurrence> events) {
        // Replaces the events cache wholesale; later grows merge into this new map.
        mEvents = events;
        notifyDataSetChanged();
    }

    public void setFilterAccountId(Long mFilterAccountId) {
        // Only later grow loads use the new filter; cached events are unchanged until swapObjects.
        this.mFilterAccountId = mFilterAccountId;
    }

    public List<Week> getObjects() {
        // Returns the adapter's live backing list, which the grow paths add to.
        return mObjects;
    }
}
