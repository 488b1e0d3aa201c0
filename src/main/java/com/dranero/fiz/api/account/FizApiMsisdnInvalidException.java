/*
 * Signals an invalid msisdn; each constructor simply forwards to the matching AFizApiException
 * constructor.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * The default id 0 leaves the registrar to derive the wire id from the class name.
 */
@EncodableClass
public class FizApiMsisdnInvalidException extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizApiMsisdnInvalidException() {
		super();
	}

	public FizApiMsisdnInvalidException(String message) {
		super(message);
	}

	public FizApiMsisdnInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FizApiMsisdnInvalidException(Throwable cause) {
		super(cause);
	}
}
