/*
 * Signals that an account identifier is not validated; the constructors do nothing beyond
 * forwarding to AFizApiException.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Default id 0, so the wire id is derived from this class name, which differs from that of
 * FizApiAccIdentifierNotvalidatedException.
 */
@EncodableClass
public class FizAccountIdentifierNotValidatedException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizAccountIdentifierNotValidatedException() {
		super();
	}

	public FizAccountIdentifierNotValidatedException(String message) {
		super(message);
	}

	public FizAccountIdentifierNotValidatedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizAccountIdentifierNotValidatedException(Throwable cause) {
		super(cause);
	}
}
