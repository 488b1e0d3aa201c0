/*
 * Offers the same sixteen event and calendar calls as IEventApi, in the same order and with the
 * same parameter types. Each one returns its IEventApi result type wrapped in FutureResult, so
 * several calls can be queued before any result is read.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.List;

/**
 * Asynchronous mirror of IEventApi: each call is queued on the request and returns its FutureResult.
 */
public interface IEventApiFutured {

	FutureResult<IEvent> create(EventInputBean event);

	FutureResult<IEvent> update(RecurrencyActionOptionEnum option, EventInputBean event);

	FutureResult<List<RecurrencyActionOptionEnum>> updateOption(EventInputBean event);

	/**
	 * Takes an array of event ids, so a single call applies one option to several events.
	 */
	FutureResult<Boolean> delete(RecurrencyActionOptionEnum option, MetaId[] eventIds);

	FutureResult<IEvent> getBirthDay(MetaId contactId);

	FutureResult<List<IEvent>> getByPlace(MetaId placeId, Date startDate, Date endDate);

	FutureResult<Boolean> calDelete(MetaId calendarId);

	FutureResult<CalendarBean> calupdate(CalendarBean calendar);

	/**
	 * Week indexes stay boxed Integers, as in IEventApi, where any argument may be null.
	 */
	FutureResult<Boolean> timetableResetSlice(MetaId timetableId, Integer weekIndex);

	FutureResult<Boolean> timetableCopySlice(MetaId timetableId, Integer fromWeek, Integer toWeek);

	FutureResult<CalendarGroupBean> calList();

	FutureResult<TimetableBean> timetablePut(TimetableInputBean timetable);

	FutureResult<String> calIcalUrl(MetaId calendarId, Boolean create);

	FutureResult<Boolean> calIcalUrlRemove(MetaId calendarId);

	FutureResult<List<TimetableBean>> timetableList();

	FutureResult<List<IEvent>> timetableEvents(MetaId timetableId);
}
