/*
 * Asynchronous form of ICreditApi.list that wraps the credit list in a FutureResult.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

public interface ICreditApiFutured {

	FutureResult<List<ICredit>> list();
}
