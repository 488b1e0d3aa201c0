/*
 * Signals an invalid credential; the constructors only pass message and cause up to
 * AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Id stays 0, so the registrar derives the wire id from the class name.
 */
@EncodableClass
public class FizCredentialInvalidException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizCredentialInvalidException() {
		super();
	}

	public FizCredentialInvalidException(String message) {
		super(message);
	}

	public FizCredentialInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizCredentialInvalidException(Throwable cause) {
		super(cause);
	}
}
