/*
 * Signals an account identifier not validated; it is a separate class from
 * FizAccountIdentifierNotValidatedException, so catching one never catches the other.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Id 0 lets the registrar derive its wire id from the class name.
 */
@EncodableClass
public class FizApiAccIdentifierNotvalidatedException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiAccIdentifierNotvalidatedException() {
		super();
	}

	public FizApiAccIdentifierNotvalidatedException(String message) {
		super(message);
	}

	public FizApiAccIdentifierNotvalidatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiAccIdentifierNotvalidatedException(Throwable cause) {
		super(cause);
	}
}
