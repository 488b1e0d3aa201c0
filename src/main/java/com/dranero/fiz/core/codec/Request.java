/*
 * Holds one call as built by decodeRequest: its wire call name, its prefix such as "a00", the raw
 * scope string and the decoded argument values.
 */
package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.impl.ApiMethodModel;

/**
 * One decoded call of a request: its method and the values of its parameters, in order.
 */
public class Request {

	private final String callName;
	private final String callprefix;
	private final String scope;
	private final ApiMethodModel methodModel;
	/**
	 * One value per parameter of methodModel, in that order; getParamValues hands out this same
	 * array.
	 */
	private final Object[] paramValues;

	public Request(String callName, String callprefix, String scope, ApiMethodModel methodModel, Object[] paramValues) {
		this.callName = callName;
		this.callprefix = callprefix;
		this.scope = scope;
		this.methodModel = methodModel;
		this.paramValues = paramValues;
	}

	public String getCallName() {
		return callName;
	}

	public String getCallprefix() {
		return callprefix;
	}

	public String getScope() {
		return scope;
	}

	public ApiMethodModel getMethodModel() {
		return methodModel;
	}

	public Object[] getParamValues() {
		return paramValues;
	}
}
