package com.dranero.fiz.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class the codec encodes as an object of properties. id identifies the class on the wire
 * for dynamic (polymorphic) values; 0 lets the registrar derive it from the class name.
 * useForDynamicEncoding makes instances encode as that other registered class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EncodableClass {
	int id() default 0;

	Class<?> useForDynamicEncoding() default Object.class;
}
