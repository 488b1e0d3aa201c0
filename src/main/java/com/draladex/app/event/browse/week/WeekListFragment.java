/*
 * Shows a scrolling list of weeks under a seven-column weekday header, first with no events and
 * then with events loaded in the background for the weeks on show. onActivityCreated fills the
 * header and sets the shared calendar `cal` to the start of the current week. onLoadData builds
 * the week list from `cal`, or reuses the current adapter's weeks, and loads events on a
 * background task. onDataLoaded then either creates the event adapter and scrolls to today, or
 * swaps the new events into the existing adapter. A scroll listener reports the visible day range
 * to the callbacks and, during fast scrolling, shows a fading month-and-year label.
 */
package com.draladex.app.event.browse.week;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.DataListFragment;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.browse.eventday.EventDayListCallbacks;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.backend.event.Week;
import com.draladex.util.Multimap;
import com.draladex.util.SimpleAsyncTask;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekListFragment extends DataListFragment<WeekListCallbacks> {

    /**
     * Month names from the default locale, indexed by the middle day's month in the scroll
     * listener.
     */
    private static final String[] MONTHS = new DateFormatSymbols().getMonths();

    /**
     * Set to the first day of the current week by initWeekDays and read by getWeeks to build the
     * first week.
     */
    Calendar cal;

    private TextView[] mTxtDays  = new TextView[7];
    /**
     * Calendar.DAY_OF_WEEK value shown in each header column, so column 0 holds the locale's first
     * day of the week.
     */
    private int[] mDayAtIndex = new int[7];

    private TextView mMonthToast;

    private List<Week> mWeeks;

    Multimap<Day, EventOccurrence> mEvents;

    /**
     * Null until the first event load finishes; whether it is set decides both whether getWeeks
     * builds fresh weeks and whether onDataLoaded creates or updates the adapter.
     */
    private WeekAdapter mCurrentAdapter;

    /**
     * Makes onLoadData install the empty placeholder adapter only once per activity creation.
     */
    private boolean mFirstTime = true;

    /**
     * Account id set by filter() and passed to both EventManager and the adapter.
     */
    private Long mFilterAccountId;

    /**
     * Threshold compared with mSpeed, which is in rows per second, although it is read as a pixel
     * dimension.
     */
    private int mScrollSpeedShowToast;

    public static WeekListFragment newInstance() {
        return new WeekListFragment();
    }

    @Override
    protected int getViewResId() {
        return R.layout.week_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }
        mTxtDays[0] = (TextView) view.findViewById(R.id.txtDay0);
        mTxtDays[1] = (TextView) view.findViewById(R.id.txtDay1);
        mTxtDays[2] = (TextView) view.findViewById(R.id.txtDay2);
        mTxtDays[3] = (TextView) view.findViewById(R.id.txtDay3);
        mTxtDays[4] = (TextView) view.findViewById(R.id.txtDay4);
        mTxtDays[5] = (TextView) view.findViewById(R.id.txtDay5);
        mTxtDays[6] = (TextView) view.findViewById(R.id.txtDay6);
        mMonthToast = (TextView) view.findViewById(R.id.txtMonthName);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run after onCreateView, because it writes into the header views found there.
        initWeekDays();

        getListView().setOnScrollListener(mOnScrollListener);
        getListView().setOnTouchListener(mListOnTouchListener);

        mFirstTime = true;
        mScrollSpeedShowToast = getResources().getDimensionPixelSize(R.dimen.week_list_scrollSpeed_showToast);
    }

    private void initWeekDays() {
        // set week column header
        String[] dayNames = new DateFormatSymbols().getShortWeekdays();

        // Walks back one day at a time until DAY_OF_WEEK equals the locale's first day, which
        // takes at most six steps.
        cal = Calendar.getInstance();
        // move back to the first day of the week
        while (cal.get(Calendar.DAY_OF_WEEK) != cal.getFirstDayOfWeek()) {
            cal.add(Calendar.DATE, -1);
        }

        for (int i = 0; i < 7; i++) {
            mDayAtIndex[i] = cal.get(Calendar.DAY_OF_WEEK);

            // getShortWeekdays is indexed by the Calendar.DAY_OF_WEEK constants, so the value
            // indexes it directly; the header keeps the first letter, uppercased.
            mTxtDays[i].setText(dayNames[cal.get(Calendar.DAY_OF_WEEK)].substring(0, 1).toUpperCase());
            cal.add(Calendar.DATE, 1);
        }
        // After seven forward steps cal sits on next week's first day, so stepping back seven
        // returns it to the current week's start for getWeeks.
        cal.add(Calendar.DATE, -7);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        ((EventDayListCallbacks) getActivity()).setWeekListRefreshing(true);
        mWeeks = getWeeks();

        if (mFirstTime) {
            // The placeholder adapter gets an empty Multimap so the weeks appear before any events
            // arrive.
            setListAdapter(new WeekAdapter(getActivity(), mWeeks, new Multimap<Day, EventOccurrence>(), mFilterAccountId, getListView(), false)); // init
                                                                                                                                                    // with
                                                                                                                                                    // empty
                                                                                                                                                    // data
            mFirstTime = false;
        }

        // in background load events
        new SimpleAsyncTask(null) {
            @Override
            protected void background() throws Exception {
                // Runs off the main thread; onDataLoaded reads mEvents after notifyDataLoaded.
                mEvents = getEvents(mWeeks);
            }

            @Override
            protected void postExecute(boolean success) {
                if (!success) {
                    // The failure reaches the base class as a generic exception; the original
                    // cause is not passed on.
                    onLoadDataException(new Exception());
                } else {
                    notifyDataLoaded();
                }
            }
        }.execute();
    }

    @Override
    public void onDataLoaded() {
        getCallbacks().setWeekListRefreshing(false);
        if (mCurrentAdapter == null) {
            // The empty weeks' adapter is replaced here; its grow thread ends with it.
            ((WeekAdapter) getListAdapter()).quit();
            // The placeholder adapter is dropped here; later loads take the else branch and keep
            // this adapter.
            mCurrentAdapter = new WeekAdapter(getActivity(), mWeeks, mEvents, mFilterAccountId, getListView(), true);
            setListAdapter(mCurrentAdapter);

            // --- scroll to today day -----
            Day today = new Day(Calendar.getInstance());
            setSelectedDay(today, true);
            // ------------------------------
        } else {
            mCurrentAdapter.setFilterAccountId(mFilterAccountId);
            mCurrentAdapter.swapObjects(mEvents);
        }
    }

    @Override
    public void onDestroy() {
        // The shown adapter's grow thread ends with the fragment.
        if (getListAdapter() != null) {
            ((WeekAdapter) getListAdapter()).quit();
        }
        super.onDestroy();
    }

    private List<Week> getWeeks() {

        List<Week> weeks;

        // Builds six weeks in all: the current week plus nbWeek = 5 more, each starting the day
        // after the previous week's last day.
        if (mCurrentAdapter == null) {
            // move back to the first day of the week
            while (cal.get(Calendar.DAY_OF_WEEK) != cal.getFirstDayOfWeek()) {
                cal.add(Calendar.DATE, -1);
            }

            Week week = new Week(cal);
            // move to first days & weeks to display
            int nbWeek = 5;
            weeks = new ArrayList<Week>(nbWeek);
            weeks.add(week);
            for (int idx = 0; idx < nbWeek; idx++) {
                Calendar lastDay = week.getLastDay().toCalendar();
                lastDay.add(Calendar.DATE, 1);
                week = new Week(lastDay);
                weeks.add(week);
            }

        }
        else {
            // Later loads reuse the adapter's own weeks, so events are fetched for every week it
            // holds, not only the first six.
            weeks = mCurrentAdapter.getObjects();
        }

        return weeks;
    }

    private Multimap<Day, EventOccurrence> getEvents(List<Week> weeks) {
        // Returns an empty map when detached. Otherwise it queries from day 0 of the first week
        // through day 6 of the last week.
        return getActivity() == null ? 
                new Multimap<Day, EventOccurrence>()
                : EventManager.get().getEventsByDay(
                        getActivity(), 
                        mFilterAccountId, 
                        weeks.get(0).getDay(0).toCalendar().getTime(),
                        weeks.get(weeks.size() - 1).getDay(6).toCalendar().getTime());
    }

    /**
     * Rows per second, set by the scroll listener. For example, if the middle row changes 250 ms
     * after the previous change, the speed is 1/250*1000 = 4.
     */
    private double mSpeed;
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        private Day mPreviousFirstDay, mPreviousLastDay;
        private int mPreviousMiddleItemIdx;
        private long mPreviousEventTime;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItemIdx, int visibleItemCount, int totalItemCount) {
            
            // Skips the callback when the fragment is detached or no rows are visible.
            if(!isAdded() || visibleItemCount == 0) {
                return;
            }
            
            // The middle row is taken as two rows below the first visible one.
            final int middleItemIdx = firstVisibleItemIdx + 2;
            
            if (mPreviousMiddleItemIdx != middleItemIdx) {
                long curTime = System.currentTimeMillis();
                // On the first change mPreviousEventTime is 0, so the interval is the whole epoch
                // time and the speed is near zero, which does not show the label.
                long timeToScrollOneElement = curTime - mPreviousEventTime;
                mSpeed = ((double) 1 / (double) timeToScrollOneElement) * 1000;
                mPreviousMiddleItemIdx = middleItemIdx;
                mPreviousEventTime = curTime;
            }

            if (mSpeed > mScrollSpeedShowToast && ((EventBrowseActivity) getActivity()).isWeekListExpanded()) {
                // Cancelling the running fade and clearing its listener stops an earlier fade's
                // GONE from hiding the label shown again here; each fast scroll restarts the 2 s
                // delay before the 300 ms fade.
                mMonthToast.animate().cancel();
                mMonthToast.animate().setListener(null);
                mMonthToast.setAlpha(1);
                mMonthToast.setVisibility(View.VISIBLE);
                mMonthToast.animate().setStartDelay(2000).alpha(0).setDuration(300).setInterpolator(new DecelerateInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mMonthToast.setVisibility(View.GONE);
                            }
                        });
            }
            WeekAdapter listAdapter = (WeekAdapter) getListAdapter();
            // Guards getItem(middleItemIdx) against rows past the end of the adapter.
            if (middleItemIdx < listAdapter.getCount()) {
                final Day firstDay = listAdapter.getItem(firstVisibleItemIdx).getFirstDay();
                final Day lastDay = listAdapter.getItem(view.getLastVisiblePosition()).getLastDay();
                // Callbacks hear about the visible range only when the first or last day changes.
                if (!firstDay.equals(mPreviousFirstDay) || !lastDay.equals(mPreviousLastDay)) {
                    getCallbacks().onDayBoundsChanged(firstDay, lastDay);
                    mPreviousFirstDay = firstDay;
                    mPreviousLastDay = lastDay;
                }
                // The fourth day labels the month, so a week that spans two months gets the month
                // in which most of its days fall.
                final Day middleDay = listAdapter.getItem(middleItemIdx).getDay(3);
                String month = MONTHS[middleDay.getMonth()];
                mMonthToast.setText(month + " " + middleDay.getYear());
            }

        }
    };

    public void setSelectedDay(Day day, boolean smooth) {
        WeekAdapter weekAdapter = (WeekAdapter) getListAdapter();
        if (weekAdapter != null) {
            // Does nothing before any adapter is set.
            weekAdapter.setSelectedDay(day, smooth);
        }
    }

    public void filter(Long filterAccountId) {
        mFilterAccountId = filterAccountId;
        // The reload reuses the current weeks, and onDataLoaded passes the new filter to the
        // existing adapter.
        requestLoadData(CacheControl.CACHE);
    }

    private View.OnTouchListener mListOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch action other than ACTION_UP expands the week list; returning false lets
            // the list still scroll on the same touch.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                getCallbacks().expandWeekList(true, true);
            }

            return false;
        }
    };

}
