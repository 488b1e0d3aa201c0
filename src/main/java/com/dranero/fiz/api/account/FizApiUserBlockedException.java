/*
 * Signals a blocked user; the constructors only forward message and cause to AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * No explicit id, so the registrar derives the wire id from the class name.
 */
@EncodableClass
public class FizApiUserBlockedException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiUserBlockedException() {
		super();
	}

	public FizApiUserBlockedException(String message) {
		super(message);
	}

	public FizApiUserBlockedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiUserBlockedException(Throwable cause) {
		super(cause);
	}
}
