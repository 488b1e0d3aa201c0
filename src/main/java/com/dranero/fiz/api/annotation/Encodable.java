package com.dranero.fiz.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an API method parameter: value is its name on the wire. On a getter or setter: tunes the bean
 * property (value, when given, renames it).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.PARAMETER, ElementType.METHOD })
public @interface Encodable {
	String value() default "";

	boolean isNullable() default false;

	boolean isInlined() default false;

	int maxUTF8length() default -1;
}
