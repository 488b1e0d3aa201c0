package com.dranero.fiz.core.future;

/**
 * Takes one value and returns nothing.
 */
public interface IConsumer<T> {
	void accept(T value);
}
