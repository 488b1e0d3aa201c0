package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import java.util.Date;
import java.util.List;

/**
 * The "event" interface. Every parameter may be null.
 */
@ApiInterface(name = "event")
public interface IEventApi {

	@ApiMethod(name = "create")
	IEvent create(@Encodable(value = "event", isNullable = true) EventInputBean event);

	@ApiMethod(name = "update")
	IEvent update(@Encodable(value = "option", isNullable = true) RecurrencyActionOptionEnum option, @Encodable(value = "event", isNullable = true) EventInputBean event);

	@ApiMethod(name = "updateOption")
	List<RecurrencyActionOptionEnum> updateOption(@Encodable(value = "event", isNullable = true) EventInputBean event);

	@ApiMethod(name = "delete")
	Boolean delete(@Encodable(value = "option", isNullable = true) RecurrencyActionOptionEnum option, @Encodable(value = "eventIds", isNullable = true) MetaId[] eventIds);

	@ApiMethod(name = "getBirthDay")
	IEvent getBirthDay(@Encodable(value = "contactId", isNullable = true) MetaId contactId);

	@ApiMethod(name = "getByPlace")
	List<IEvent> getByPlace(@Encodable(value = "placeId", isNullable = true) MetaId placeId, @Encodable(value = "startDate", isNullable = true) Date startDate, @Encodable(value = "endDate", isNullable = true) Date endDate);

	@ApiMethod(name = "calDelete")
	Boolean calDelete(@Encodable(value = "calendarId", isNullable = true) MetaId calendarId);

	@ApiMethod(name = "calupdate")
	CalendarBean calupdate(@Encodable(value = "calendar", isNullable = true) CalendarBean calendar);

	/**
	 * Removes the events of one week of the timetable's cycle.
	 */
	@ApiMethod(name = "timetableResetSlice")
	Boolean timetableResetSlice(@Encodable(value = "timetableId", isNullable = true) MetaId timetableId, @Encodable(value = "weekIndex", isNullable = true) Integer weekIndex);

	/**
	 * Replaces the events of week toWeek of the timetable's cycle by copies of those of week fromWeek.
	 */
	@ApiMethod(name = "timetableCopySlice")
	Boolean timetableCopySlice(@Encodable(value = "timetableId", isNullable = true) MetaId timetableId, @Encodable(value = "fromWeek", isNullable = true) Integer fromWeek, @Encodable(value = "toWeek", isNullable = true) Integer toWeek);

	/**
	 * The calendars the logged account sees in the family: its own, the family's and the timetables'.
	 */
	@ApiMethod(name = "calList")
	CalendarGroupBean calList();

	/**
	 * Creates (no metaId) or updates a timetable.
	 */
	@ApiMethod(name = "timetablePut")
	TimetableBean timetablePut(@Encodable(value = "timetable", isNullable = true) TimetableInputBean timetable);

	/**
	 * The address the calendar is published at as iCal, made when create (null when not published).
	 */
	@ApiMethod(name = "calIcalUrl")
	String calIcalUrl(@Encodable(value = "calendarId", isNullable = true) MetaId calendarId, @Encodable(value = "create", isNullable = true) Boolean create);

	/**
	 * Stops publishing the calendar as iCal.
	 */
	@ApiMethod(name = "calIcalUrlRemove")
	Boolean calIcalUrlRemove(@Encodable(value = "calendarId", isNullable = true) MetaId calendarId);

	/**
	 * The family's timetables.
	 */
	@ApiMethod(name = "timetableList")
	List<TimetableBean> timetableList();

	/**
	 * The events of the timetable.
	 */
	@ApiMethod(name = "timetableEvents")
	List<IEvent> timetableEvents(@Encodable(value = "timetableId", isNullable = true) MetaId timetableId);
}
