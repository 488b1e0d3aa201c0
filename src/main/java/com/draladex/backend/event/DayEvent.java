package com.draladex.backend.event;

/**
 * One row of the event-day list: a day and one event occurrence shown on it, or a day with no
 * event (event null). Two rows are the same when they hold the same day and the same occurrence,
 * so a multi-day occurrence gives one distinct row per day.
 */
public class DayEvent {

	public final Day day;
	public final EventOccurrence event;

	public DayEvent(Day day) {
		this(day, null);
	}

	public DayEvent(Day day, EventOccurrence event) {
		this.day = day;
		this.event = event;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof DayEvent)) return false;
		DayEvent other = (DayEvent) o;
		return day.equals(other.day) && (event == null ? other.event == null : event.equals(other.event));
	}

	@Override
	public int hashCode() {
		return 31 * day.hashCode() + (event == null ? 0 : event.hashCode());
	}

	@Override
	public String toString() {
		return "DayEvent [day=" + day + ", event=" + event + "]";
	}
}
