package com.dranero.fiz.core.codec.impl;

import java.lang.reflect.Method;

/**
 * A named value the codec reads or writes: a parameter of an API method, a property of a bean
 * (then with its getter and setter), or an element of a container. F is the codec's node type.
 */
public class EncodablePropertyModel<F> implements Comparable<EncodablePropertyModel<?>> {

	private final String name;
	private final boolean inlined;
	private final boolean dynamic;
	private final int maxUTF8length;
	private final EncodableClassModel classModelOfType;
	private final boolean nullable;
	private final boolean deprecated;
	private Method getter;
	private Method setter;

	public EncodablePropertyModel(String name, boolean isInlined, boolean isDynamic, int maxUTF8length, EncodableClassModel classModelOfType, boolean isNullable,
			boolean isDeprecated) {
		this.name = name;
		this.inlined = isInlined;
		this.dynamic = isDynamic;
		this.maxUTF8length = maxUTF8length;
		this.classModelOfType = classModelOfType;
		this.nullable = isNullable;
		this.deprecated = isDeprecated;
	}

	/**
	 * The form of the request engines: nullability comes third and the dynamic flag fifth.
	 */
	public EncodablePropertyModel(String name, boolean isInlined, boolean isNullable, int maxUTF8length, boolean isDynamic, EncodableClassModel classModelOfType,
			boolean isFromRequest, boolean isDeprecated) {
		this(name, isInlined, isDynamic, maxUTF8length, classModelOfType, isNullable, isDeprecated);
	}

	EncodablePropertyModel(String name, boolean isInlined, boolean isDynamic, int maxUTF8length, EncodableClassModel classModelOfType, boolean isNullable,
			boolean isDeprecated, Method getter, Method setter) {
		this(name, isInlined, isDynamic, maxUTF8length, classModelOfType, isNullable, isDeprecated);
		this.getter = getter;
		this.setter = setter;
	}

	public String getName() {
		return name;
	}

	public boolean isInlined() {
		return inlined;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public int getMaxUTF8length() {
		return maxUTF8length;
	}

	public EncodableClassModel getClassModelOfType() {
		return classModelOfType;
	}

	public boolean isNullable() {
		return nullable;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public Method getGetter() {
		return getter;
	}

	public Method getSetter() {
		return setter;
	}

	/**
	 * True for a bean property, which has a setter to fill it on decoding.
	 */
	public boolean isOfAClass() {
		return setter != null;
	}

	@Override
	public int compareTo(EncodablePropertyModel<?> o) {
		return name.compareTo(o.name);
	}

	@Override
	public String toString() {
		return "EncodablePropertyModel [name=" + name + ", type=" + (classModelOfType == null ? null : classModelOfType.getDeclaringClass()) + "]";
	}
}
