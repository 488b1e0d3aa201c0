package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.codec.impl.EncodableClassModel;

/**
 * The models of the classes and services the codec knows.
 */
public interface IRegistrar {

	<F, T> EncodableClassModel<F, T> getClassModelByClass(Class<T> clazz);

	EncodableClassModel<?, ?> getClassModelById(int id);
}
