package com.draladex.util;

import android.content.Context;

/** The platform's date picker dialog, whose weeks can start on the day the user chose in the settings. */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    /**
     * @param firstDayOfWeek the first day of the week ({@link java.util.Calendar#SUNDAY} to
     *                       {@link java.util.Calendar#SATURDAY}); another value keeps the locale's
     */
    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth,
                            int firstDayOfWeek) {
        this(context, listener, year, month, dayOfMonth);
        if (firstDayOfWeek >= java.util.Calendar.SUNDAY && firstDayOfWeek <= java.util.Calendar.SATURDAY) {
            getDatePicker().setFirstDayOfWeek(firstDayOfWeek);
        }
    }
}
