package com.dranero.fiz.core.codec;

/**
 * Creates the instances the codec fills.
 */
public interface IObjectFactory {

	<T> T get(Class<T> clazz);
}
