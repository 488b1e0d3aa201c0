/*
 * Collects the responses of one request, keyed by call prefix, with two flags that stay false
 * until set.
 */
package com.dranero.fiz.core.codec;

import java.util.LinkedHashMap;

/**
 * The answers of one request keyed by call prefix.
 */
public class ResponseMap {

	/**
	 * Insertion order is kept, so encodeResponse visits the calls in the order they were put.
	 */
	private final LinkedHashMap<String, Response> responseMap = new LinkedHashMap<>();
	private boolean noChainingStyle;
	private boolean transactionOnGroupedCalls;

	public LinkedHashMap<String, Response> getResponseMap() {
		return responseMap;
	}

	public boolean isNoChainingStyle() {
		return noChainingStyle;
	}

	public void setNoChainingStyle(boolean noChainingStyle) {
		this.noChainingStyle = noChainingStyle;
	}

	public boolean isTransactionOnGroupedCalls() {
		return transactionOnGroupedCalls;
	}

	public void setTransactionOnGroupedCalls(boolean transactionOnGroupedCalls) {
		this.transactionOnGroupedCalls = transactionOnGroupedCalls;
	}
}
