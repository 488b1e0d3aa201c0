/*
 * Holds what the registrar knows about a container type: the type, the mapper that accepted it and
 * the models of its elements (arrays and lists) or of its keys and values (maps).
 */
package com.dranero.fiz.core.codec.impl;

/**
 * The model of a container type: its mapper and the models of its elements (or keys and values).
 */
public class MapOrArrayModel {

	private final GenerifiedClass<?> type;
	private final IMapOrArrayMapper<?> mapper;
	private final boolean array;
	/**
	 * The element models are set by the registrar only after this model is registered, so they
	 * stay null while the container's own type is still being read.
	 */
	private EncodableClassModel arrayClass;
	private EncodableClassModel keyClass;
	private EncodableClassModel valueClass;

	public MapOrArrayModel(GenerifiedClass<?> type, IMapOrArrayMapper<?> mapper) {
		this.type = type;
		this.mapper = mapper;
		this.array = mapper.isArray();
	}

	public GenerifiedClass<?> getType() {
		return type;
	}

	public IMapOrArrayMapper<?> getMapper() {
		return mapper;
	}

	public boolean isArray() {
		return array;
	}

	public EncodableClassModel getArrayClass() {
		return arrayClass;
	}

	void setArrayClass(EncodableClassModel arrayClass) {
		this.arrayClass = arrayClass;
	}

	public EncodableClassModel getKeyClass() {
		return keyClass;
	}

	void setKeyClass(EncodableClassModel keyClass) {
		this.keyClass = keyClass;
	}

	public EncodableClassModel getValueClass() {
		return valueClass;
	}

	void setValueClass(EncodableClassModel valueClass) {
		this.valueClass = valueClass;
	}
}
