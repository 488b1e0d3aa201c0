/*
 * Signals an incompatible application version; the four constructors forward message and cause
 * unchanged to AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizApplicationVersionIncompatibleException extends AFizApiException {

	/**
	 * Fixed at 1L so that Java serialization keeps reading instances written before any compatible
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	public FizApplicationVersionIncompatibleException() {
		super();
	}

	public FizApplicationVersionIncompatibleException(String message) {
		super(message);
	}

	public FizApplicationVersionIncompatibleException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApplicationVersionIncompatibleException(Throwable cause) {
		super(cause);
	}
}
