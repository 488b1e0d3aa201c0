/*
 * Encodable API exception for an invalid ISE2 value. Its constructors only forward message and
 * cause to AFizApiException.
 */
package com.dranero.orange;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizOrangeApiInvalidISE2Exception extends AFizApiException {

	/**
	 * Fixed at 1; no other fields are declared.
	 */
	private static final long serialVersionUID = 1L;

	public FizOrangeApiInvalidISE2Exception() {
		super();
	}

	public FizOrangeApiInvalidISE2Exception(String message) {
		super(message);
	}

	public FizOrangeApiInvalidISE2Exception(String message, Throwable cause) {
		super(message, cause);
	}

	public FizOrangeApiInvalidISE2Exception(Throwable cause) {
		super(cause);
	}
}
