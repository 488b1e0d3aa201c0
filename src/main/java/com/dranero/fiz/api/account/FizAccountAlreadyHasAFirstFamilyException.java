/*
 * Signals that an account already has a first family; every constructor just hands its message and
 * cause to AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * No id is given, so the codec registrar derives the wire id from this class name.
 */
@EncodableClass
public class FizAccountAlreadyHasAFirstFamilyException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizAccountAlreadyHasAFirstFamilyException() {
		super();
	}

	public FizAccountAlreadyHasAFirstFamilyException(String message) {
		super(message);
	}

	public FizAccountAlreadyHasAFirstFamilyException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountAlreadyHasAFirstFamilyException(Throwable cause) {
		super(cause);
	}
}
