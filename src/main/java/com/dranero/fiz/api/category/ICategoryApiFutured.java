package com.dranero.fiz.api.category;

import com.dranero.fiz.core.codec.FutureResult;

public interface ICategoryApiFutured {

	FutureResult list(boolean p0, CategoryTypeEnum[] p1);

	FutureResult update(String p0, String p1);
}
