/*
 * Signals that an account already exists; its four constructors only forward message and cause to
 * AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * With id left at 0, the registrar derives this class's wire id from the class name.
 */
@EncodableClass
public class FizAccountAlreadyExistsException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizAccountAlreadyExistsException() {
		super();
	}

	public FizAccountAlreadyExistsException(String message) {
		super(message);
	}

	public FizAccountAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountAlreadyExistsException(Throwable cause) {
		super(cause);
	}
}
