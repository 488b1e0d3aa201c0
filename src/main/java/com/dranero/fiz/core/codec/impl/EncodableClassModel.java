package com.dranero.fiz.core.codec.impl;

import java.util.Collections;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How the codec handles one type: as a primitive (one string), a container (custom model) or an
 * object of properties. F is the codec's node type, T the modelled type.
 */
public class EncodableClassModel<F, T> {

	/**
	 * The classes that have a primitive codec, filled by the registrars.
	 */
	static final Set<Class<?>> PRIMITIVE_CLASSES = Collections.newSetFromMap(new ConcurrentHashMap<Class<?>, Boolean>());

	private final GenerifiedClass<T> declaringClass;
	private final int identifier;
	private final boolean primitiveType;
	private final MapOrArrayModel customModel;
	private final boolean deprecated;
	private final SortedMap<String, EncodablePropertyModel> properties = new TreeMap<>();

	/**
	 * A primitive model when the class has a primitive codec or is an enum, else an object model
	 * without properties.
	 */
	public EncodableClassModel(GenerifiedClass<T> declaringClass) {
		this(declaringClass, declaringClass.getGeneratedIdentifier(), isPrimitive(declaringClass.getRawType()), null, false);
	}

	EncodableClassModel(GenerifiedClass<T> declaringClass, int identifier, boolean primitiveType, MapOrArrayModel customModel, boolean deprecated) {
		this.declaringClass = declaringClass;
		this.identifier = identifier;
		this.primitiveType = primitiveType;
		this.customModel = customModel;
		this.deprecated = deprecated;
	}

	static boolean isPrimitive(Class<?> clazz) {
		Class<?> boxed = BeanUtils.getPrimitiveBoxedClass(clazz);
		return boxed.isEnum() || PRIMITIVE_CLASSES.contains(boxed);
	}

	public GenerifiedClass<T> getDeclaringClass() {
		return declaringClass;
	}

	public int getIdentifier() {
		return identifier;
	}

	public boolean isPrimitiveType() {
		return primitiveType;
	}

	public boolean getIsCustomModel() {
		return customModel != null;
	}

	public MapOrArrayModel getCustomModel() {
		return customModel;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public SortedMap<String, EncodablePropertyModel> getProperties() {
		return properties;
	}

	void addProperty(EncodablePropertyModel property) {
		properties.put(property.getName(), property);
	}

	@Override
	public String toString() {
		return "EncodableClassModel [" + declaringClass.getHumanReadable() + ", id=" + identifier + "]";
	}
}
