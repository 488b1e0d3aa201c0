package com.dranero.fiz.core.future;

/**
 * Maps one value to another.
 */
public interface IFunction<A, B> {
	B apply(A value);
}
