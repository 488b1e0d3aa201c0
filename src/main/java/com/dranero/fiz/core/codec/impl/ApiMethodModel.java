package com.dranero.fiz.core.codec.impl;

import java.lang.reflect.Method;
import java.util.List;

/**
 * One method of an API interface: its call name on the wire ("msg.get"), its parameters in order
 * and the model of its result ("r"; null for void).
 */
public class ApiMethodModel {

	private final String callName;
	private final Method rpcMethod;
	private final List<EncodablePropertyModel> params;
	private final EncodablePropertyModel returnModel;
	private final boolean deprecated;

	ApiMethodModel(String callName, Method rpcMethod, List<EncodablePropertyModel> params, EncodablePropertyModel returnModel, boolean deprecated) {
		this.callName = callName;
		this.rpcMethod = rpcMethod;
		this.params = params;
		this.returnModel = returnModel;
		this.deprecated = deprecated;
	}

	public String getCallName() {
		return callName;
	}

	public Method getRpcMethod() {
		return rpcMethod;
	}

	public List<EncodablePropertyModel> getParams() {
		return params;
	}

	public EncodablePropertyModel getReturnModel() {
		return returnModel;
	}

	public boolean isDeprecated() {
		return deprecated;
	}
}
