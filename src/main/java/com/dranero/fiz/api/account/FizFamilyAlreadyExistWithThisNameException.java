/*
 * Signals that a family with this name already exists; the constructors just forward message and
 * cause to AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * With id 0, the codec registrar derives this class's wire id from its class name.
 */
@EncodableClass
public class FizFamilyAlreadyExistWithThisNameException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizFamilyAlreadyExistWithThisNameException() {
		super();
	}

	public FizFamilyAlreadyExistWithThisNameException(String message) {
		super(message);
	}

	public FizFamilyAlreadyExistWithThisNameException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizFamilyAlreadyExistWithThisNameException(Throwable cause) {
		super(cause);
	}
}
