package com.dranero.fiz.api.category;

import com.dranero.fiz.core.codec.FutureResult;
import java.util.List;

/**
 * Asynchronous mirror of ICategoryApi: each call is queued on the request and returns its FutureResult.
 */
public interface ICategoryApiFutured {

	FutureResult<ICategory> create(String name, CategoryTypeEnum type);

	FutureResult<List<CategoryBean>> list(Boolean withCount, CategoryTypeEnum[] types);

	FutureResult<ICategory> update(String oldName, String newName);
}
