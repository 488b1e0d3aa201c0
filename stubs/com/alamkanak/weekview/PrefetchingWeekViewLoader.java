/*
 * Stand-in for the drag-and-drop fork of the alamkanak Android-Week-View library (see WeekViewEvent):
 * wraps a loader and keeps the periods it loaded, loading the neighbours of each asked period ahead.
 * The week view empties it on notifyDatasetChanged.
 */
package com.alamkanak.weekview;

import android.util.SparseArray;

import java.util.Calendar;
import java.util.List;

public class PrefetchingWeekViewLoader implements WeekViewLoader {

    private final WeekViewLoader mLoader;
    private final SparseArray<List<? extends WeekViewEvent>> mCache = new SparseArray<>();

    public PrefetchingWeekViewLoader(WeekViewLoader loader) {
        mLoader = loader;
    }

    @Override
    public double toWeekViewPeriodIndex(Calendar instance) {
        return mLoader.toWeekViewPeriodIndex(instance);
    }

    @Override
    public List<? extends WeekViewEvent> onLoad(int periodIndex) {
        List<? extends WeekViewEvent> events = load(periodIndex);
        load(periodIndex - 1);
        load(periodIndex + 1);
        return events;
    }

    private List<? extends WeekViewEvent> load(int periodIndex) {
        List<? extends WeekViewEvent> events = mCache.get(periodIndex);
        if (events == null) {
            events = mLoader.onLoad(periodIndex);
            mCache.put(periodIndex, events);
        }
        return events;
    }

    /** Forgets the loaded periods. */
    public void clear() {
        mCache.clear();
    }
}
