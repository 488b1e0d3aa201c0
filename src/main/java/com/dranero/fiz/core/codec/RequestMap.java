package com.dranero.fiz.core.codec;

import java.util.LinkedHashMap;

/**
 * The calls of one request keyed by call prefix (a00, a01...), in call order.
 */
public class RequestMap {

	private final LinkedHashMap<String, Request> requests;
	private final String scope;
	private final boolean transactional;

	public RequestMap(LinkedHashMap<String, Request> requests, String scope, boolean transactional) {
		this.requests = requests;
		this.scope = scope;
		this.transactional = transactional;
	}

	public LinkedHashMap<String, Request> getRequests() {
		return requests;
	}

	public String getScope() {
		return scope;
	}

	public boolean isTransactional() {
		return transactional;
	}
}
