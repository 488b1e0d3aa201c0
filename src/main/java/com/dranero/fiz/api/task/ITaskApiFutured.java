package com.dranero.fiz.api.task;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.server.ReminderBean;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.List;

public interface ITaskApiFutured {

	FutureResult create(String p0, Date p1, Object p2, List<String> p3, List<Long> p4, ReminderBean p5);

	FutureResult delete(MetaId p0);

	FutureResult update(MetaId p0, String p1, Date p2, Object p3, List<String> p4, List<Long> p5, ReminderBean p6);
}
