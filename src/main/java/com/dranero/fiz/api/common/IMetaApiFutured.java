package com.dranero.fiz.api.common;

import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.Set;

public interface IMetaApiFutured {

	FutureResult comment(MetaId p0, String p1, Object p2, Object p3);

	FutureResult delete(MetaId p0);

	FutureResult get(MetaId p0);

	FutureResult list(MetaIdTypeEnum p0);

	FutureResult listforsync(MetaIdTypeEnum p0, Date p1);

	FutureResult setMood(MetaId p0, Set<MoodEnum> p1, Object p2, Object p3);
}
