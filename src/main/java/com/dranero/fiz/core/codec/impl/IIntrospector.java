package com.dranero.fiz.core.codec.impl;

import java.util.List;

/**
 * Builds the models of classes and services from their declarations.
 */
public interface IIntrospector {

	/**
	 * Fills the properties of an object model; property types are resolved through the registrar.
	 */
	void introspectProperties(RegistrarImpl registrar, EncodableClassModel model);

	List<ApiMethodModel> introspectService(RegistrarImpl registrar, Class<?> apiInterface);

	/**
	 * The bean that stands for an interface or abstract class when decoding; null if none.
	 */
	Class<?> findImplementation(Class<?> abstractType);
}
