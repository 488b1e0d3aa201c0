package com.dranero.fiz.core.codec.impl;

/**
 * Reflection helpers of the codec.
 */
class BeanUtils {

	/**
	 * int.class gives Integer.class, and so on; other classes are returned as is.
	 */
	static Class<?> getPrimitiveBoxedClass(Class<?> clazz) {
		if (!clazz.isPrimitive()) {
			return clazz;
		}
		if (clazz == int.class) return Integer.class;
		if (clazz == long.class) return Long.class;
		if (clazz == boolean.class) return Boolean.class;
		if (clazz == short.class) return Short.class;
		if (clazz == double.class) return Double.class;
		if (clazz == float.class) return Float.class;
		if (clazz == byte.class) return Byte.class;
		if (clazz == char.class) return Character.class;
		return Void.class;
	}

	/**
	 * "getFirstName" gives "firstName", "isDone" gives "done", "getMNC" gives "MNC".
	 */
	static String propertyName(String accessorName, int prefixLength) {
		String rest = accessorName.substring(prefixLength);
		if (rest.length() > 1 && Character.isUpperCase(rest.charAt(1)) && Character.isUpperCase(rest.charAt(0))) {
			return rest;
		}
		return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
	}
}
