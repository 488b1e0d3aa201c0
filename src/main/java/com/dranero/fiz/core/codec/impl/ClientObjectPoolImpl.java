/*
 * Instantiates classes by name or by Class through reflection, building a new object on every
 * call; get(String) resolves the name with Class.forName and delegates to get(Class), and each
 * checked reflection failure is rethrown wrapped in FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.IObjectFactory;

/**
 * Basic object factory: creates a new instance of the requested class by reflection.
 */
public class ClientObjectPoolImpl implements IObjectFactory {

	public Object get(String name) {
		Class<?> clazz;
		try {
			clazz = Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new FizRuntimeException(e);
		}
		return get(clazz);
	}

	@Override
	public <T> T get(Class<T> clazz) {
		try {
			return clazz.newInstance();
		} catch (InstantiationException e) {
			throw new FizRuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new FizRuntimeException(e);
		}
	}

}
