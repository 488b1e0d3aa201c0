package com.dranero.fiz.core.codec.impl;

/**
 * One property being encoded or decoded: its model, key, value and the node it is read from or
 * written to.
 */
public class EngineStackElement<T> {

	private final EncodablePropertyModel model;
	private final String key;
	private final Object value;
	private final T target;

	public EngineStackElement(EncodablePropertyModel model, String key, Object value, T target) {
		this.model = model;
		this.key = key;
		this.value = value;
		this.target = target;
	}

	public EncodablePropertyModel getModel() {
		return model;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public T getTarget() {
		return target;
	}

	@Override
	public String toString() {
		return "EngineStackElement [key=" + key + ", model=" + model + "]";
	}
}
