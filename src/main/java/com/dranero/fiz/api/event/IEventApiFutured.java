package com.dranero.fiz.api.event;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

public interface IEventApiFutured {

	FutureResult calupdate(CalendarBean p0);

	FutureResult create(EventInputBean p0);

	FutureResult delete(Object p0, MetaId[] p1);

	FutureResult getBirthDay(MetaId p0);

	FutureResult getByPlace(MetaId p0, Object p1, Object p2);

	FutureResult update(Object p0, EventInputBean p1);

	FutureResult updateOption(EventInputBean p0);
}
