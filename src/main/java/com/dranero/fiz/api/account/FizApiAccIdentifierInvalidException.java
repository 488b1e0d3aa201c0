/*
 * Signals an invalid account identifier; the constructors just pass message and cause on to
 * AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Because id is 0, the registrar derives the wire id from the class name.
 */
@EncodableClass
public class FizApiAccIdentifierInvalidException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiAccIdentifierInvalidException() {
		super();
	}

	public FizApiAccIdentifierInvalidException(String message) {
		super(message);
	}

	public FizApiAccIdentifierInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiAccIdentifierInvalidException(Throwable cause) {
		super(cause);
	}
}
