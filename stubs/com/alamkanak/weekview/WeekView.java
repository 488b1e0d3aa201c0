/*
 * Stand-in for the drag-and-drop fork of the alamkanak Android-Week-View library (see WeekViewEvent).
 * A day-columns calendar view: a header row with the dates, an all-day row, a time column and one
 * column per visible day where the events of the loader are drawn as coloured blocks. Vertical drags
 * scroll the hours, horizontal flings move by the visible days; taps, long presses and drops on the
 * grid are reported to the listeners (EmptyViewLongPressListener and AddEventClickListener are only
 * declared: the screens implement them, nothing registers them).
 */
package com.alamkanak.weekview;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekView extends View {

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }

    public interface DropListener {
        void onDrop(View view, Calendar date, ClipData data);
    }

    public interface AddEventClickListener {
        void onAddEventClicked(Calendar startTime, Calendar endTime);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private final List<WeekViewEvent> mEvents = new ArrayList<>();
    private final List<RectF> mEventRects = new ArrayList<>();
    private final List<WeekViewEvent> mRectEvents = new ArrayList<>();
    private boolean mEventsLoaded;

    private Calendar mFirstVisibleDay = today();
    private int mNumberOfVisibleDays = 3;
    private float mScrollY;
    private final float mHourHeight;
    private final float mTextSize;
    private final float mTimeColumnWidth;
    private int mHeaderRowPadding;
    private int mAllDayEventHeight;
    private boolean mAlwaysShowAllDayEventGap;
    private int mTimeColumnResolution = 60;
    private Calendar mMinDate;
    private Calendar mMaxDate;

    private int mDayBackgroundColor = Color.WHITE;
    private int mHeaderColumnBackgroundColor = Color.WHITE;
    private int mHeaderRowBackgroundColor = Color.WHITE;
    private int mTodayBackgroundColor = Color.rgb(0xE8, 0xF0, 0xFE);
    private int mHeaderColumnTextColor = Color.GRAY;
    private int mEventTextColor = Color.WHITE;
    private int mDefaultEventColor = Color.rgb(0x3F, 0x51, 0xB5);

    private WeekViewLoader mWeekViewLoader;
    private DateTimeInterpreter mDateTimeInterpreter;
    private EventClickListener mEventClickListener;
    private EventLongPressListener mEventLongPressListener;
    private EmptyViewClickListener mEmptyViewClickListener;
    private ScrollListener mScrollListener;
    private DropListener mDropListener;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHourHeight = dp(50);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mTimeColumnWidth = dp(48);
        mHeaderRowPadding = (int) dp(8);
        mAllDayEventHeight = (int) dp(24);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    mScrollY = clampScroll(mScrollY + distanceY);
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    moveDays(velocityX < 0 ? mNumberOfVisibleDays : -mNumberOfVisibleDays);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                WeekViewEvent event = eventAt(e.getX(), e.getY());
                if (event != null) {
                    if (mEventClickListener != null) {
                        mEventClickListener.onEventClick(event, mEventRects.get(mRectEvents.indexOf(event)));
                    }
                } else {
                    Calendar time = timeAt(e.getX(), e.getY());
                    if (time != null && mEmptyViewClickListener != null) mEmptyViewClickListener.onEmptyViewClicked(time);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                WeekViewEvent event = eventAt(e.getX(), e.getY());
                if (event != null) {
                    if (mEventLongPressListener != null) {
                        mEventLongPressListener.onEventLongPress(event, mEventRects.get(mRectEvents.indexOf(event)));
                    }
            }
        });
        setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP && mDropListener != null) {
                    Calendar time = timeAt(event.getX(), event.getY());
                    if (time != null) mDropListener.onDrop(v, time, event.getClipData());
                }
                return true;
            }
        });
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static Calendar today() {
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        return today;
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private float headerHeight() {
        float height = mTextSize + 2 * mHeaderRowPadding;
        if (mAlwaysShowAllDayEventGap || hasAllDayEvents()) height += mAllDayEventHeight;
        return height;
    }

    private boolean hasAllDayEvents() {
        for (WeekViewEvent event : mEvents) if (event.isAllDay()) return true;
        return false;
    }

    private float dayWidth() {
        return (getWidth() - mTimeColumnWidth) / mNumberOfVisibleDays;
    }

    private float clampScroll(float scrollY) {
        float max = Math.max(0, 24 * mHourHeight - (getHeight() - headerHeight()));
        return Math.max(0, Math.min(max, scrollY));
    }

    private Calendar dayAt(int index) {
        Calendar day = (Calendar) mFirstVisibleDay.clone();
        day.add(Calendar.DAY_OF_MONTH, index);
        return day;
    }

    private void moveDays(int days) {
        Calendar newFirst = dayAt(days);
        if (mMinDate != null && newFirst.before(mMinDate)) newFirst = (Calendar) mMinDate.clone();
        if (mMaxDate != null) {
            Calendar lastAllowed = (Calendar) mMaxDate.clone();
            lastAllowed.add(Calendar.DAY_OF_MONTH, 1 - mNumberOfVisibleDays);
            if (newFirst.after(lastAllowed)) newFirst = lastAllowed;
        }
        setFirstVisibleDay(newFirst);
    }

    private void setFirstVisibleDay(Calendar day) {
        Calendar newFirst = (Calendar) day.clone();
        startOfDay(newFirst);
        Calendar old = mFirstVisibleDay;
        mFirstVisibleDay = newFirst;
        if (!sameDay(old, newFirst)) {
            mEventsLoaded = false;
            if (mScrollListener != null) mScrollListener.onFirstVisibleDayChanged((Calendar) newFirst.clone(), old);
        }
        invalidate();
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Loads the events of the periods the visible days fall in. */
    private void loadEvents() {
        mEvents.clear();
        mEventsLoaded = true;
        if (mWeekViewLoader == null) return;
        int first = (int) mWeekViewLoader.toWeekViewPeriodIndex(mFirstVisibleDay);
        int last = (int) mWeekViewLoader.toWeekViewPeriodIndex(dayAt(mNumberOfVisibleDays - 1));
        for (int period = first; period <= last; period++) {
            List<? extends WeekViewEvent> events = mWeekViewLoader.onLoad(period);
            if (events == null) continue;
            for (WeekViewEvent event : events) {
                if (!mEvents.contains(event)) mEvents.add(event);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mEventsLoaded) loadEvents();
        mEventRects.clear();
        mRectEvents.clear();
        float header = headerHeight();
        float dayWidth = dayWidth();
        mPaint.setTextSize(mTextSize);
        Calendar now = Calendar.getInstance();

        // Day columns, today highlighted
        for (int i = 0; i < mNumberOfVisibleDays; i++) {
            float left = mTimeColumnWidth + i * dayWidth;
            mPaint.setColor(sameDay(dayAt(i), now) ? mTodayBackgroundColor : mDayBackgroundColor);
            canvas.drawRect(left, header, left + dayWidth, getHeight(), mPaint);
        }
        // Hour lines and labels
        mPaint.setColor(mHeaderColumnBackgroundColor);
        canvas.drawRect(0, header, mTimeColumnWidth, getHeight(), mPaint);
        for (int hour = 0; hour < 24; hour++) {
            float y = header + hour * mHourHeight - mScrollY;
            if (y < header - mHourHeight || y > getHeight()) continue;
            mPaint.setColor(Color.LTGRAY);
            canvas.drawLine(mTimeColumnWidth, y, getWidth(), y, mPaint);
            if (hour > 0 && y >= header) {
                mPaint.setColor(mHeaderColumnTextColor);
                String label = mDateTimeInterpreter != null ? mDateTimeInterpreter.interpretTime(hour, 0) : hour + ":00";
                canvas.drawText(label == null ? "" : label, dp(4), y + mTextSize / 2, mPaint);
            }
        }
        // Timed events
        for (WeekViewEvent event : mEvents) {
            if (event.isAllDay() || event.getStartTime() == null || event.getEndTime() == null) continue;
            for (int i = 0; i < mNumberOfVisibleDays; i++) {
                Calendar day = dayAt(i);
                if (!sameDay(day, event.getStartTime())) continue;
                float top = header + minutesOf(event.getStartTime()) * mHourHeight / 60 - mScrollY;
                float bottom = sameDay(day, event.getEndTime())
                        ? header + minutesOf(event.getEndTime()) * mHourHeight / 60 - mScrollY
                        : header + 24 * mHourHeight - mScrollY;
                float left = mTimeColumnWidth + i * dayWidth;
                drawEvent(canvas, event, new RectF(left + 1, Math.max(top, header), left + dayWidth - 1, Math.max(bottom, top + mTextSize)));
            }
        }
        // Header row with the dates and the all-day events
        mPaint.setColor(mHeaderRowBackgroundColor);
        canvas.drawRect(0, 0, getWidth(), header, mPaint);
        for (int i = 0; i < mNumberOfVisibleDays; i++) {
            Calendar day = dayAt(i);
            float left = mTimeColumnWidth + i * dayWidth;
            mPaint.setColor(mHeaderColumnTextColor);
            String label = mDateTimeInterpreter != null ? mDateTimeInterpreter.interpretDate(day) : String.valueOf(day.get(Calendar.DAY_OF_MONTH));
            canvas.drawText(label == null ? "" : label, left + dp(4), mHeaderRowPadding + mTextSize, mPaint);
            float allDayTop = mTextSize + 2 * mHeaderRowPadding;
            for (WeekViewEvent event : mEvents) {
                if (!event.isAllDay() || event.getStartTime() == null) continue;
                Calendar end = event.getEndTime() != null ? event.getEndTime() : event.getStartTime();
                if (day.before(startOf(event.getStartTime())) || day.after(end)) continue;
                drawEvent(canvas, event, new RectF(left + 1, allDayTop, left + dayWidth - 1, allDayTop + mAllDayEventHeight - 2));
            }
        }
    }

    private static Calendar startOf(Calendar calendar) {
        Calendar start = (Calendar) calendar.clone();
        startOfDay(start);
        return start;
    }

    private static int minutesOf(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private void drawEvent(Canvas canvas, WeekViewEvent event, RectF rect) {
        if (rect.height() <= 0) return;
        mPaint.setColor(event.getColor() == 0 ? mDefaultEventColor : event.getColor());
        canvas.drawRoundRect(rect, dp(2), dp(2), mPaint);
        mPaint.setColor(mEventTextColor);
        String name = event.getName() == null ? "" : event.getName();
        CharSequence text = TextUtils.ellipsize(name, new android.text.TextPaint(mPaint), Math.max(0, rect.width() - dp(4)), TextUtils.TruncateAt.END);
        canvas.drawText(text.toString(), rect.left + dp(2), rect.top + mTextSize, mPaint);
        mEventRects.add(rect);
        mRectEvents.add(event);
    }

    private WeekViewEvent eventAt(float x, float y) {
        for (int i = mEventRects.size() - 1; i >= 0; i--) {
            if (mEventRects.get(i).contains(x, y)) return mRectEvents.get(i);
        }
        return null;
    }

    /** The day and time under a point of the grid (whole hours), null outside the day columns. */
    private Calendar timeAt(float x, float y) {
        float header = headerHeight();
        if (x < mTimeColumnWidth || y < header) return null;
        int index = (int) ((x - mTimeColumnWidth) / dayWidth());
        Calendar time = dayAt(Math.min(index, mNumberOfVisibleDays - 1));
        int hour = (int) ((y - header + mScrollY) / mHourHeight);
        time.set(Calendar.HOUR_OF_DAY, Math.max(0, Math.min(23, hour)));
        return time;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // Navigation

    public void goToDate(Calendar date) {
        goToDate(date, false);
    }

    /** Shows the given day as the first column; with forceRefresh the events are loaded again. */
    public void goToDate(Calendar date, boolean forceRefresh) {
        if (forceRefresh) notifyDatasetChanged();
        setFirstVisibleDay(date);
    }

    public void goToHour(double hour) {
        mScrollY = clampScroll((float) (hour * mHourHeight));
        invalidate();
    }

    /** Loads the events again. */
    public void notifyDatasetChanged() {
        if (mWeekViewLoader instanceof PrefetchingWeekViewLoader) ((PrefetchingWeekViewLoader) mWeekViewLoader).clear();
        mEventsLoaded = false;
        invalidate();
    }

    public Calendar getFirstVisibleDay() {
        return (Calendar) mFirstVisibleDay.clone();
    }

    public void alwaysShowAllDayEventGap(boolean alwaysShow) {
        mAlwaysShowAllDayEventGap = alwaysShow;
        invalidate();
    }

    // Settings

    public int getNumberOfVisibleDays() {
        return mNumberOfVisibleDays;
    }

    public void setNumberOfVisibleDays(int numberOfVisibleDays) {
        mNumberOfVisibleDays = Math.max(1, numberOfVisibleDays);
        mEventsLoaded = false;
        invalidate();
    }

    public int getDayBackgroundColor() {
        return mDayBackgroundColor;
    }

    public void setDayBackgroundColor(int color) {
        mDayBackgroundColor = color;
        invalidate();
    }

    public int getHeaderColumnBackgroundColor() {
        return mHeaderColumnBackgroundColor;
    }

    public void setHeaderColumnBackgroundColor(int color) {
        mHeaderColumnBackgroundColor = color;
        invalidate();
    }

    public int getHeaderRowBackgroundColor() {
        return mHeaderRowBackgroundColor;
    }

    public void setHeaderRowBackgroundColor(int color) {
        mHeaderRowBackgroundColor = color;
        invalidate();
    }

    public int getTodayBackgroundColor() {
        return mTodayBackgroundColor;
    }

    public void setTodayBackgroundColor(int color) {
        mTodayBackgroundColor = color;
        invalidate();
    }

    public int getHeaderColumnTextColor() {
        return mHeaderColumnTextColor;
    }

    public void setHeaderColumnTextColor(int color) {
        mHeaderColumnTextColor = color;
        invalidate();
    }

    public int getHeaderRowPadding() {
        return mHeaderRowPadding;
    }

    public void setHeaderRowPadding(int padding) {
        mHeaderRowPadding = padding;
        invalidate();
    }

    public int getAllDayEventHeight() {
        return mAllDayEventHeight;
    }

    public void setAllDayEventHeight(int height) {
        mAllDayEventHeight = height;
        invalidate();
    }

    /** Minutes between two labels of the time column. */
    public int getTimeColumnResolution() {
        return mTimeColumnResolution;
    }

    public Calendar getMinDate() {
        return mMinDate;
    }

    public void setMinDate(Calendar minDate) {
        mMinDate = minDate == null ? null : startOf(minDate);
    }

    public Calendar getMaxDate() {
        return mMaxDate;
    }

    public void setMaxDate(Calendar maxDate) {
        mMaxDate = maxDate == null ? null : startOf(maxDate);
    }

    // Listeners

    public WeekViewLoader getWeekViewLoader() {
        return mWeekViewLoader;
    }

    public void setWeekViewLoader(WeekViewLoader loader) {
        mWeekViewLoader = loader;
        mEventsLoaded = false;
        invalidate();
    }

    public DateTimeInterpreter getDateTimeInterpreter() {
        return mDateTimeInterpreter;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        mDateTimeInterpreter = interpreter;
        invalidate();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        mEventLongPressListener = listener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener listener) {
        mEmptyViewClickListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }
}
