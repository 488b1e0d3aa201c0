/*
 * Signals an account blocked for its password; the constructors pass message and cause straight to
 * AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The id stays 0, so the registrar derives the wire id from the class name.
 */
@EncodableClass
public class FizAccountBlockedForPasswordException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizAccountBlockedForPasswordException() {
		super();
	}

	public FizAccountBlockedForPasswordException(String message) {
		super(message);
	}

	public FizAccountBlockedForPasswordException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountBlockedForPasswordException(Throwable cause) {
		super(cause);
	}
}
