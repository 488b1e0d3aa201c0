package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The calendar of a school timetable, with the timetable itself.
 */
@EncodableClass
public class CalendarTimetableBean extends CalendarBean {

	private static final long serialVersionUID = 1L;

	private TimetableBean timetable;

	public TimetableBean getTimetable() {
		return timetable;
	}

	public void setTimetable(TimetableBean timetable) {
		this.timetable = timetable;
	}
}
