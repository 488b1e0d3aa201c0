/*
 * Carries the outcome of one call to encodeResponse, which writes the exception under "e" when it
 * is set and otherwise the result under "r".
 */
package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.impl.ApiMethodModel;

/**
 * The answer to one call: its result, or the exception it ended with.
 */
public class Response {

	private final String callName;
	private final String callPrefix;
	/**
	 * May be null; encodeResponse then writes no result, leaving an empty object for the call.
	 */
	private final ApiMethodModel methodModel;
	private final Object result;
	/**
	 * When set, it is encoded instead of any result, and a throwable that isn't an
	 * AFizApiException is wrapped first.
	 */
	private final Throwable exception;
	private final String scope;

	public Response(String callName, String callPrefix, ApiMethodModel methodModel, Object result, Throwable exception, String scope) {
		this.callName = callName;
		this.callPrefix = callPrefix;
		this.methodModel = methodModel;
		this.result = result;
		this.exception = exception;
		this.scope = scope;
	}

	public String getCallName() {
		return callName;
	}

	public String getCallPrefix() {
		return callPrefix;
	}

	public ApiMethodModel getMethodModel() {
		return methodModel;
	}

	public Object getResult() {
		return result;
	}

	public Throwable getException() {
		return exception;
	}

	public String getScope() {
		return scope;
	}
}
