/*
 * Signals an invalid email; the constructors only forward message and cause to AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * With the default id 0, the wire id is derived from the class name.
 */
@EncodableClass
public class FizApiEmailInvalidException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiEmailInvalidException() {
		super();
	}

	public FizApiEmailInvalidException(String message) {
		super(message);
	}

	public FizApiEmailInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiEmailInvalidException(Throwable cause) {
		super(cause);
	}
}
