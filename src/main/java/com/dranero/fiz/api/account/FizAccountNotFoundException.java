/*
 * Signals that no account was found; the constructors only forward message and cause to
 * AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Default id 0 makes the registrar derive the wire id from the class name.
 */
@EncodableClass
public class FizAccountNotFoundException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizAccountNotFoundException() {
		super();
	}

	public FizAccountNotFoundException(String message) {
		super(message);
	}

	public FizAccountNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountNotFoundException(Throwable cause) {
		super(cause);
	}
}
