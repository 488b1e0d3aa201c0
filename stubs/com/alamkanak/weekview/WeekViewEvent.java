/*
 * Stand-in for the drag-and-drop fork of the alamkanak Android-Week-View library that the calendar and
 * timetable screens are written against (no registry serves that fork; Maven Central's 1.2.6 lacks its
 * API). One event of the week view: name, start/end, colour, all-day flag and a string identifier.
 */
package com.alamkanak.weekview;

import java.util.Calendar;

public class WeekViewEvent {
    private String mIdentifier;
    private String mName;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private int mColor;
    private boolean mAllDay;

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Calendar startTime) {
        mStartTime = startTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public void setEndTime(Calendar endTime) {
        mEndTime = endTime;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isAllDay() {
        return mAllDay;
    }

    public void setAllDay(boolean allDay) {
        mAllDay = allDay;
    }
}
