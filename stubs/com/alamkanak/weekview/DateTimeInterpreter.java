/*
 * Stand-in for the drag-and-drop fork of the alamkanak Android-Week-View library (see WeekViewEvent):
 * the labels of the header row (dates) and of the time column.
 */
package com.alamkanak.weekview;

import java.util.Calendar;

public interface DateTimeInterpreter {
    String interpretDate(Calendar date);

    String interpretTime(int hour, int minutes);
}
